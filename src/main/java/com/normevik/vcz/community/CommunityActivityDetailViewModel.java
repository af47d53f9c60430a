/*
 * Holds one activity's detail, including its signed-up users, as parsed from a detail reply.
 */
package com.normevik.vcz.community;

import java.util.ArrayList;

public class CommunityActivityDetailViewModel {
	public String id;
	public String pic;
	public String title;
	public String onTime;
	public String content;
	public int purchaseNum;
	public boolean isPurchased;
	public ArrayList<CommunityActivityUser> users;
}
