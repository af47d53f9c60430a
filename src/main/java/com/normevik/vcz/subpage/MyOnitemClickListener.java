/*
 * Callback taking a row position; PublicSubPageActivity uses it to open the tapped entry's detail
 * screen.
 */
package com.normevik.vcz.subpage;

public interface MyOnitemClickListener {

	public void setOnItemClick(int position);
}
