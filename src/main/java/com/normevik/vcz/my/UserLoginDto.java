package com.normevik.vcz.my;

/**
 * Fields returned for a logged-in user. token is the credential sent after login.
 */
public class UserLoginDto
{
	public int userId;//用户ID
	public String username;//用户名
	public String phone;//手机号
	public String sex;//性别
	public String nickname;//昵称
	public String email;//邮箱
	public String avatar;//头像地址
	public int communityId;//小区id
	public String identity;//用户标记
	public int leaguemanagerId;//联盟主id
	public String token;//登陆后的凭证

}
