/*
 * Plain holder of string fields describing one map point.
 */
package com.normevik.vcz.map;

public class MapInfoItem {
	public String id;
	public String type;
	public String title;
	public String latitude;
	public String longitude;
	public String mapType;
}
