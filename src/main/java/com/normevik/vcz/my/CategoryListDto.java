/*
 * Plain holder for one category entry, with every field kept as a string.
 */
package com.normevik.vcz.my;

public class CategoryListDto {

	public String id;
	public String title;
	public String sort;
	public String pic;
}
