/*
 * Plain holder for one repair report as parsed by CommunityReportItems; its status is the report's
 * own field.
 */
package com.normevik.vcz.community;

/**
 * 社区报修数据格式
 *
 */
public class CommunityReport {
	
	public int id;
	public String message;
	public String username;
	public int communityid;
	public String address;
	public int status;
	public String ctime;
	public String phone;
	public int leaguemanagerid;

}
