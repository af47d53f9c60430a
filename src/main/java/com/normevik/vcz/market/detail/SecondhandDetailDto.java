package com.normevik.vcz.market.detail;

/***
 * 二手货详情dto,这个dto表的是二手货详情里面的item表里面的数据
 */
public class SecondhandDetailDto {

	// 地址
	public String address;
	// 详情
	public String content;
	// id
	public int id;
	// 发布时间
	public String ctime;
	// 电话
	public String phone;
	/*** 标题名称 */
	public String title;
	// 用户名
	public String username;
	// 新旧
	public String new_old;
	// 价格
	public String price;
	// 缩略图
	public String thumbnail;
	// 图片链接
	public String pic;
	// 二手货类型id
	public int typeId;
	// 二手货物的类型名称
	public String typeName;
	// 坐标
	public String coordinate;

}
