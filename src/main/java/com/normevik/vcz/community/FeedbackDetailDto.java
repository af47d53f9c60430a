/*
 * Holds one feedback entry: author id, community id, creation time text, and content.
 */
package com.normevik.vcz.community;

public class FeedbackDetailDto
{
	public int userid;
	public int communityid;
	public String ctime;
	public String content;
}
