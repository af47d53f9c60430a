/*
 * Holds one search result row as strings filled by TitleInfos; parentId comes from the JSON key
 * "pid".
 */
package com.normevik.vcz.search.details;

public class TitleInfo{
	public String id;
	public String type;
	public String title;
	public String time;
	public String parentId;
	public String type_title;
}
