package com.normevik.vcz.traffic.longdistancebus;

/**
 * One long-distance route as read from JSON, with every field kept as a string.
 */
public class LongDistanceBusInfo {

	public String id;// ID
	public String busname;// 班次名称
	public String bussite;// 汽车站
	public String start;// 起点
	public String destination;// 终点
	public String departuretime;// 发车时间
	/**
	 * frequency is the departure interval, as opposed to the departure time.
	 */
	public String frequency;// 发车时间(间隔)
	public String price;// 票价
	public String drivecicuit;// 途经路线
	public String phonenum;// 电话号码
	public String company;// 所属公司
}
