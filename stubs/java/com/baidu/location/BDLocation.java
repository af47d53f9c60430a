// Stand-in for the Baidu location SDK's position fix.
package com.baidu.location;

public class BDLocation {
	private final double latitude, longitude;

	BDLocation(double latitude, double longitude) {
		this.latitude = latitude;
		this.longitude = longitude;
	}

	public double getLatitude() {
		return latitude;
	}

	public double getLongitude() {
		return longitude;
	}

	public float getDerect() {
		return 0f;
	}
}
