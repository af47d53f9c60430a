// Stand-in for the Alipay payment service: no payment is ever made.
package com.alipay.stub;

/**
 * Every order answers unpaid, unless a test has called setPaid(true) itself.
 */
public class PayService {
	private static boolean paid = false;

	/** For tests only. */
	public static void setPaid(boolean isPaid) {
		paid = isPaid;
	}

	/** Returns true when the order counts as paid. */
	public static boolean pay(String orderId, String price) {
		return paid;
	}
}
