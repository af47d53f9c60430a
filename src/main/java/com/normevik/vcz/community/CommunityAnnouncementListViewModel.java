package com.normevik.vcz.community;

/**
 * 服务端请求Model
 */
public class CommunityAnnouncementListViewModel {

	/***
	 * id
	 */
	public String id;
	/***
	 * 公告内容
	 */
	public String content;
	/***
	 * 发布时间
	 */
	public String ctime;
	/***
	 * 发布公告管理员
	 */
	public String displayUserName;

}
