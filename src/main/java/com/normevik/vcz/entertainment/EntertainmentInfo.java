/*
 * Holds one entertainment venue, filled from JSON by EntertainmentInfos and displayed by
 * EntertainmentAdapter.
 */
package com.normevik.vcz.entertainment;

public class EntertainmentInfo {
	public int id;
	public String name;
	public String introduce;
	public String coordinate;
	public String pic;
	public String thumbnail;
	public String address;
	public String phone;
	public String sort;
	public int star;
	public int recommend;
    public int communityId;
    public int avgCost;
    public int typeId;
    public int distance;
}
