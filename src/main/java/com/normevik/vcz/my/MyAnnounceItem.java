/*
 * Plain holder for one published post: category, id, title, picture URL, salary and info text.
 */
package com.normevik.vcz.my;

public class MyAnnounceItem {
	//cate_id：类别
	public String cate_id;
	public String id;
	
	public String title;
	public String picUrl;
	public String salary;
	
	public String info;
}
