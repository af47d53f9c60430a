/*
 * Callback interface declaring one method, onCursorChanged, with no arguments and no result.
 */
package com.normevik.vcz.shopping.details;

public interface OnCursorChangedCallBack {

	public void onCursorChanged();
	
}
