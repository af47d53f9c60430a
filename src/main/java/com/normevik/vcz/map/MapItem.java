/*
 * Shared state for the map screen. The location listener, the marker overlay and the activity all
 * read and write the same MapItem, so a fix, the last tapped point or the jump guard set by one is
 * seen by the others.
 */
package com.normevik.vcz.map;

import android.location.LocationManager;

import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.BMapManager;
import com.baidu.mapapi.map.LocationData;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MyLocationOverlay;
import com.baidu.platform.comapi.basestruct.GeoPoint;

import java.util.ArrayList;

public class MapItem {
	public GetBackPointsItems mapDataItems;
	public LocationManager locationManager = null;
	public BMapManager mBMapMan = null;
	public BDLocation location;
	public LocationClientOption locationOption = new LocationClientOption();
	public MapView mMapView = null;
	public GeoPoint currentLocationPoint = null;
	public ArrayList<GeoPoint> currentThemePoints;
	public LocationClient mLocationClient = null;
	public MyLocationOverlay myLocationOverlay = null;
	public LocationData locationData = null;
	public int index;
	
	public MyOverlay itemOverlay = null;
	public boolean isProviderLoading = false;
	public boolean isFirstLocation = true;
	
	/**
	 * PointClickInfo is an inner class, so each instance needs an enclosing MapItem; this gives
	 * callers one without writing mapItem.new.
	 */
	public PointClickInfo InitPointClickInfo() {
		return new PointClickInfo();
	}

	public class PointClickInfo {
		public int id;
		public int type;
		public String title;
		public String pid;
		public String parent_title;
		public GeoPoint point;
	}

	public PointClickInfo pointClick = new PointClickInfo();
	/**
	 * When not null, a marker tap uses this object instead of the fetched list. It is reset to
	 * null after a popup click opens a page.
	 */
	public PointClickInfo pointOneClick = null;
	/**
	 * Once false, the location listener ignores every new fix.
	 */
	public boolean isHasNotSkip = true; // 防止多次跳转
}
