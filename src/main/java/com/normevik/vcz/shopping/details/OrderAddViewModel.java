/*
 * Holds the result of an order submission as strings: the payment order id, the payment type (2 or
 * 3 as in the field comment), the price, a description and a name.
 */
package com.normevik.vcz.shopping.details;

public class OrderAddViewModel {
	public String orderIdForPayment;
	public String paymentType;// 2:支付宝 3:货到付款
	public String price;
	public String description;
	public String name;
}
