/*
 * One signed-up user of an activity, parsed from a detail reply.
 */
package com.normevik.vcz.community;

public class CommunityActivityUser {
	public String id;
	
	public String avatar;
	
	public String nickName;
	
	public String realName;
	
	public String sex;
}
