package com.normevik.vcz;

/**
 * Tab pages load or reload their data when MainTabbar makes them active.
 */
public interface TabViewCallBack
{
	/**
	 * This may run every time the tab becomes active, so repeated calls must be handled.
	 */
	void viewLoad();
}
