/*
 * Plain holder for one activity or coupon record; every field keeps the string read from the
 * server's JSON.
 */
package com.normevik.vcz.preferential;

public class ActivityListViewModel {
	
	public String id;
	
	public String title;
	
	public String typeId;
	
	public String discountName;
	
	public String start;
	
	public String end;
	
	public String pic;
	
	public String thumbnail;
	
	public String recommend;

}
