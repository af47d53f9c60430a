/*
 * Plain data holder for one building listing; id and typeId are ints, the rest strings.
 */
package com.normevik.vcz.market;

public class BuildListDto {
	public int id;
	public String title;
	public String content;
	public String price;
	public String thumbnail;
	public String pic;
	public int typeId;
	public String ctime;
	public String dwellingSize;
	
}
