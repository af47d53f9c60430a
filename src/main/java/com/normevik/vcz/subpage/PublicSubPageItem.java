/*
 * One row parsed by PublicSubPageItems from a data element's pic, id and title values.
 */
package com.normevik.vcz.subpage;

public class PublicSubPageItem {

	public String imageUrl;
	public String id;
	public String title;

}
