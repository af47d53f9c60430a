/*
 * Shows a paged list of nearby venues for a category id passed in the starting intent. onCreate
 * sets up the title bar and the list, then starts a location request. Each location fix stores
 * point and fetches the current page through DoGetKTVScene, and OnSuccess appends the rows to
 * FollowKTVListAdapter. Scrolling to the end raises page and fetches again, OnFailed steps page
 * back, and a page of fewer than 10 rows ends paging. Refresh and retry clear the list and ask for
 * a new location, which reloads page 1 when it arrives.
 */
package com.normevik.vcz.entertainment.ktv;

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
import com.normevik.vcz.entertainment.ktv.details.KTVDescribActivity;
import com.normevik.vcz.map.WhhMapActivity;
import com.normevik.vcz.search.SearchActivity;

public class KTVActivity extends BaseActivity implements View.OnClickListener,
		PullDownListView.OnRefreshListioner, OnSceneCallBack, LoadingListener {
	String id, Intenttitle;

	ImageButton back;
	ImageButton search;
	TextView title;
	LinearLayout top;
	FollowKTVListAdapter adapter;

	ImageView map;

	PullDownListView downListView;
	ListView list;
	KTVInfos infos;
	LoadingHelper helper;

	int page = 1;

	/**
	 * isfinish stops further page loads once a page of fewer than 10 rows arrives.
	 */
	boolean isfinish, isrefresh, isloading;

	int firstItem, visableItem, totalItem;

	View footview;

	public KTVLocationListener myListener;
	public LocationClient mLocationClient = null;
	/**
	 * The last location fix, in degrees times one million; until it is set, scrolling loads
	 * nothing and getdata has no coordinates to send.
	 */
	GeoPoint point = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.traffic_bus_layout);
		// titleInit must run before init, because init reads downListView, which titleInit looks
		// up.
		titleInit();
		init();
	}

	private void init() {
		adapter = new FollowKTVListAdapter(this);
		list = downListView.mListView;
		GetMyLocation();
		list.setAdapter(adapter);
		list.setOnScrollListener(new AbsListView.OnScrollListener() {

			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {

				// page is raised before the request so that getdata sends the next page; OnFailed
				// lowers it again if that request fails.
				if (isfinish == false && !isloading && point != null
						&& totalItem == firstItem + visableItem) {
					page++;
					getdata();
				}

			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,
					int visibleItemCount, int totalItemCount) {
				if (isfinish == false) {
					firstItem = firstVisibleItem;
					visableItem = visibleItemCount;
					totalItem = totalItemCount;
				}
			}
		});

		list.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Intent intent = new Intent();

				intent.setClass(KTVActivity.this,
						KTVDescribActivity.class);
				// Row positions run one past adapter indexes; a position past the last item, such
				// as the footer, is ignored.
				if (position - 1 >= adapter.getArray().size()) {
					return;
				}
				intent.putExtra("id", adapter.getArray().get(position-1).id);
				intent.putExtra("title", Intenttitle);
				startActivity(intent);
			}
		});
	}

	private void titleInit() {

		Intent intent = getIntent();
		id = intent.getStringExtra("id");
		Intenttitle = intent.getStringExtra("title");
		title = (TextView) findViewById(R.id.top_title_textview);
		title.setText(Intenttitle);
		top = (LinearLayout) findViewById(R.id.top_title_linear);
		top.setOnClickListener(this);
		map = (ImageView) findViewById(R.id.top_title_image_map);
		map.setVisibility(View.VISIBLE);
		back = (ImageButton) findViewById(R.id.top_title_back_ibtn);
		back.setOnClickListener(this);
		search = (ImageButton) findViewById(R.id.top_title_search_ibtn);
		search.setOnClickListener(this);
		helper = new LoadingHelper(this, findViewById(R.id.prompt_linear));
		helper.SetListener(this);
		helper.ShowLoading();

		downListView = (PullDownListView) findViewById(R.id.traffic_bus_layout_pulldownlistview);
		downListView.setRefreshListioner(this);

	}

	@Override
	public void onClick(View v) {
		Intent intent = null;
		switch (v.getId()) {
		case R.id.top_title_search_ibtn:
			intent = new Intent();
			intent.setClass(this, SearchActivity.class);
			intent.putExtra("intent", "19");
			startActivity(intent);
			break;
		case R.id.top_title_back_ibtn:
			finish();
			break;
		// The map icon and the whole title bar both open the map, passing the category id as
		// MapType.
		case R.id.top_title_image_map:
			// 跳转到地图界面
			intent = new Intent(this, WhhMapActivity.class);
			intent.putExtra("MapType", id);
			startActivity(intent);
			break;
		case R.id.top_title_linear:
			// 跳转到地图界面
			intent = new Intent(this, WhhMapActivity.class);
			intent.putExtra("MapType", id);
			startActivity(intent);
			break;
		}
	}

	private void GetMyLocation() {

		stopLocation();
		myListener = new KTVLocationListener();
		// Each call makes and starts a new LocationClient. Refresh and retry call this again, and
		// the earlier client is stopped first.
		mLocationClient = new LocationClient(getApplicationContext());
		mLocationClient.registerLocationListener(myListener);
		LocationClientOption option = new LocationClientOption();
		option.setOpenGps(true); // 打开gps
		option.setAddrType("all");
		option.setCoorType("bd09ll"); // 设置坐标类型
		option.disableCache(true);
		option.setPoiNumber(5);
		option.setPoiDistance(1000); // poi查询距离
		option.setPoiExtraInfo(true);
		mLocationClient.setLocOption(option);
		mLocationClient.start();
	}

	class KTVLocationListener implements BDLocationListener {

		@Override
		public void onReceiveLocation(BDLocation location) {
			// A null fix, or one that arrives while the activity is finishing, asks the running
			// client for another fix and loads nothing.
			if (location == null || KTVActivity.this.isFinishing()) {
				if (mLocationClient != null && mLocationClient.isStarted()) {
					mLocationClient.requestLocation();
				} else
					Log.d("LocSDK3", "mLocationClient is null or not started");
			} else {
				// 接收定位
				point = new GeoPoint((int) (location.getLatitude() * 1e6),
						(int) (location.getLongitude() * 1e6));
				Log.e("RestaurantActivity", "纬度：" + location.getLatitude()
						+ " 经度：" + location.getLongitude());
				list.setAdapter(adapter);
				// Every fix, including the one that follows a refresh or retry, triggers a load of
				// the current page.
				getdata();
			}
		}

		@Override
		public void onReceivePoi(BDLocation arg0) {

		}
	}

	@Override
	public void onRefresh() {
		Handler handler = new Handler();
		// After 1.5 s the list goes back to page 1 and the footer is removed and nulled so the
		// next success adds it again. A new location request then reloads the data, and the pull
		// indicator closes before that data arrives.
		handler.postDelayed(new Runnable() {

			@Override
			public void run() {
				page = 1;
				isrefresh = true;
				isfinish = false;
				if (footview != null) {
					list.removeFooterView(footview);
					footview = null;
				}
				adapter.ClearData();
				GetMyLocation();
				downListView.onRefreshComplete();
			}
		}, 1500);
	}

	@Override
	public void onLoadMore() {

	}

	@Override
	public void OnFailed(int status, String info, NetSceneBase netScene) {
		isloading = false;
		// A failure only undoes the page step made by the scroll listener; page 1 is never
		// lowered.
		if (page > 1) {
			page--;
		}
		helper.ShowErrorInfo(GetErrorInfo(status, info));
	}

	@Override
	public void OnSuccess(Object data, NetSceneBase netScene) {
		isloading = false;
		infos = (KTVInfos) data;
		helper.Hide();

		setfootview();
		// An empty first page shows the empty prompt. Any page under 10 rows, an empty later page
		// included, ends paging and removes the footer, with a toast only after page 1.
		if (page == 1 && infos.items.size() == 0) {
			helper.ShowEmptyData();
		} else {
			if (infos.items.size() < 10) {
				isfinish = true;
				if (page != 1) {
					Toast.makeText(this, R.string.Data_Loading_Finished, Toast.LENGTH_SHORT)
							.show();
				}
				adapter.AddItems(infos.items);
				list.removeFooterView(footview);
				footview = null;
			} else {
				adapter.AddItems(infos.items);
			}
		}
	}

	private void getdata() {
		isrefresh = false;
		DoGetKTVScene scene = new DoGetKTVScene();
		// id must be the text of a decimal integer or parseInt throws, and point must already hold
		// a fix. Example: latitude 30.5 was stored as 30500000, and dividing by 1E6 sends the text
		// 30.5.
		scene.setType(Integer.parseInt(id), "" + point.getLatitudeE6() / 1E6,
				"" + point.getLongitudeE6() / 1E6);
		scene.doScene(this, page, id);
	}

	private void setfootview() {
		// The footer and the adapter are attached once; the adapter is set after addFooterView, as
		// older ListView versions require.
		if (footview == null) {
			footview = getLayoutInflater().inflate(R.layout.bottom_progress,
					null);
			list.addFooterView(footview);
			list.setAdapter(adapter);
		}
	}

	@Override
	public void OnRetryClick() {
		helper.ShowLoading();
		page = 1;
		adapter.ClearData();
		GetMyLocation();
	}

	/**
	 * Unregisters and stops the current client, if there is one, so an old client stops delivering
	 * fixes once a new one starts or the activity is destroyed.
	 */
	private void stopLocation() {
		if (mLocationClient != null) {
			mLocationClient.unRegisterLocationListener(myListener);
			mLocationClient.stop();
		}
	}

	@Override
	protected void onDestroy() {
		stopLocation();
		super.onDestroy();
	}
}
