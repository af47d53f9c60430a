/*
 * Flat holder for one info record; Infos fills the scalar fields from the reply's top level and
 * picarray with each picture url.
 */
package com.normevik.model;

import java.util.ArrayList;

public class Info {
	public int id;
	public String introduce;
	public String name;
	public String info;
	public int isbook;
	public String phone;
	public String address;
	public String userid;
	public String username;
	public String photo;
	public int star;
	public int time;
	public String comment;
	public ArrayList<String> picarray = new ArrayList<String>();
}
