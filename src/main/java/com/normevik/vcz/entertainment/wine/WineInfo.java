/*
 * Holds one venue row parsed by WineInfos, every field as a string.
 */
package com.normevik.vcz.entertainment.wine;

public class WineInfo {
	public String id;
	public String name;
	public String pic;
	public String phone;
	public String address;
	public String introduce;
	public String distance;
}
