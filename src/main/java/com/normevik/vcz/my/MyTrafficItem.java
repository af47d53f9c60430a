package com.normevik.vcz.my;

/**
 * One favourite traffic entry; type is 16 bus, 17 taxi or 18 coach.
 */
public class MyTrafficItem {
	/**
	 * The id is an int, unlike the string ids of the other favourite items.
	 */
	public int id;
	public String name;
	/**
	 * The type is kept as text and parsed to an int only when a row is clicked.
	 */
	public String type;
	public String address;
	public String phone;
}
