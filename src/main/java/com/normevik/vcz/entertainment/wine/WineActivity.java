/*
 * Lists nearby venues of type 6 in a pull-to-refresh list, fetched page by page around the device
 * position. GetMyLocation starts the Baidu location client, and each fix stored in point triggers
 * getdata, which sends DoGetWineScene for the current page. OnSuccess appends the rows, and a page
 * shorter than 10 marks the end of the list. Scrolling to the bottom asks for the next page,
 * pull-down clears and reloads from page 1, and retry restarts location. page, isloading and
 * isfinish are shared by these paths.
 */
package com.normevik.vcz.entertainment.wine;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.platform.comapi.basestruct.GeoPoint;
import com.normevik.btlistview.PullDownListView;
import com.normevik.network.NetSceneBase;
import com.normevik.network.OnSceneCallBack;
import com.normevik.tools.Log;
import com.normevik.ui.view.LoadingHelper;
import com.normevik.ui.view.LoadingListener;
import com.normevik.vcz.BaseActivity;
import com.normevik.vcz.R;
import com.normevik.vcz.entertainment.wine.details.WineDescribActivity;
import com.normevik.vcz.map.WhhMapActivity;
import com.normevik.vcz.search.SearchActivity;

public class WineActivity extends BaseActivity implements View.OnClickListener,OnSceneCallBack,LoadingListener,PullDownListView.OnRefreshListioner{
	TextView title;
	LinearLayout top;
	ImageButton back,search;
	ImageView map;

	PullDownListView downListView;
	ListView list;
	FollowWineListAdapter adapter;
	WineInfos infos;

	LoadingHelper helper;
	int page = 1;

	View footview;
	/**
	 * Last values reported by onScroll; they stop updating once isfinish is set.
	 */
	int firstItem,visableItem,totalItem;
	/**
	 * isfinish is set after a page shorter than 10 items; isloading is true while a
	 * scroll-triggered or location-triggered request is pending.
	 */
	boolean isfinish,isloading,isrefersh;

