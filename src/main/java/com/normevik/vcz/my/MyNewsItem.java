/*
 * Holds its fields as public strings, with no parsing or checks.
 */
package com.normevik.vcz.my;

/**
 * One favourite news entry.
 */
public class MyNewsItem {
	public String id;
	public String ontime;
	public String title;
	public String type;
	public String secTitle;
	public String pic;
}
