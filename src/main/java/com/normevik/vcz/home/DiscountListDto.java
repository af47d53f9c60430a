package com.normevik.vcz.home;

/**
 * Field names here are public and read directly by callers, so renaming one changes every reader.
 */
public class DiscountListDto {
	/**
	 * Id
	 */
	public int id;
	/**
	 * 名称标题
	 */
	public String title;
	/**
	 * 开始时间
	 */
	public String start;
	/**
	 * 结束时间
	 */
	public String end;
	/**
	 * 类型Id
	 */
	public int typeId;
	/**
	 * 类型名称
	 */
	public String typeName;
	/**
	 * 是否推荐
	 */
	public int recommend;
	/**
	 * 图片
	 */
	public String pic;
}
