/*
 * Holds one second-level entry's id, title and image URL, as parsed by EntertainmentItems.
 */
package com.normevik.vcz.entertainment;

// 文娱（二级界面）
public class EntertainmentItem {
	public String id;
	public String title;
	public String imageUrl;
}
