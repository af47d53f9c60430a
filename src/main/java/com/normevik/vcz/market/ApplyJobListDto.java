/*
 * Plain data holder for one job-application entry parsed from a server list.
 */
package com.normevik.vcz.market;

public class ApplyJobListDto {
	public int id;
	
	public String title;

	public String sex;

	public String age;

	public String salary;

	public String thumbnail;

	public String pic;

	public String ctime;
}
