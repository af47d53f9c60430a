package com.normevik.vcz.home.theme;

/**
 * 各频道的ID
 */
public class ThemeType {
	/**
	 * 宾馆
	 */
	public static final int HOTEL = 3;
	/**
	 * 饭店
	 */
	public static final int RESTAURANT = 4;
	/**
	 * KTV
	 */
	public static final int KTV = 5;
	/**
	 * 酒吧
	 */
	public static final int WINE = 6;
	/**
	 * 丽人
	 */
	public static final int WASH = 7;
	/**
	 * 购物
	 */
	public static final int SHOPPING = 8;
	/**
	 * 票务
	 */
	public static final int POST = 9;
	/**
	 * 医院
	 */
	public static final int HOSPITAL = 10;
	/**
	 * 新闻
	 */
	public static final int NEWS = 24;
}
