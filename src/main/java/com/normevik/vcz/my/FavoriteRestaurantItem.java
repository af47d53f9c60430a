/*
 * Holds the plain row data for one favourite restaurant; the activity parses id as an integer.
 */
package com.normevik.vcz.my;

public class FavoriteRestaurantItem {
    public String address;
    public String id;
    public String name;
    public String parent_title;
    public String phone;
    public String pictureUrl;
    public int star;
    public String type;
}
