package com.normevik.adapter;

/**
 * One company row of the restaurant and hotel lists.
 */
public class WhhListItem
{
	public int id;
	public String pic;
	public String name;
	public float star;
	/**
	 * Metres as text, formatted for display by CalculateDistance.
	 */
	public String distance;
	/** Filled from the "address" key. */
	public String location;
}
