package com.normevik.vcz.community;

/**
 * 楼栋信息model
 */
public class CommunityBuildInfo {

	/**
	 * id
	 */
	public String id;

	/**
	 * 楼号
	 */
	public String buildNo;

	/**
	 * 单元数量
	 */
	public int unitCount;

}
