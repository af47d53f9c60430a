package com.normevik.vcz.market.job;

import java.util.ArrayList;

/**
 * 招聘详情对象
 */
public class InviteItem {
	public InviteItem() {
		// Created empty so size() checks in InviteInfoActivity never see a null list.
		arrayList = new ArrayList<String>();
	}

	public String CompanyName;// "com_name"
	public String Job;// "job_name": "前台",
	public String money;// "salary": "面议",
	public String Address;// "address": "广西南宁",
	public String info;// "content": "内容",
	public String title;// 标题
	public String num;// 人数
	public String exp;// 经验
	public String phone;// "phone"
	public String education;// 学历
	/**
	 * Image URLs; only index 0 is displayed. ImageUrl is never set by the parser.
	 */
	public ArrayList<String> arrayList;
	public String ImageUrl;
}
