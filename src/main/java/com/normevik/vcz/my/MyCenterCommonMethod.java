/*
 * netIsAvailable returns false when there is no active network, and otherwise whether the active
 * network reports itself available.
 */
package com.normevik.vcz.my;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class MyCenterCommonMethod {

	public boolean netIsAvailable(Context context) {
		ConnectivityManager manager = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = manager.getActiveNetworkInfo();
		if (info != null) {
			return info.isAvailable();
		}
		return false;
	}
}
