/*
 * Holds one product's detail as public string fields, including shop id and name; Serializable, so
 * it can be passed in an Intent extra or Bundle.
 */
package com.normevik.vcz.recommand;

import java.io.Serializable;

public class ProductDetailViewModel implements Serializable
{
    public String id;
    public String thumbnail;
    public String pic;
    public String sname;
    public String name;
    public String originalPrice;
    public String presentPrice;
    public String ctime;
    public String shopName;
    public String introduce;
    public String shopId;
}
