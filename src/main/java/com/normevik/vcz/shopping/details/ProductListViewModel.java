/*
 * Mutable holder of six public string fields, with no behaviour or validation.
 */
package com.normevik.vcz.shopping.details;

public class ProductListViewModel {
	public String id;
	public String thumbnail;
	public String name;
	public String sname;
	public String originalPrice;
	public String presentPrice;
}
