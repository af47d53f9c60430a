// Stand-in for the Baidu map SDK's search service: reverse geocoding answers with the point's coordinates.
package com.baidu.mapapi.search;

import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.BMapManager;
import com.baidu.platform.comapi.basestruct.GeoPoint;

public class MKSearch {
	private MKSearchListener listener;

	public boolean init(BMapManager manager, MKSearchListener listener) {
		this.listener = listener;
		return true;
	}

	/**
	 * The address is the coordinates, not a place name as the SDK gives.
	 */
	public int reverseGeocode(final GeoPoint point) {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			public void run() {
				MKAddrInfo info = new MKAddrInfo();
				info.geoPt = point;
				info.strAddr = point.getLatitudeE6() / 1e6 + "," + point.getLongitudeE6() / 1e6;
				listener.onGetAddrResult(info, 0);
			}
		});
		return 0;
	}
}
