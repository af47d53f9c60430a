package com.normevik.vcz.market.buildinglease;

/**
 * One row of any market list; which fields are filled depends on the category.
 */
public class BuildingLeaseItem {
	/** 数据id*/
	public String id;
	
	/** 标题*/
	public String title;
	
	/** 价格*/
	public String price;
	
	/** 描述*/
	public String secTitle;
	
	/** 图片*/
	public String imageUrl;
	
	/** 薪水*/
	public String salary;
	
	/** 学历*/
	public String education;
	
	/** 地址*/
	public String add;
	
	/** 名称*/
	public String name;
	
	/** 时间*/
	public String ctime;
	
}
