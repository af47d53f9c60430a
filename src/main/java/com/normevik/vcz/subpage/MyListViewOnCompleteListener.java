/*
 * Callback that PublicSubPageActivity implements and registers with its list, making the list
 * visible when OnComplete fires.
 */
package com.normevik.vcz.subpage;

public interface MyListViewOnCompleteListener {
	public void OnComplete();
}
