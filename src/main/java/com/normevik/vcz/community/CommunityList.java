/*
 * Shows nearby communities. It starts location updates, and on the first fix it builds the title
 * bar and a paged list that gets the coordinate and loads through DoGetCommunityScene. Each page's
 * items are appended to the adapter. Tapping an item opens CommunityDetail with that community's
 * fields as extras. The map icon opens the map screen, and when CommunityJoin brings this screen
 * back with CLEAR_TOP, it hands over to CommunityHome.
 */
package com.normevik.vcz.community;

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

/**
 * 社区列表页面
 */
public class CommunityList extends BaseActivity implements View.OnClickListener,
		NormalListviewCallBack {

	FolloCommunityListAdapter adapter;
	TextView title;
	ImageView map;
	NormalListView list;
	ImageButton back, search;
	/**
	 * Set to "longitude,latitude" by each location fix; null until the first one.
	 */
	String coordinate = null;
	private LocationClient locationClient = null;
	/**
	 * Scan interval in milliseconds, passed to setScanSpan.
	 */
	private static final int UPDATE_TIME = 5000;
    /**
     * Guards the one-time setup, so later fixes only refresh coordinate and do not rebuild the
     * list.
     */
    private boolean isInit = false;

	private BDLocationListener listener = new BDLocationListener() {

		@Override
		public void onReceivePoi(BDLocation arg0) {

		}

		@Override
		public void onReceiveLocation(BDLocation location) {

			// 获取经纬度
			coordinate = location.getLongitude() + "," + location.getLatitude();
			// The list is built only once, with the first fix. Later fixes keep updating
			// coordinate, but the list has already received its value.
			if(!isInit){
			    titleInit();
			    init();
			    isInit = true;
            }
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.traffic_bus_norefresh_layout);
		// Views are not set up here; they wait for the first location fix.
		getCoordinate(listener);
	}

	/**
	 * Configures GPS-enabled updates in bd09ll coordinates every UPDATE_TIME ms and starts them.
	 * It returns coordinate as it stands at call time and does not wait for a fix, since fixes
	 * arrive later through the listener.
	 */
	public String getCoordinate(BDLocationListener listener) {
		locationClient = new LocationClient(this);
		LocationClientOption option = new LocationClientOption();
		option.setOpenGps(true);
		option.setCoorType("bd09ll");
		option.setPriority(2);
		option.setProdName("LocationDemo");
		option.setScanSpan(UPDATE_TIME);
		locationClient.setLocOption(option);
		locationClient.registerLocationListener(listener);
		locationClient.start();
		locationClient.requestLocation();
		return coordinate;
	}

	private void init() {
		adapter = new FolloCommunityListAdapter(this);
		list = (NormalListView) findViewById(R.id.traffic_bus_norefresh_normallistview);
		// The coordinate from the first fix is handed to the list before loading starts.
		list.setCoordinate(coordinate);
		list.SetCallBack(this);
		list.SetAdapter(adapter);
		list.StartLoading();
	}

	private void titleInit() {
		title = (TextView) findViewById(R.id.top_title_textview);
		title.setText("社区列表");
		map = (ImageView) findViewById(R.id.top_title_image_map);
		map.setVisibility(View.VISIBLE);
		map.setOnClickListener(this);
		back = (ImageButton) findViewById(R.id.top_title_back_ibtn);
		back.setOnClickListener(this);
		search = (ImageButton) findViewById(R.id.top_title_search_ibtn);
		search.setOnClickListener(this);
		search.setVisibility(View.GONE);
	}

	/**
	 * 按键监听
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.top_title_back_ibtn:
			finish();
			break;
		case R.id.top_title_image_map:// 模式切换
			Intent i3 = new Intent();
			i3 = new Intent(CommunityList.this, WhhMapActivity.class);
			i3.putExtra("MapType", "100");
			this.startActivity(i3);
			break;
		default:
			break;
		}
	}

	@Override
	public void OnItemClick(int position, Object obj) {
		CommunityDetailDto tmpInfo = (CommunityDetailDto) obj;
		Intent intent = new Intent(this, CommunityDetail.class);
		intent.putExtra("id", tmpInfo.id + "");
		intent.putExtra("pic", tmpInfo.pic);
		intent.putExtra("phone", tmpInfo.phone);
		intent.putExtra("address", tmpInfo.address);
		intent.putExtra("distance", tmpInfo.distance);
		intent.putExtra("name", tmpInfo.name);
		intent.putExtra("property", tmpInfo.property);
		intent.putExtra("introduction", tmpInfo.introduction);
		intent.putExtra("coordinate", tmpInfo.coordinate);
		startActivity(intent);
	}

	@Override
	public NormalListScene CreateScene() {
		NormalListScene scene = new DoGetCommunityScene();
		return scene;
	}

	@Override
	public int OnDataReceived(Object data) {
		CommunityItemss infos = (CommunityItemss) data;
		adapter.AddItems(infos.items);
		// Returns how many items this page held.
		return infos.items.size();
	}

	/**
	 * 社区绑定成功返回此界面
	 */
	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// Only an intent carrying CLEAR_TOP, as sent after a successful join, replaces this screen
		// with CommunityHome.
		if((intent.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0){
			startActivity(new Intent(CommunityList.this,CommunityHome.class));
			finish();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// 程序退出时停止定位
		if (locationClient != null && locationClient.isStarted()) {
			locationClient.stop();
			locationClient = null;
		}
	}

}
