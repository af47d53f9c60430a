/*
 * One company row from the GetCompany list, filled from JSON strings.
 */
package com.normevik.vcz.entertainment.other;

public class OtherInfo {

	public String id;
	public String introduce;
	public String name;
	public String pic;
	public String phone;
	public String address;
	public String distance;

}
