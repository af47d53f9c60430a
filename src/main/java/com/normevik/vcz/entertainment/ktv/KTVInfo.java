/*
 * Plain string fields for one venue, filled by KTVInfos.
 */
package com.normevik.vcz.entertainment.ktv;

public class KTVInfo {

	public String id;
	public String introduce;
	public String name;
	public String pic;
	public String phone;
	public String distance;
	public String address;
}
