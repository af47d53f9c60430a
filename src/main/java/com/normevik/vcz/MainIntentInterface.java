/*
 * Callback, implemented by MainActivity, that opens the login screen for a given tab index.
 */
package com.normevik.vcz;

public interface MainIntentInterface {
	void Intent(int i);
}
