package com.normevik.vcz.my;

/**
 * Plain data holder for one booking entry; every field is kept as a string.
 */
public class MybookItem {
	public String time;//订购时间
	public String tilte;//标题
	public String name;//名称
    public String num;//已订购数量
    public String demand;//您的要求
    public String orderId;//订单ID
}
