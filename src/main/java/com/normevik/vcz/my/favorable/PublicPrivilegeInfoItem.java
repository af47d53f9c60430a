/*
 * Plain holder for one coupon's detail, filled by PublicPrivilegeInfoItems. The picture URL list
 * starts empty in the constructor, so callers can test its size without a null check.
 */
package com.normevik.vcz.my.favorable;

import java.util.ArrayList;

public class PublicPrivilegeInfoItem {
    public String title;
    public String linkuser;
    public String address;
    public String phone;
    public String state;
    public String CouponCode;
    public String info;
    public String name;
    public String start;
    public String end;
    public String imageurl;
    public String discountinfo;
    public ArrayList<String> arrayList;
	public PublicPrivilegeInfoItem() {
		arrayList = new ArrayList<String>();
	}
}
