package com.normevik.vcz.home;

/**
 * Fields of one entry of the "advList" array, filled by HomeAdItems; the home flipper shows these.
 */
public class AdvertisementListDto {
	/**
	 * id 
	 */
	public String id;
	/**
	 * 图片名称 
	 */
	public String title;
	 /**
	  * 内容类型
	  */
	public int sourceTypeId;
	/**
	 * 内容id 
	 */
	public int sourceId;
	/**
	 * 图片 
	 */
	public String pic;
	/**
	 * 类型 
	 */
	public int typeId;
	/**
	 * url 
	 */
	public String url;
	public String urlType;
	
}
