/*
 * Plain holder for one forum topic, filled by CommunityTopicDetailItems from the topicDetail
 * object.
 */
package com.normevik.vcz.community;

/**
 * 社区帖子数据格式
 */
public class CommunityTopicDetailDto {

	public int id;
	public String username;
	public int userid;
	public String content;
	public String avatar;
	public String ctime;
	public int communityid;
}
