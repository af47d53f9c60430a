package com.normevik.vcz.my;

/**
 * One message sent by a league manager. All fields are kept as strings.
 */
public class VchMessageInfo
{
	public String ctime;//消息发送时间
	public String head_ico;//联盟主头像地址
	public String id;
	public String leaguemanagerid;//联盟主id
	public String leaguemanagername;//联盟主名称
	public String message;//消息
}
