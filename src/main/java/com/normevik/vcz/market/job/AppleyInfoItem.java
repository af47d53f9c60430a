package com.normevik.vcz.market.job;

/**
 * 求职详情对象
 */
public class AppleyInfoItem {

	/**
	 * Comments show the JSON key each field is read from; money comes from "salary".
	 */
	public String title;// "title": "求职详情标题",
	public String job;
	public String money;// "salary": "8000",
	public String address;
	public String companyName;
	public String name;// "name"
	public String phone;// "phone"
	public String info;// "content": "内容",
	public String time;
	public String education;
	/**
	 * address, job, companyName and time are never filled by AppleyInfoItems.
	 */
	public String sex, age, QQ, email;
}
