/*
 * Holds one coupon entry as parsed by CouponListMineViewModels, with every value kept as a string.
 */
package com.normevik.vcz.my;

public class CouponListMineViewModel
{
	 public String  id;
	 public String  title;
	 public String    presentPrice;
	 public String  thumbnail;
	 public String  shortTitle;
	 public String  discountName;//   "券类型 ( 会所 , 酒吧 )",
	 public String    typeId;
	 public String  expiryDays;
}
