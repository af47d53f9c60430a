// Stand-in for the Baidu map SDK's projection: 10 microdegrees per pixel around the map centre.
package com.baidu.mapapi.map;

import android.graphics.Point;

import com.baidu.platform.comapi.basestruct.GeoPoint;

public class Projection {
	private final MapView mapView;

	Projection(MapView mapView) {
		this.mapView = mapView;
	}

	public GeoPoint fromPixels(int x, int y) {
		GeoPoint center = mapView.getController().center;
		return new GeoPoint(center.getLatitudeE6() - (y - mapView.getHeight() / 2) * 10,
				center.getLongitudeE6() + (x - mapView.getWidth() / 2) * 10);
	}

	/**
	 * Zoom plays no part here, unlike the SDK, whose scale follows the zoom.
	 */
	public Point toPixels(GeoPoint in, Point out) {
		GeoPoint center = mapView.getController().center;
		if (out == null) out = new Point();
		out.set(mapView.getWidth() / 2 + (in.getLongitudeE6() - center.getLongitudeE6()) / 10,
				mapView.getHeight() / 2 - (in.getLatitudeE6() - center.getLatitudeE6()) / 10);
		return out;
	}
}
