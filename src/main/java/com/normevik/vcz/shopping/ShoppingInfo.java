/*
 * Plain holder for one shop entry parsed from the shop list response.
 */
package com.normevik.vcz.shopping;

public class ShoppingInfo {

	public String id;
	public String name;
	public String distance;
	public String thumbnail;
	public String coordinate;

}
