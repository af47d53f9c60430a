package com.normevik.vcz.preferential.details;

public class ActivityDetailViewModel {

	public String address; //地址
	public String companyId; //商家编号
	public String companyName; //商家名称
	public String coordinate; //坐标
	public String discountName; //优惠后价格
	public String end; //结束日期
	public String id; //活动编号
	public String info; //描述
	public String originalPrice;  //原价
	public String phone; //电话
	public String pic; //大图
	public String presentPrice; //现价
	public String recommend; //是否推荐
	public String start; //时间说明
	public String thumbnail; //缩略图
	public String title;//标题名称
	public String typeId; //优惠券类型
	

}
