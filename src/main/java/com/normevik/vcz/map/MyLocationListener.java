/*
 * Receives Baidu location fixes and pushes each one into the shared MapItem. It stores the fix and
 * a GeoPoint, asks the activity to run its location request, then updates the my-location overlay
 * and refreshes the map. Centring follows each fix until setLocation(false) is called, for example
 * by MapBelowView on a drag.
 */
package com.normevik.vcz.map;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.mapapi.map.LocationData;
import com.baidu.platform.comapi.basestruct.GeoPoint;

public class MyLocationListener implements BDLocationListener {
	MapItem mapItem;
	WhhMapActivity context;
	public MyLocationListener(MapItem mapItem, WhhMapActivity context) {
		this.mapItem = mapItem;
		this.context = context;
	}

	boolean isSetCenter = true;

	@Override
	public void onReceiveLocation(BDLocation location) {
		if (location == null)
			return;
		if (context.isFinishing())
			return;
		if (!mapItem.isHasNotSkip)
			return; 
		else {
			mapItem.location = location;
			// GeoPoint takes integer microdegrees, so a latitude of 30.5 becomes 30500000; the
			// cast drops any digits past the sixth decimal.
			mapItem.currentLocationPoint = new GeoPoint(
					(int) (mapItem.location.getLatitude() * 1e6),
					(int) (mapItem.location.getLongitude() * 1e6));
			context.doMyLocationScene();
			getMyLoation();
		}
	}

	/**
	 * myLocationOverlay must be set before the first fix arrives, and mMapView is used for
	 * centring whenever isSetCenter is true.
	 */
	private void getMyLoation() {
		mapItem.locationData = new LocationData();
		mapItem.locationData.latitude = mapItem.location.getLatitude();
		mapItem.locationData.longitude = mapItem.location.getLongitude();
		// 设置定位数据的精度信息，单位：米
		mapItem.locationData.accuracy = 200f;
		mapItem.locationData.direction = mapItem.location.getDerect(); 
		
		mapItem.myLocationOverlay.setData(mapItem.locationData);
		if (isSetCenter) {
			mapItem.mMapView.getController().setCenter(mapItem.currentLocationPoint);
			
		}
		// 更新图层数据执行刷新后生效
		if (mapItem.mMapView != null)
			mapItem.mMapView.refresh();
	}

	public void setLocation(boolean b) {
		isSetCenter = b;
	}

	@Override
	public void onReceivePoi(BDLocation poiLocation) {
	}

}
