/*
 * Holder for one product list row, with both prices kept as strings.
 */
package com.normevik.vcz.recommand;

public class ProductListViewModel
{
    public String id;
    public String sname;
    public String thumbnail;
    public String name;
    public String originalPrice;
    public String presentPrice;
}
