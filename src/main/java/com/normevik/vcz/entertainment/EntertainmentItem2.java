/*
 * Holds one second-level category; its id sets each entertainment page's type.
 */
package com.normevik.vcz.entertainment;

public class EntertainmentItem2 {
	public String id;
	public String title;
	public String sort;
	public String pic;

}
