/*
 * Plain holder for one housing post, filled by BuildDetailDtos and read by BuildDetailActivity;
 * pic may hold several image URLs joined by ";".
 */
package com.normevik.vcz.market.detail;

public class BuildDetailDto {
	public int id;
	public String title;
	public String content;
	public String price;
	public String thumbnail;
	public String pic;
	public int typeId;
	public String ctime;
	public String dwellingSize;
	public String square;
	public String address;
	public String phone;
	public String username;
	public String new_Old;  //新旧
}
