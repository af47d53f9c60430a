package com.normevik.vcz.traffic.taxi;

/**
 * Plain holder for one taxi's string fields read from server JSON.
 */
public class TaxiInfo {
	public String	phone; 
	public String	price; 
	public String	company;  
	public String	name;
	public String	pic;  
	public String	id;
}
