package com.normevik.vcz.my;

/**
 * One favourite offer; type is 25 coupon, 26 seckill or 27 membership card.
 */
public class MyFavorableItem {
	public String id;
	public String title;
	public String starttime;
	public String endtime;
	/**
	 * Kept as text and compared as text, e.g. "26" marks a seckill.
	 */
	public String type;
	public String pic;
}
