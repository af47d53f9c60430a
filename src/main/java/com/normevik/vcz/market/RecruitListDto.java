package com.normevik.vcz.market;

/**
 * One row of the Recruit list; coordinate is kept as one string, not split into numbers.
 */
public class RecruitListDto {
	public int id;
	public String title;
	public String coordinate;//经纬度
	public String salary;//薪水
	public String address;//地址
	public String com_Name;// 企业标签
	public String companyName; // 用户公司
	public String thumbnail; // 缩略
	public String pic; // 大图
	public String ctime; // 时间
}
