/*
 * Holds one second-market listing, filled field by field by SecondMarketItems; arrayList collects
 * picture URLs and starts empty.
 */
package com.normevik.vcz.market.secondmarker;

import java.util.ArrayList;

public class SecondMarketItem {

	public String title;
    public String price;    
    public String name;
    public String contect;
    public String phone;    
    public String NewOld;
    public String imageUrl;
    public String simpleInfo;
    public String info;
    public String address;
    
    public ArrayList<String> arrayList = new ArrayList<String>();
    
}
