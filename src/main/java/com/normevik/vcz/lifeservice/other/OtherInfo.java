/*
 * Holds one company row parsed by OtherInfos; every field, distance included, is kept as a string.
 */
package com.normevik.vcz.lifeservice.other;

public class OtherInfo {
	public String id;
	public String introduce;
	public String name;
	public String pic;
	public String phone;
	public String address;
	public String distance;
}
