package com.normevik.vcz.community;

/**
 * Property company details; coordinate is "longitude,latitude" separated by a comma.
 */
public class CommunityDetailDto {
	
	// 小区id
	public int  id;
	
	//物业类型ID
	public int leaguemanagerId;
	
	//物业名称
	public String  name;
	
	//地址
	public String  address;
	
	//电话
	public String  phone;
	
	//联系人
	public String  contacts;
	
	//物业简介
	public String  introduction;
	 
	//创建时间
	public String time;
	
	//logo
	public String  pic;
	
	//logo_s
	public String  thumbnail;
	
	//物业公司
	public String  property;
	
	//坐标地坐标(经度,纬度)以逗号隔开
	public String  coordinate;
	
	//距离
	public int  distance;

}
