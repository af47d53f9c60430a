/*
 * Plain holder for one favourite entry's fields, all stored as strings.
 */
package com.normevik.vcz.my;

public class MyfavoriteHotelItem {
	public String id;
	public String name;
	public String address;
	public String phone;
	public String pictureUrl;
	public String type;
	public String parentTitle;
}
