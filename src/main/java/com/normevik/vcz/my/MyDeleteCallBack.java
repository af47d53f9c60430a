package com.normevik.vcz.my;

/**
 * Told by a list after one of its rows has been deleted.
 */
public interface MyDeleteCallBack {
	/**
	 * The call carries no row or index.
	 */
	void callBack();
}
