/*
 * Plain holder for one topic reply; CommunityReplyDetailItems and CommunityTopicDetailItems fill
 * it from JSON.
 */
package com.normevik.vcz.community;

/**
 * 社区回复帖子数据格式
 */
public class CommunityReplyDetailDto {
		
	public int id;
	public String username;
	public int userid;
	public String content;
	public String avatar;
	public String ctime;
	public int tid;
}
