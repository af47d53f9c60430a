/*
 * Holds one comment row as strings, filled by CommentInfos.
 */
package com.normevik.model;

public class CommentInfo {
	public String comment;
	public String photo;
	public String star;
	public String time;
	public String userid;
	public String username;
}
