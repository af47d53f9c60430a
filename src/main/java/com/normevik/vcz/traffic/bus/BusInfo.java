package com.normevik.vcz.traffic.bus;

/**
 * Every field is kept as a String exactly as the server sent it.
 */
public class BusInfo {
	public String id;
	public String name;//名称
	public String start;//起始站
	public String end;//终点站
	public String parts;//途径站
	public String price;//票价
	public String address;//具体地址
	public String phone;//电话号码
	public String startTime;//开始时间
	public String frequency;//间隔时间
	public String sort;
}
