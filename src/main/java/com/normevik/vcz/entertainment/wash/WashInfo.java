/*
 * Holds one parsed list entry; every field, distance included, is a string.
 */
package com.normevik.vcz.entertainment.wash;

public class WashInfo 
{
	public String id;
	public String name;
	public String pic;
	public String phone;
	public String address;
	public String introduce;
	public String distance;
}
