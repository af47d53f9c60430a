/*
 * Plain holder for one job-seeking post's fields, filled by ApplyJobDetailDtos from the "data"
 * object and read by ApplyJobDetailActivity.
 */
package com.normevik.vcz.market.detail;

public class ApplyJobDetailDto {
	public int id;
	public String job;
	public String name;
	public String phone;
	public String thumbnail;
	public String address;
	public String sex;
	public String salary;
	public String title;
	public String education;
	public String jobNeed;
	public String age;
	public String content;
	public String pic;
	public String ctime;
}
