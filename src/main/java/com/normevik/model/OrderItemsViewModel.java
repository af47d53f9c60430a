/*
 * Plain holder for one order line: name, count, thumbnail and two prices.
 */
package com.normevik.model;

public class OrderItemsViewModel {
	public String id;
	public String name;
	public int count;
	public String thumbnail;
	public float originalPrice;
	public float presentPrice;
}
