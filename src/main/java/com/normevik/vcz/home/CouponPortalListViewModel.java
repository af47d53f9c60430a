package com.normevik.vcz.home;

/**
 * Fields of one entry of "discountList", filled by HomeAdItems; id is read as an int here while
 * other lists read ids as strings.
 */
public class CouponPortalListViewModel {
	 public int id;
	    /// <summary>
	    /// 优惠标题
	    /// </summary>
	    public String  title;
	    /// <summary>
	    /// 优惠类型
	    /// </summary>
	    public int  typeId;
	    /// <summary>
	    /// 优惠名称
	    /// </summary>
	    public String  discountName;
	  
	    /// <summary>
	    /// 简短标题
	    /// </summary>
	    public String  shortTitle;
	  
	   
	    /// <summary>
	    /// 缩略图
	    /// </summary>
	    public String  thumbnail;
}
