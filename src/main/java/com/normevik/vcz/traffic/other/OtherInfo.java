/*
 * Plain record for one "other" service entry, with each field filled from a JSON string value.
 */
package com.normevik.vcz.traffic.other;

public class OtherInfo {
	public String id;
	public String name;
	public String phone;//电话
	public String price;
	public String company;
	public String pic;
}
