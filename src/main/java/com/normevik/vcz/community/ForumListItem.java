/*
 * Holds one forum list entry as public fields: an integer id, with everything else kept as text.
 */
package com.normevik.vcz.community;

public class ForumListItem 
	{
		public int id;
		public String title; 
		public String remark;
		public String time;
		public String nickname;
		public String location;
		public String distance;
		public String date;
		public String num;
		public String pic;
		public String realname;
		public String introduce;

	}
