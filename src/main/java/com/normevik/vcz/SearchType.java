package com.normevik.vcz;

/**
 * app首页中搜索项的编码
 */
public class SearchType {
	/**
	 * 首页
	 */
	public static final String MAIN="3,4,5,7,20,8,16,17,18,23,9,10,11,24,68,26,27,28,29,30,69";
	/**
	 * 餐饮
	 */
	public static final String RESTAURANT = "4";
	/**
	 * ktv
	 */
	public static final String KTV = "5";
	/**
	 * 酒吧
	 */
	public static final String WINE = "6";
	/**
	 * 汗蒸洗浴
	 */
	public static final String WASH = "7";
	/**
	 * 购物
	 */
	public static final String SHOPPING = "8";
	/**
	 * 丽人
	 */
	public static final String POST = "9";
	/**
	 * 社区
	 */
	public static final String COMMUNITY = "100";
	/**
	 * 医院
	 */
	public static final String HOSPITAL = "10";
	/**
	 * 生活其他
	 */
	public static final String LIFEOTHER = "11";
	/**
	 * 求购
	 */
	public static final String BUY = "73";
	/**
	 * 交通设施
	 */
	public static final String TRAFFIC = "15";
	/**
	 * 公交
	 */
	public static final String BUS = "16";
	/**
	 * 出租
	 */
	public static final String TAXI = "17";
	/**
	 * 长途
	 */
	public static final String LONGDISBUS = "18";
	/**
	 * 娱乐
	 */
	public static final String ENTERTAINMENT = "19";
	/**
	 * 其他
	 */
	public static final String ENTERTAINMENTOTHER = "20";

	/**
	 * 生活服务
	 */
	public static final String LIFESERVICE = "21";
	/**
	 * 宾馆
	 */
	public static final String HOTEL = "3";
	/**
	 * 交通其它
	 */
	public static final String TRAFFICOTHER = "23";
	/**
	 * 新闻
	 */
	public static final String NEWS = "24";
	/**
	 * 秒杀
	 */
	public static final String SECKILL = "26";
	/**
	 * 优惠 优惠券
	 */
	public static final String COUPONS = "27";
	/**
	 * 新闻讯息
	 */
	public static final String NEWSINFORMATION = "28";
	/**
	 * 周边新闻
	 */
	public static final String NEWSARROUND = "29";
	/**
	 * 新闻专题
	 */
	public static final String NEWSSPECIL = "30";

	// 区分出租的求租，卖，求购
	/**
	 * 出租
	 */
	public static final String CHUZU = "71";
	/**
	 * 求租
	 */
	public static final String QIUZU = "70";
	/**
	 * 卖
	 */
	public static final String SALE = "72";
	/**
	 * 优惠
	 */
	public static final String PREFERENTIAL = "68";
	/**
	 * 市场
	 */
	public static final String MARKET = "69";
	/**
	 * 招聘信息
	 */
	public static final String ZHAOPIN = "74";
	/**
	 * 求职信息
	 */
	public static final String QIUZHI = "75";
	/**
	 * 二手房出售
	 */
	public static final String HOUSESALE = "76";
	/**
	 * 二手房购买
	 */
	public static final String HOUSEBUY = "77";
}
