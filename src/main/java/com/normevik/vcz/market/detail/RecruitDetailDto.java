/*
 * Plain holder for one posting's fields, filled by RecruitDetailDtos from the response's data
 * object and read by the activity to populate its views.
 */
package com.normevik.vcz.market.detail;

public class RecruitDetailDto {
	public int id;
	public String job_Name;
	public String content;
	public String education;
	public String com_Name;
	public String num;
	public String exp;
	public String coordinate;
	public String salary;
	public String introduce;
	public String address;
	public String publisher;
	public String phone;
	public String title;
	public String companyName;
	public String thumbnail;
	public String pic;
	public String ctime;


}
