/*
 * One comment row; GetCommentsItems fills photo from userpic and nickname from username.
 */
package com.normevik.model;

public class GetCommentsItem 
{
	public String comment;
	public String nickname;
	public String photo;
	public String star;
	public String time;
	public String userid;	
}
