/*
 * Plain data holder for one second-hand item listing; id and typeId are ints, the rest strings.
 */
package com.normevik.vcz.market;

public class SecondhandListDto {
	public int id;
	
	public String title;

	public String new_old;

	public String price;

	public String thumbnail;

	public String pic;
	
	public int typeId;
	
	public String typeName;

	public String ctime;
}
