package com.normevik.vcz.preferential.details;

/**
 * Plain holder for the fields parsed by ContentInfos, or copied from a coupon or product by
 * ContentActivity2.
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
	 public String phone = "";
	 public String presentPrice = "";
	 public String originalPrice = "";
	 public String purchaseNum = "";
	 public String address = "";
}
