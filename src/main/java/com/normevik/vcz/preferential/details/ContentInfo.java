package com.normevik.vcz.preferential.details;

/**
 * Plain holder for the fields parsed by ContentInfos.
 */
public class ContentInfo {
	 public	String  id;
	 public String  title;
	 public String pic;
	 public String info;
	 public String start;
	 public String end;
	 public String recommend;
	 public String typeId;
	 public String typeName;
}
