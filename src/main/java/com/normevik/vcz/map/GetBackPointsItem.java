/*
 * Plain holder for one map point read from the map data reply.
 */
package com.normevik.vcz.map;

public class GetBackPointsItem {
	public int id;
	public String title;
	public int type;
	public String latitude;
	public String longitude;
	public String parent_title;
	public String parent_id;
}
