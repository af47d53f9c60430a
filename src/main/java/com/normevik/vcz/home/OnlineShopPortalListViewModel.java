/*
 * Plain string fields for one online-shop portal list entry.
 */
package com.normevik.vcz.home;

public class OnlineShopPortalListViewModel {
	public String id;
	public String name;
	public String thumbnail;
}
