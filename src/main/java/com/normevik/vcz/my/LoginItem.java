/*
 * Plain holder for the user id, name, photo and nickname returned after a login.
 */
package com.normevik.vcz.my;

/*
 * @des:各种用户账号登陆以后返回的用户信息数据
 * @name:LoginItem
 */
public class LoginItem {
	public int userid;
	public String username;
	public String photo;
	public String nickname;
}
