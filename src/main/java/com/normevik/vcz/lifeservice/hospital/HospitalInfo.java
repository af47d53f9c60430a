/*
 * Plain holder for one record; every field is a string, including distance.
 */
package com.normevik.vcz.lifeservice.hospital;

public class HospitalInfo {
	public String id,name,address,phone,pic,introduce,distance;
}
