/*
 * Lists online shops once the device location is known. onCreate starts a location client, and the
 * first fix builds the title bar and the list; later fixes only update the coordinate. The list
 * pages through DoGetMallScene, and OnDataReceived appends each page to the adapter. Taps open
 * shop details, search or the map, and onDestroy stops the location client.
 */
package com.normevik.vcz.mall;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.normevik.normallist.NormalListScene;
import com.normevik.normallist.NormalListView;
import com.normevik.normallist.NormalListviewCallBack;
import com.normevik.vcz.BaseActivity;
import com.normevik.vcz.R;
import com.normevik.vcz.map.WhhMapActivity;
import com.normevik.vcz.search.SearchActivity;
import com.normevik.vcz.shopping.details.OnlineShoppingDetailActivity;

public class MallActivity extends BaseActivity implements View.OnClickListener,
		NormalListviewCallBack {
	MallListAdapter adapter;
	ImageButton back;
	NormalListView list;
	ImageView map;
	ImageButton search;
	TextView title;

	String coordinate = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.traffic_bus_norefresh_layout);

		// The returned string is ignored; the title and list are set up later, inside the location
		// listener.
		getCoordinate(listener);

	}

	private LocationClient locationClient = null;
	private static final int UPDATE_TIME = 5000;// 定位刷新间隔（毫秒）

	/**
	 * Returns the coordinate field right away, before any fix can arrive, so on the first call it
	 * returns the initial "" and the real value comes later through the listener.
	 */
	public String getCoordinate(BDLocationListener listener) {
		locationClient = new LocationClient(this);
		LocationClientOption option = new LocationClientOption();
		option.setOpenGps(true);
		option.setCoorType("bd09ll");
		option.setPriority(2);// 网络定位优先
		option.setProdName("LocationDemo");
		// With a 5000 ms scan span the client keeps sending fixes, so the listener can run many
		// times.
		option.setScanSpan(UPDATE_TIME);
		locationClient.setLocOption(option);
		locationClient.registerLocationListener(listener);
		locationClient.start();
		locationClient.requestLocation();

		return coordinate;
	}

	/**
	 * Makes sure the title bar and list are set up only once, on the first fix, even though fixes
	 * keep arriving.
	 */
	private boolean isInit = false;

	private BDLocationListener listener = new BDLocationListener() {

		@Override
		public void onReceivePoi(BDLocation poi) {
		}

		@Override
		public void onReceiveLocation(BDLocation location) {
			// Stored longitude first, for example longitude 116.4 and latitude 39.9 give
			// "116.4,39.9"; later fixes overwrite the field after init has already passed the
			// first value to the list.
			coordinate = location.getLongitude() + "," + location.getLatitude(); // 得到经纬度
			if (!isInit) {
				titleInit();
				init();
				isInit = true;
			}

		}

	};

	private void init() {
		adapter = new MallListAdapter(this);
		list = (NormalListView) findViewById(R.id.traffic_bus_norefresh_normallistview);
		list.SetCallBack(this);
		list.setCoordinate(coordinate);
		list.SetAdapter(adapter);
		// Loading starts only here, so no page is requested until a location has been received.
		list.StartLoading();
	}

	private void titleInit() {
		title = (TextView) findViewById(R.id.top_title_textview);
		title.setText("在线商店");
		map = (ImageView) findViewById(R.id.top_title_image_map);
		map.setVisibility(View.VISIBLE);
		map.setOnClickListener(this);
		back = (ImageButton) findViewById(R.id.top_title_back_ibtn);
		back.setOnClickListener(this);
		search = (ImageButton) findViewById(R.id.top_title_search_ibtn);
		search.setOnClickListener(this);

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.top_title_search_ibtn:
			Intent intent = new Intent();
			intent.setClass(this, SearchActivity.class);
			intent.putExtra("intent", "3,4,5,7,20,8,16,17,18,23,9,10,11,24,68,26,27,28,29,30,69");  
			startActivity(intent);
			break;
		case R.id.top_title_back_ibtn:
			finish();
			break;
		case R.id.top_title_image_map:
			Intent i = new Intent(this, WhhMapActivity.class);
			i.putExtra("MapType", "16");
			startActivity(i);

			break;
		}
	}

	@Override
	public void OnItemClick(int position, Object obj) {
		Intent intent = new Intent();
		intent.setClass(this, OnlineShoppingDetailActivity.class);
		// Looks up the item in the adapter's array by position and passes its id as a string
		// extra.
		intent.putExtra("id", ((MallInfo) adapter.getArray().get(position)).id);
		startActivity(intent);
	}

	@Override
	public NormalListScene CreateScene() {
		DoGetMallScene scene = new DoGetMallScene();
		return scene;
	}

	@Override
	public int OnDataReceived(Object data) {
		MallInfos node = (MallInfos) data;
		adapter.AddItems(node.items);
		// Appends the page to the adapter and returns this page's item count to the list view.
		return node.items.size();
	}

	@Override
	protected void onDestroy() {
		// Stops the client only if it was created and started, then clears the field.
		if (locationClient != null && locationClient.isStarted()) {
			locationClient.stop();
			locationClient = null;
		}
		super.onDestroy();
	}

}
