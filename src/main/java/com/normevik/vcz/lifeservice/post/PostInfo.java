/*
 * Plain holder for one company row, with every field kept as a string from the JSON.
 */
package com.normevik.vcz.lifeservice.post;

public class PostInfo 
{
	public String id;
	public String name;
	public String introduce;
	public String pic;
	public String phone;
	public String address;
	public String distance;
}
