/*
 * Holds one company's details as strings; GetCompanyDetailItems fills recommand from the reply key
 * recommend.
 */
package com.normevik.model;

public class GetCompanyDetailItem 
{
	public String address;
	public String avgCost;
	public String communityId;
	public String coordinate;
	public String distance;
	public String id;
	public String introduce;
	public String name;
	public String phone;
	public String pic;
	public String recommand;
	public String sort;
	public String star;
	public String typeId;
}
