// Stand-in for the Baidu location SDK's options; the stand-in client ignores them.
package com.baidu.location;

public class LocationClientOption {
	public void setOpenGps(boolean open) {
	}

	public void setCoorType(String type) {
	}

	public void setAddrType(String type) {
	}

	/**
	 * Ignored here; the SDK uses the span as the interval for repeated fixes.
	 */
	public void setScanSpan(int span) {
	}

	public void disableCache(boolean disable) {
	}

	public void setPoiNumber(int number) {
	}

	public void setPoiDistance(float distance) {
	}

	public void setPoiExtraInfo(boolean extra) {
	}

	public void setProdName(String name) {
	}

	public void setPriority(int priority) {
	}
}
