/*
 * Shows a Baidu map in one of three modes chosen by the launching intent's extras, all sharing
 * map, overlay, location-client and point state through mapItem. With a "MapType", onResume starts
 * periodic location updates delivered to myListener, and doMyLocationScene sends the current
 * position; OnSuccess turns the returned list into markers. With an "idInfo" and coordinates,
 * onResume plots that single point and centres on it. With the "Location" flag, a touch on the map
 * is reverse-geocoded and, once the user confirms, the address and coordinates are returned to the
 * caller. GPS and network state are rechecked on each resume and button press, and dialogs send
 * the user to system settings.
 */
package com.normevik.vcz.map;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.DialogInterface.OnClickListener;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.location.LocationClient;
import com.baidu.mapapi.BMapManager;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MyLocationOverlay;
import com.baidu.mapapi.map.OverlayItem;
import com.baidu.mapapi.search.MKAddrInfo;
import com.baidu.mapapi.search.MKBusLineResult;
import com.baidu.mapapi.search.MKDrivingRouteResult;
import com.baidu.mapapi.search.MKPoiResult;
import com.baidu.mapapi.search.MKSearch;
import com.baidu.mapapi.search.MKSearchListener;
import com.baidu.mapapi.search.MKSuggestionResult;
import com.baidu.mapapi.search.MKTransitRouteResult;
import com.baidu.mapapi.search.MKWalkingRouteResult;
import com.baidu.platform.comapi.basestruct.GeoPoint;
import com.normevik.account.AccountManager;
import com.normevik.network.NetSceneBase;
import com.normevik.network.OnSceneCallBack;
import com.normevik.tools.Util;
import com.normevik.ui.view.LoadingHelper;
import com.normevik.vcz.BaseActivity;
import com.normevik.vcz.R;

import java.util.ArrayList;

/**
 * Implements OnSceneCallBack so network scene results arrive in OnSuccess and OnFailed, and
 * View.OnClickListener for the two title-bar buttons.
 */
