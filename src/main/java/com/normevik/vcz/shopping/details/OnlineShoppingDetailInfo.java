/*
 * Public string fields for one store's details; Util.coordinate2Array splits coordinate into
 * longitude at index 0 and latitude at index 1.
 */
package com.normevik.vcz.shopping.details;

public class OnlineShoppingDetailInfo
{
	public String id;
	public String name;
	public String introduce;
	public String address;
	public String phone;
	public String pic;
	public String star;
	public String avgCost;
	public String typeId;
	public String sort;
	public String coordinate;
	public String communityId;
	public String recommend;
	public String distance;
}
