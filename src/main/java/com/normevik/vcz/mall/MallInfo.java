/*
 * One shop row parsed by MallInfos; numeric JSON ids are kept as decimal strings, and only star
 * stays an int.
 */
package com.normevik.vcz.mall;

/**
 * 商店列表数据项
 */
public class MallInfo {
	public String id;
	public String typeId;
	public String name;
	public String avgCost;
	public String address;
	public String introduce;
	public String sort;
	public String pic;
	public int star;
	public String phone;
	public String recommend;
	public String communityId;
	public String coordinate;
	public String distance;

}
