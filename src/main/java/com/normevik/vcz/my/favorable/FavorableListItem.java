/*
 * Plain holder for one coupon row, filled by FavorableListItems and shown by
 * FollowPrivilegeAdapter.
 */
package com.normevik.vcz.my.favorable;

public class FavorableListItem {
     public String id;
	 public String title;
	 public String enddate;
	 public String imageurl;
	 public String discount;
}
