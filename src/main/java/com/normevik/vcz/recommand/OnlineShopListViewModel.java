/*
 * Holder for one online shop list row; every field, including coordinate and distance, is kept as
 * a string.
 */
package com.normevik.vcz.recommand;

public class OnlineShopListViewModel
{
    public String id;
    public String name;
    public String coordinate;
    public String typeId;
    public String thumbnail;
    public String distance;
}
