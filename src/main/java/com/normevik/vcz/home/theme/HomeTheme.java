package com.normevik.vcz.home.theme;

/**
 * Category ids shared across the home screens; comments give each category's display meaning.
 */
public class HomeTheme {
	public final static int RESTAURANT = 0;//ActivityID -- 餐饮
	public final static int HOTEL = 1;// 酒店 
    public final static int ENTERTAINMENT = 2; // 玩乐
    public final static int SHOPPING = 3; // 购物
    public final static int TRAFFIC = 4; // 交通
    /**
     * The name LIFESERVICE is kept while its comment marks the category as 网购.
     */
    public final static int LIFESERVICE = 5; // 网购
    public final static int GOBUY = 6;		// 团购
	public final static int MORE = 7; // 更多
	public final static int WASH = 8; // 美容 洗浴
	public final static int WINE = 9; //  商超
	public final static int ENTEROTHER = 10; //休闲娱乐-其他
	public final static int HOSPITAL = 11; // 生活服务-医院
	public final static int LIFEOTHER = 12; // 生活服务-生活其他
}
