/*
 * Hooks a BtListView calls to create requests, count replies and report taps.
 */
package com.normevik.btlistview;

public interface BtListviewCallBack 
{
	public int OnDataReceived(Object data);

	public BtListScene CreateScene();

	public void OnItemClick(int position, Object data);
}
