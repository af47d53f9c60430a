package com.normevik.vcz.my;

import java.util.ArrayList;

/**
 * User info returned by the login replies; the static lists hold the offers parsed by
 * PreferentialItems.
 */
public class MyInfor extends LoginItem {
	public String pic;
	public String icon_url;
	public String sex;
	public String PhoneNum;
	public String communityid;
	public String leaguemanagerid;

	/**
	 * These lists are static, so every MyInfor shares them. Creating a new MyInfor never resets
	 * them; they keep their contents for the life of the process.
	 */
	public static ArrayList<String> title = new ArrayList<String>();
	public static ArrayList<String> datastart = new ArrayList<String>();
	public static ArrayList<String> dataend = new ArrayList<String>();
	public static ArrayList<String> picurl = new ArrayList<String>();
	public static ArrayList<String> infor = new ArrayList<String>();
	public static ArrayList<String> linkuser = new ArrayList<String>();
	public static ArrayList<String> phonenumber = new ArrayList<String>();
}
