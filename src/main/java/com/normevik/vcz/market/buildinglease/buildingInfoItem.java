/*
 * Plain field holder for one building's detail; arrayList starts empty rather than null.
 */
package com.normevik.vcz.market.buildinglease;

import java.util.ArrayList;

public class buildingInfoItem {
public String imageurl ;
public ArrayList<String> arrayList = new ArrayList<String>();
public String title ;
public String SimpleInfo ;
public String price ;
public String address ;
public String info ;
public String phone ;
}
