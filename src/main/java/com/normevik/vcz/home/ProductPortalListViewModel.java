/*
 * Plain string fields for one product portal list entry, prices included.
 */
package com.normevik.vcz.home;

public class ProductPortalListViewModel {
	public String id;
	public String sname;
	public String thumbnail;
	public String originalPrice;
	public String presentPrice;
	public String description;
}
