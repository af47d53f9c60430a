package com.normevik.vcz.home;

/**
 * Fields of one company entry, filled by HomeAd2Items from the "data" array of the company list
 * response.
 */
public class CompanyDetailDto {
	/**
	 * id
	 */
	public String id;
	/**
	 * 名称 
	 */
	public String name;
	/**
	 * logo 
	 */
	public String pic;
	/**
	 * 类型 
	 */
	public int typeId;
	
	public int sort;
	/**
	 * 商家星级 
	 */
	public int star;
	/**
	 * 距离 
	 */
	public String distance;
	
	/**
	 * Filled from the JSON key "cooeniate" as spelled, so renaming it breaks parsing.
	 */
	public String cooeniate;
	public String thumbnail;
	/**
	 * 人均消费 
	 */
	public int avgCost;
	/**
	 * 电话 
	 */
	public String phone;
	/**
	 * 地址 
	 */
	public String address;
	/**
	 * 介绍 
	 */
	public String introduce;
	/**
	 * 是否推荐商家
	 */
	public int recommend;
	public int communityId;
}
