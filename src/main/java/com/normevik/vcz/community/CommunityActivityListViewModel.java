/*
 * One activity summary row, filled from a list reply and shown by ActAdapter.
 */
package com.normevik.vcz.community;

public class CommunityActivityListViewModel {
	
	public String id;
	public String thumbnail;
	public String title;
	public String onTime;
	public int purchaseNum;
}