	public LocationClient mLocationClient = null;
	public ShoppingLocationListener myListener;
	/**
	 * Latest location fix in micro-degrees; getdata dereferences it, so the scroll path waits
	 * until it is set.
	 */
	GeoPoint point = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.traffic_bus_layout);
		titleInit();
		init();
	}

	/**
	 * Uses list, which titleInit takes from the pull-down view, so titleInit must run first.
	 */
	private void init() {
		adapter = new FollowWineListAdapter(this);
		GetMyLocation();
		list.setAdapter(adapter);
		list.setOnScrollListener(new AbsListView.OnScrollListener() {

			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				// Fires when scrolling changes state while the last row is visible, e.g. first 12
				// + 8 visible == 20 total; page is raised before the request and lowered again by
				// OnFailed.
				if (!isfinish && !isloading && point != null && firstItem + visableItem == totalItem) {
					isloading = true;
					page++;
					getdata();
				}
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
				if (!isfinish) {
					firstItem = firstVisibleItem;
					visableItem = visibleItemCount;
					totalItem = totalItemCount;
				}
			}
		});

		list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
				// The footer row holds no item. The list position minus one is used as the index
				// into the adapter's data.
				if (footview != null && arg1 == footview) {
					return;
				}
				Intent intent = new Intent();
				intent.setClass(WineActivity.this, WineDescribActivity.class);
				intent.putExtra("id", adapter.getArray().get(arg2 - 1).id);
				startActivity(intent);
			}
		});
	}
	
	@Override
	protected void onDestroy() {
		stopLocation();
		super.onDestroy();
	}

	/**
	 * Does nothing until a client exists; otherwise it detaches the listener and stops the client.
	 */
	private void stopLocation() {
		if (mLocationClient != null) {
			mLocationClient.unRegisterLocationListener(myListener);
			mLocationClient.stop();
		}
	}

	private void titleInit() {
		title = (TextView) findViewById(R.id.top_title_textview);
		title.setText("酒吧");
		top = (LinearLayout) findViewById(R.id.top_title_linear);
		top.setOnClickListener(this);
		map = (ImageView) findViewById(R.id.top_title_image_map);
		map.setVisibility(android.view.View.VISIBLE);
		back = (ImageButton) findViewById(R.id.top_title_back_ibtn);
		back.setOnClickListener(this);
		search = (ImageButton) findViewById(R.id.top_title_search_ibtn);
		search.setOnClickListener(this);

		helper = new LoadingHelper(this, findViewById(R.id.prompt_linear));
		helper.SetListener(this);
		helper.ShowLoading();

		downListView = (PullDownListView) findViewById(R.id.traffic_bus_layout_pulldownlistview);
		downListView.setRefreshListioner(this);
		list = downListView.mListView;
	}

	@Override
	public void onClick(View v) {
		Intent intent;
		switch (v.getId()) {
		case R.id.top_title_search_ibtn:
			intent = new Intent();
			intent.setClass(this, SearchActivity.class);
			intent.putExtra("intent", "6");
			startActivity(intent);
			break;
		case R.id.top_title_back_ibtn:
			finish();
			break;
		case R.id.top_title_linear:
			intent = new Intent(this, WhhMapActivity.class);
			intent.putExtra("MapType", "6");
			startActivity(intent);
			break;
		case R.id.top_title_image_map:
			intent = new Intent(this, WhhMapActivity.class);
			intent.putExtra("MapType", "6");
			startActivity(intent);
			break;
		default:
			break;
		}
	}

	/**
	 * Stops any earlier client first, so a retry leaves only one client delivering fixes. The
	 * options ask for GPS, bd09ll coordinates and no cached position.
	 */
	private void GetMyLocation() {
		stopLocation();
		myListener = new ShoppingLocationListener();
		mLocationClient = new LocationClient(getApplicationContext());
		mLocationClient.registerLocationListener(myListener);
		LocationClientOption option = new LocationClientOption();
		option.setOpenGps(true);
		option.setAddrType("all");
		option.setCoorType("bd09ll");
		option.disableCache(true);
		option.setPoiNumber(5);
		option.setPoiDistance(1000);
		option.setPoiExtraInfo(true);
		mLocationClient.setLocOption(option);
		mLocationClient.start();
	}

	/**
	 * 定位SDK监听函数
	 */
	class ShoppingLocationListener implements BDLocationListener {
		@Override
		public void onReceiveLocation(BDLocation location) {
			// Each usable fix triggers a request for the current page. A null fix, or one arriving
			// while the activity finishes, instead asks for another location if the client is
			// still running.
			if (location != null && !WineActivity.this.isFinishing()) {
				// Stored as micro-degrees, e.g. latitude 31.234567 becomes 31234567; getdata
				// divides by 1E6 again.
				point = new GeoPoint((int) (location.getLatitude() * 1E6), (int) (location.getLongitude() * 1E6));
				Log.e("RestaurantActivity", "纬度：" + location.getLatitude() + " 经度：" + location.getLongitude());
				getdata();
			} else {
				if (mLocationClient != null && mLocationClient.isStarted()) {
					mLocationClient.requestLocation();
				} else {
					Log.d("LocSDK3", "mLocationClient is null or not started");
				}
			}
		}

		@Override
		public void onReceivePoi(BDLocation poiLocation) {
		}
	}

	@Override
	public void onRefresh() {
		// After 1500 ms the paging state is reset, the footer removed and page 1 requested.
		// onRefreshComplete runs as soon as the request is sent, not when it returns.
		Handler handler = new Handler();
		handler.postDelayed(new Runnable() {
			@Override
			public void run() {
				isfinish = false;
				page = 1;
				adapter.ClearData();
				if (footview != null) {
					list.removeFooterView(footview);
					footview = null;
				}
				getdata();
				downListView.onRefreshComplete();
			}
		}, 1500);
	}

	@Override
	public void onLoadMore() {

	}

	@Override
	public void OnRetryClick() {
		helper.ShowLoading();
		page = 1;
		adapter.ClearData();
		GetMyLocation();
	}

	@Override
	public void OnFailed(int ErrorCode, String SubErrorInfo, NetSceneBase scene) {
		isloading = false;
		if (page > 1) {
			page--;
		}
		helper.ShowErrorInfo(GetErrorInfo(ErrorCode, SubErrorInfo));
	}

	@Override
	public void OnSuccess(Object Data, NetSceneBase scene) {
		isloading = false;
		infos = (WineInfos) Data;
		helper.Hide();
		setfootview();
		if (infos.items.size() == 0 && page == 1) {
			helper.ShowEmptyData();
		} else if (infos.items.size() < 10) {
			Toast.makeText(this, R.string.Data_Loading_Finished, Toast.LENGTH_SHORT).show();
			isfinish = true;
			adapter.AddItems(infos.items);
			if (footview != null) {
				list.removeFooterView(footview);
				footview = null;
			}
		} else {
			adapter.AddItems(infos.items);
		}
	}

	private void getdata() {
		DoGetWineScene scene = new DoGetWineScene();
		// Converts the micro-degree point back to decimal strings, e.g. 31234567 becomes
		// "31.234567".
		scene.setType(6, "" + ((double) point.getLatitudeE6()) / 1E6, "" + ((double) point.getLongitudeE6()) / 1E6);
		scene.doScene(this, page);
	}

	private void setfootview() {
		// Inflated only once. Before Android 4.4, ListView accepted footers only before
		// setAdapter, so the adapter is set again after the footer is added.
		if (footview == null) {
			footview = getLayoutInflater().inflate(R.layout.bottom_progress, null);
			list.addFooterView(footview);
			list.setAdapter(adapter);
		}
	}
}
