// Stand-in for the Baidu map SDK's map controller: keeps the centre point.
package com.baidu.mapapi.map;

import com.baidu.platform.comapi.basestruct.GeoPoint;

public class MapController {
	GeoPoint center;

	/**
	 * Ignored here, unlike the SDK, where it changes the scale.
	 */
	public void setZoom(int level) {
	}

	public void setCenter(GeoPoint point) {
		center = point;
	}

	public void animateTo(GeoPoint point) {
		center = point;
	}
}
