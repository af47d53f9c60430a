// Stand-in for the Baidu map SDK's my-location overlay.
package com.baidu.mapapi.map;

public class MyLocationOverlay extends Overlay {
	public MyLocationOverlay(MapView mapView) {
	}

	public void enableCompass() {
	}

	/**
	 * Nothing is drawn here for the data.
	 */
	public void setData(LocationData data) {
	}
}
