/*
 * Plain holder for one order's header fields together with its list of OrderItemsViewModel lines.
 */
package com.normevik.model;

import java.util.ArrayList;

public class OrderListViewModel {
	public String name;
	public String id;
	public String onlineShopId;
	public String onlineShopName;
	public String orderStatus;
	public float price;
	public String ctime;
	public String paymentType;
	public String onTime;
	public ArrayList<OrderItemsViewModel> items;
}
