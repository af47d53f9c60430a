/*
 * One membership card row, filled field by field by MyCardItems from each data entry.
 */
package com.normevik.model;

public class MyCardItem {
	public int id;  
    public int cardNo;     //会员卡编号  
    public String cardImage;   //会员卡图片  
    public int companyId;
    public String companyName;
    public int userId;
    public String username;
    public String phone;
    public String address;
}
