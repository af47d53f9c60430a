package com.normevik.vcz.my;

import com.normevik.model.OrderItemsViewModel;

import java.util.ArrayList;

/**
 * Detail of one order as parsed from the server; all values, price included, are kept as strings.
 */
public class OrderDetailViewModel {

	/// <summary>
	/// 收货地址
	/// </summary>
	public String address;

	/// <summary>
	/// 能否取消订单
	/// </summary>
	public boolean canCancle;

	/// <summary>
	/// 联系人姓名
	/// </summary>
	public String contactUserName;

	/// <summary>
	/// 下单时间
	/// </summary>
	public String ctime;

	/// <summary>
	/// 快递名称
	/// </summary>
	public String expressCompany;

	/// <summary>
	/// 快递单号
	/// </summary>
	public String expressNo;

	/// <summary>
	/// 当前订单ID
	/// </summary>
	public String id;

	/**
	 * Line items of the order; OrderDetailViewModels sets this to a non-null list whenever status
	 * is 1.
	 */
	public ArrayList<OrderItemsViewModel> items;

	/// <summary>
	/// 当前店铺名称
	/// </summary>
	public String name;

	/// <summary>
	/// 下一步操作对象
	/// </summary>
	public String nextAction;

	/// <summary>
	/// 联系人姓名
	/// </summary>
	public String nickName;

	/// <summary>
	/// 预约时间
	/// </summary>
	public String onTime;

	/// <summary>
	/// 当前店铺ID
	/// </summary>
	public String onlineShopId;

	/// <summary>
	/// 当前店铺名称
	/// </summary>
	public String onlineShopName;

	/// <summary>
	/// 订单状态
	/// </summary>
	public String orderStatus;

	/// <summary>
	/// 支付方式
	/// </summary>
	public String paymentType;

	/// <summary>
	/// 联系人电话
	/// </summary>
	public String phone;

	/// <summary>
	/// 订单总金额
	/// </summary>
	public String price;

	/// <summary>
	/// 当前订单备注
	/// </summary>
	public String remarks;

	/// <summary>
	/// 下单用户ID
	/// </summary>
	public String userId;
}