public class WhhMapActivity extends BaseActivity implements
		OnSceneCallBack,View.OnClickListener {
	MapBelowView belowView;
	ImageView  goBack, goNext;
	TextView  titleText, nextText;
	/**
	 * Field initializers run in order, so mapItem exists before myListener is built with it; the
	 * listener and overlays then share its location and point state with this activity.
	 */
	MapItem mapItem = new MapItem();
	public MKSearch mMKSearch = null;
	MapInfoItem mapInfoItem;
	SendMyLocationScene mapScene;
	/**
	 * Read from the "Location" extra; when true, touches on the map start a reverse geocode and
	 * leaving returns RESULT_OK.
	 */
	boolean isReturnAddress = false;
	MyLocationListener myListener = new MyLocationListener(mapItem, this);

	LoadingHelper loadingHelper = null;
	View gpsView;
	CheckBox gpsBox;
	ConnectivityManager WIFIConnect;
	boolean isGPSAvailable = false, isWIFIAvailable = false;
	Intent intent;
 
	private void titleInit() {
		titleText = (TextView) findViewById(R.id.top_title_textview);
		titleText.setText("百度地图");
		goBack = (ImageView) findViewById(R.id.top_title_back_ibtn);
		goBack.setOnClickListener(this);
		goNext = (ImageView) findViewById(R.id.top_title_next_ibtn);
		goNext.setOnClickListener(this);
		nextText = (TextView) findViewById(R.id.top_title_next_text);
		nextText.setText("我的位置");
		nextText.setTextSize(10);
	}
	Drawable mark;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The map manager is created and initialized before setContentView so it exists when the
		// layout's MapView is inflated.
		mapItem.mBMapMan = new BMapManager(getApplication());
		mapItem.mBMapMan.init("YOUR_BAIDU_MAP_KEY", null);
		setContentView(R.layout.map_layout);

		mapItem.mMapView = (MapView) findViewById(R.id.map_view);

		mapItem.mMapView.setBuiltInZoomControls(true);
		mapItem.mMapView.getController().setZoom(15);
		mapItem.myLocationOverlay = new MyLocationOverlay(mapItem.mMapView);
		 
		mapItem.mMapView.getOverlays().add(mapItem.myLocationOverlay);
		mapItem.myLocationOverlay.enableCompass();

		// GeoPoint takes microdegrees, so this centres the map on latitude 38369554 / 1e6 =
		// 38.369554 and longitude 117.362624 until a real point replaces it.
		mapItem.mMapView.getController().setCenter(
				new GeoPoint(38369554,
						117362624));

		loadingHelper = new LoadingHelper(this,
				findViewById(R.id.prompt_linear));
		// 获取位置管理器
		mapItem.locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
		// 图标
		mark = getResources().getDrawable(R.drawable.search_ball_mark2);
		// Without bounds the marker drawable has zero size and markers would not show.
		mark.setBounds(0, 0, mark.getIntrinsicWidth(), mark.getIntrinsicHeight());
	 
		belowView = (MapBelowView) findViewById(R.id.map_below_view);

		belowView.setLocationListner(myListener);

		// The view is inflated once and reused as the body of the GPS dialog; the checkbox stores
		// the choice through AccountManager, which AlertGPSProvider reads to decide whether to
		// show the dialog at all.
		gpsView = this.getLayoutInflater().inflate(
				R.layout.open_gps_alert, null);
		gpsBox = (CheckBox) gpsView.findViewById(R.id.open_gps_select);
		gpsBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				if (isChecked) {
					AccountManager.getInstance().setGpsopen(true);
				} else {

					AccountManager.getInstance().setGpsopen(false);
				}

			}
		});
		mapInfoItem = new MapInfoItem();
		// The intent must carry extras, since getExtras() is dereferenced directly; MapType later
		// picks the live-location mode in onResume.
		mapInfoItem.mapType = this.getIntent().getExtras().getString("MapType");
		titleInit();
		isGPSOpenning();
		isWIFIOpenning();
		mapItem.isFirstLocation = false;
		// GPS being off prompts the user unless the stored preference says not to ask.
		if (!isGPSAvailable) {

			AlertGPSProvider();
		}
		isReturnAddress = this.getIntent().getBooleanExtra("Location", false);
		// 初始化MKSearch对象
		mMKSearch = new MKSearch();
		// Only onGetAddrResult acts; every other search callback is left empty because this screen
		// only issues reverse geocodes.
		mMKSearch.init(mapItem.mBMapMan, new MKSearchListener() {
			@Override
			public void onGetWalkingRouteResult(MKWalkingRouteResult res, int error) {
			}

			@Override
			public void onGetTransitRouteResult(MKTransitRouteResult res, int error) {
			}

			@Override
			public void onGetSuggestionResult(MKSuggestionResult res, int error) {
			}

			@Override
			public void onGetPoiResult(MKPoiResult res, int type, int error) {
			}

			@Override
			public void onGetPoiDetailSearchResult(int type, int error) {
			}

			@Override
			public void onGetDrivingRouteResult(MKDrivingRouteResult res, int error) {
			}

			@Override
			public void onGetBusDetailResult(MKBusLineResult res, int error) {
			}

			// Runs after reverseGeocode from onTouchEvent; confirming returns coordinates as
			// decimal-degree strings, e.g. latitudeE6 38369554 becomes "38.369554", while
			// cancelling only closes the dialog and keeps the map open.
			@Override
			public void onGetAddrResult(MKAddrInfo res, int error) {
				if (res != null) {
					final String address = res.strAddr;
					final GeoPoint point = res.geoPt;
					new AlertDialog.Builder(WhhMapActivity.this)
							.setTitle("您选择的地址为：").setMessage(address)
							.setPositiveButton("确认", new OnClickListener() {
								public void onClick(DialogInterface dialog,
										int which) {
									intent = new Intent();
									intent.putExtra("address", address);
									intent.putExtra("latitude",
											"" + point.getLatitudeE6() / 1000000.0);
									intent.putExtra("longitude",
											"" + point.getLongitudeE6() / 1000000.0);
									setResult(RESULT_OK, intent);
									finish();
								}
							}).setNegativeButton("取消", new OnClickListener() {

								@Override
								public void onClick(DialogInterface dialog,
										int which) {
								}
							}).show();
					Log.e("地址信息：", address);
				}
			}

		});
	}

	/**
	 * Turns off follow mode on the listener, the counterpart of setLocation(true) in the "my
	 * location" button handler.
	 */
	public void setLocationCancel(){
		myListener.setLocation(false);
	}

	/**
	 * Called from onResume, the title button and the GPS dialog, so any earlier client is
	 * unregistered and stopped first; otherwise two clients could feed myListener at once. The
	 * option object in mapItem is reused, and a scan span of 5000 ms asks for a fix every five
	 * seconds.
	 */
	private void startLocation() {

		if (mapItem.mLocationClient != null) {
			mapItem.mLocationClient.unRegisterLocationListener(myListener);
			mapItem.mLocationClient.stop();
		}
		mapItem.mLocationClient = new LocationClient(getApplicationContext());
		 
		mapItem.locationOption.setOpenGps(true);// 打开GPS
		mapItem.locationOption.setAddrType("all");// 返回的定位结果包含地址信息
		mapItem.locationOption.setCoorType("bd09ll");// 设置返回的坐标系类型
		mapItem.locationOption.setScanSpan(5000);// 设置发起定位请求的时间间隔和方式，单位是毫秒
		mapItem.locationOption.disableCache(true);// 禁止启用缓存定位
		mapItem.locationOption.setPoiNumber(5); // 最多返回POI个数
		mapItem.locationOption.setPoiDistance(500f); // poi查询距离
		mapItem.locationOption.setPoiExtraInfo(true); // 是否需要POI的电话和地址等详细信息
		mapItem.locationOption.setProdName("Theme");// 设置产品线名称
		mapItem.mLocationClient.setLocOption(mapItem.locationOption);
		mapItem.mLocationClient.registerLocationListener(myListener);
		mapItem.mLocationClient.start();
	}

 

	/**
	 * Pairs point i with mapDataItems.items i by index, so both lists must have the same length
	 * and order, as OnSuccess builds them. The old overlay is removed first so repeated results do
	 * not stack markers.
	 */
	private void setAllLocationImage() {

		ArrayList<OverlayItem> items = new ArrayList<OverlayItem>();
		for (int i = 0; i < mapItem.currentThemePoints.size(); i++) {
			OverlayItem item = new OverlayItem(mapItem.currentThemePoints.get(i), mapItem.mapDataItems.items.get(i).title, ""+ mapItem.mapDataItems.items.get(i).type);
			item.setMarker(mark);
			items.add(item);
		}
		if (mapItem.itemOverlay != null)
			mapItem.mMapView.getOverlays().remove(mapItem.itemOverlay);
		mapItem.itemOverlay = new MyOverlay(this, mark, mapItem,mapItem.currentThemePoints);
		mapItem.mMapView.getOverlays().add(mapItem.itemOverlay);
		mapItem.itemOverlay.addItem(items);
		mapItem.mMapView.refresh();
	}

	/**
	 * Does not remove an earlier overlay itself; onResume removes it before calling, so callers
	 * must do the same.
	 */
	private void setOneLocationImage() {
		mapItem.itemOverlay = new MyOverlay(this, mark, mapItem,mapItem.currentThemePoints);
		// 用OverlayItem准备Overlay数据
		OverlayItem item = new OverlayItem(mapItem.currentThemePoints.get(0), mapInfoItem.title, mapInfoItem.type);
		mapItem.pointOneClick = mapItem.InitPointClickInfo();
		mapItem.itemOverlay.SetMapInfoItem(mapInfoItem.id, mapInfoItem.type,
				mapInfoItem.title);
		mapItem.mMapView.getOverlays().add(mapItem.itemOverlay);

		// 将item 添加到overlay中
		mapItem.itemOverlay.addItem(item);
		mapItem.mMapView.getController().setCenter( mapItem.currentThemePoints.get(0));
		mapItem.mMapView.refresh();
	 
	}

	/**
	 * Reads mapItem.location directly, so a location must already be stored there; coordinates are
	 * sent as decimal strings together with the map type.
	 */
	public void doMyLocationScene() {
		mapScene = new SendMyLocationScene();
		mapScene.doScene(this, mapInfoItem.mapType, ""
				+ mapItem.location.getLatitude(), ""
				+ mapItem.location.getLongitude());

	}
 
	/**
	 * The map view is destroyed before its manager, and the manager is nulled so the null checks
	 * in onPause and onResume skip it afterwards.
	 */
	@Override
	protected void onDestroy() {
		mapItem.mMapView.destroy();
		if (mapItem.mBMapMan != null) {
			mapItem.mBMapMan.destroy();
			mapItem.mBMapMan = null;
		}
		super.onDestroy();
	}

	@Override
	protected void onPause() {
		// The location client is stopped only inside the manager check, so after onDestroy nothing
		// here touches it.
		mapItem.mMapView.onPause();
		if (mapItem.mBMapMan != null) {
			mapItem.mBMapMan.stop();
			if (mapItem.mLocationClient != null)
				mapItem.mLocationClient.stop();
		}
		super.onPause();
	}

	@Override
	protected void onResume() {
		mapItem.mMapView.onResume();
		if (mapItem.mBMapMan != null) {

			mapItem.mBMapMan.start();
			isGPSOpenning();
			isWIFIOpenning();
			// isFirstLocation is cleared in onCreate, so this branch runs on every resume while a
			// provider is up, starting location again or replacing the item overlay each time.
			if (!mapItem.isFirstLocation && (isGPSAvailable || isWIFIAvailable)) {
				 

				// Extras are reread on every resume, and the mode is chosen by priority: a
				// non-empty MapType wins over an id.
				GetMapInfo();
				if (!Util.IsEmpty(mapInfoItem.mapType)) {
					// 定位初始化
					 
					startLocation();
				} else if (!Util.IsEmpty(mapInfoItem.id)) {

					mapItem.currentThemePoints = new ArrayList<GeoPoint>();

					if (!Util.IsEmpty(mapInfoItem.latitude) && !Util.IsEmpty(mapInfoItem.longitude)) {
						Double latitude = Double.parseDouble(mapInfoItem.latitude);
						Double longitude = Double.parseDouble(mapInfoItem.longitude);
						// Decimal degrees are scaled to microdegrees and truncated by the int
						// cast, e.g. "38.3695549" gives 38369554.
						GeoPoint point = new GeoPoint((int) (latitude * 1E6),(int) (longitude * 1E6));
						mapItem.currentThemePoints.add(point);

						if (mapItem.itemOverlay != null)
							mapItem.mMapView.getOverlays().remove(mapItem.itemOverlay);
						setOneLocationImage();
					}
				}

			}

		}

		super.onResume();
	}

	 

	/**
	 * "idInfo" may arrive as a String or an int; when the String is empty or absent, getInt yields
	 * 0 for a missing key, so id becomes "0" rather than empty, which OnSuccess treats as list
	 * mode.
	 */
	private void GetMapInfo() {

		mapInfoItem.id = this.getIntent().getExtras().getString("idInfo");
		if (Util.IsEmpty(mapInfoItem.id))
			mapInfoItem.id = "" + this.getIntent().getExtras().getInt("idInfo");
		mapInfoItem.type = this.getIntent().getExtras().getString("typeInfo");
		mapInfoItem.title = this.getIntent().getExtras().getString("titleInfo");
		mapInfoItem.latitude = this.getIntent().getExtras().getString("latitude");
		mapInfoItem.longitude = this.getIntent().getExtras().getString("longitude");
	}

	/**
	 * Reports whether any active network is connected, whatever its type; if the service is null
	 * the previous flag is kept.
	 */
	private boolean isWIFIOpenning() {
		WIFIConnect = (ConnectivityManager) this
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		if (WIFIConnect != null) {
			NetworkInfo info = WIFIConnect.getActiveNetworkInfo();
			if (info != null && info.isConnected()) {
				isWIFIAvailable = true;
			} else {
				isWIFIAvailable = false;
			}
		}
		return isWIFIAvailable;
	}

	/**
	 * Refreshes locationManager and records only whether the GPS provider is enabled, not whether
	 * a fix exists.
	 */
	public boolean isGPSOpenning() {
		mapItem.locationManager = (LocationManager) this
				.getSystemService(Context.LOCATION_SERVICE);
		// 判断GPS模块是否开启
		if (mapItem.locationManager
				.isProviderEnabled(android.location.LocationManager.GPS_PROVIDER)) {
			isGPSAvailable = true;
		} else {
			isGPSAvailable = false;
		}
		return isGPSAvailable;
	}

	/**
	 * Offers the Wi-Fi settings screen; on return, onResume rechecks connectivity.
	 */
	private void AlertWIFIProvider() {
		new AlertDialog.Builder(this).setTitle("提示")
				.setMessage("检测到没有可用网络，部分功能将不可用是否设置网络连接?")
				.setPositiveButton("设置", new OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						startActivity(new Intent(
								Settings.ACTION_WIFI_SETTINGS));
					}
				}).setNegativeButton("取消", new OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {

					}
				}).show();

	}

	/**
	 * Cancelling with no network chains into the network prompt; with a network and no id it
	 * starts location at once instead of waiting for a resume.
	 */
	private void AlertGPSProvider() {
		if (!AccountManager.getInstance().isGpsopen()) {
			new AlertDialog.Builder(this)
					.setTitle("提高“我的位置”精确度")
					.setView(gpsView)
					.setPositiveButton("设置", new OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							startActivity(new Intent(
									Settings.ACTION_LOCATION_SOURCE_SETTINGS));
						}
					})
					.setNegativeButton("取消", new OnClickListener() {

						@Override
						public void onClick(DialogInterface dialog, int which) {

							if (!isWIFIAvailable) {
								AlertWIFIProvider();
							} else {
								if (Util.IsEmpty(mapInfoItem.id))
									startLocation();
							}
						}
					}).show();

		}

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// 按下键盘上返回按钮
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// In return-address mode the result carries no data, and super still handles the key
			// afterwards.
			if (isReturnAddress) {
				setResult(RESULT_OK);
				finish();
			}
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.top_title_back_ibtn:
			// Any open marker popup is dismissed before the activity finishes.
			if (mapItem.itemOverlay != null)
				mapItem.itemOverlay.destoryPop();
			if(isReturnAddress){
				setResult(RESULT_OK);
			}
			finish();
			break;
		case R.id.top_title_next_ibtn:

			isGPSOpenning();
			isWIFIOpenning();
			// At least one of GPS or a network is required; with neither the user only gets a
			// toast.
			if (!isGPSAvailable && !isWIFIAvailable) {
				
				Toast.makeText(this, R.string.Open_Provider,Toast.LENGTH_SHORT).show();
			}else{
				myListener.setLocation(true);
				Log.e("MapBelowView", "开启跟随");
				startLocation();
				// Animates to whatever point is already stored in currentLocationPoint, not to the
				// fix just requested.
				mapItem.mMapView.getController().animateTo(
						mapItem.currentLocationPoint);
				
				mapItem.mMapView.refresh();
	 
			}
			break;

		}

	}

	@Override
	public void OnFailed(int errorCode, String info, NetSceneBase errNetScene) {
		// Clearing mapScene drops the finished request before the error toast is shown.
		mapScene = null;
		Toast.makeText(this,GetErrorInfo(errorCode, info), Toast.LENGTH_SHORT)
				.show();

	}

	@Override
	public void OnSuccess(Object attachObj, NetSceneBase NetScene) {
		// Results arriving after finish() are ignored so no overlay is built on a closing map.
		if (isFinishing())
			return;
		// Only list mode plots results; an empty or null list returns early and leaves any earlier
		// markers in place.
		if (Util.IsEmpty(mapInfoItem.id) || mapInfoItem.id.equals("0")) {
			mapItem.mapDataItems = (GetBackPointsItems) attachObj;
			if (mapItem.mapDataItems.items == null
					|| mapItem.mapDataItems.items.size() <= 0)
				return;
			mapItem.currentThemePoints = new ArrayList<GeoPoint>();
			for (int i = 0; i < mapItem.mapDataItems.items.size(); i++) {
				// Each item's latitude and longitude strings are parsed and scaled the same way as
				// in onResume.
				Double latitude = Double.parseDouble(mapItem.mapDataItems.items.get(i).latitude);
				Double longitude = Double.parseDouble(mapItem.mapDataItems.items.get(i).longitude);
				GeoPoint point = new GeoPoint((int) (latitude * 1E6),(int) (longitude * 1E6));
				mapItem.currentThemePoints.add(point);
			}
			setAllLocationImage();
		
			 
		}
	}
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		int[] loc = new int[2];
		mapItem.mMapView.getLocationInWindow(loc);
		// Subtracts the map view's window offset, e.g. a touch at (300, 500) with the map at (0,
		// 150) becomes map pixel (300, 350) before projection.
		int x = (int) event.getX() - loc[0];
		int y = (int) event.getY() - loc[1];
		GeoPoint pt = mapItem.mMapView.getProjection().fromPixels( x, y);
		// Only ACTION_DOWN starts a geocode, so a single touch triggers one lookup and not one per
		// move event.
		if (isReturnAddress && event.getAction() == MotionEvent.ACTION_DOWN)
			mMKSearch.reverseGeocode(pt);
		return super.onTouchEvent(event);
	}

}
