package com.normevik.vcz.preferential.coupons;

/**
 * One coupon row in the list, with every field kept as the string the server sent.
 */
public class CouponListViewModel{
	public String id;
	public String title; //标题名称
	public String typeId; //优惠券类型
	public String shortTitle;
	public String discountName; //优惠后价格
	public String pic; //大图片
	public String thumbnail; //缩略图
	public String recommend;//是否推荐	
	
}
