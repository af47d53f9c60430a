/*
 * Lists companies of type 11 near the user, page by page. Nothing is requested until the location
 * client reports a fix: HospitalLocationListener stores it in point and calls getdata, whose reply
 * comes back to OnSuccess or OnFailed on this activity. Scrolling to the bottom raises page and
 * fetches the next one, guarded by isloading and isfinish. Retry and pull-to-refresh go back to
 * page 1, clear the adapter and start location again.
 */
package com.normevik.vcz.lifeservice.other;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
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
import com.normevik.btlistview.PullDownListView.OnRefreshListioner;
import com.normevik.network.NetSceneBase;
import com.normevik.network.OnSceneCallBack;
import com.normevik.tools.Log;
import com.normevik.ui.view.LoadingHelper;
import com.normevik.ui.view.LoadingListener;
import com.normevik.vcz.BaseActivity;
import com.normevik.vcz.R;
import com.normevik.vcz.lifeservice.other.details.OtherDescribActivity;
import com.normevik.vcz.map.WhhMapActivity;
import com.normevik.vcz.search.SearchActivity;

public class OtherActivity extends BaseActivity implements OnClickListener,
		OnRefreshListioner, OnSceneCallBack, LoadingListener {

	ImageButton back, search;
	ImageView map;
	TextView title;
	PullDownListView downListView;
	ListView list;
	FollowOtherListAdapter adapter;
	LoadingHelper helper;
	LinearLayout top;

	View footview;
	/**
	 * Scroll position as last reported by onScroll, read by the bottom check in
	 * onScrollStateChanged.
	 */
	int firstItem, visableItem, totalItem;
	final int type = 11;
	int page = 1;
	/**
	 * isfinish stops paging once a short page has arrived, and isloading blocks a second page
	 * request while one is out.
	 */
	boolean isfinish, isloading,isrefresh;
	OtherInfos infos;

	// 刷新定位相关
	public LocationClient mLocationClient = null;
	public HospitalLocationListener myListener;
	GeoPoint point = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.traffic_bus_layout);
		titleInit();
		init();
	}

	private void init() {
		adapter = new FollowOtherListAdapter(this);
		GetMyLocation();
		list.setAdapter(adapter);
		list.setOnScrollListener(new OnScrollListener() {
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				// More is loaded only when the last item is visible (first 5 plus visible 6 equals
				// total 11), no request is out, paging hasn't finished and a location is known;
				// OnFailed lowers the page again if the request fails.
				if (!isfinish && !isloading && point != null
						&& (firstItem + visableItem == totalItem)) {
					isloading = true;
					page++;
					getdata();
				}
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,
					int visibleItemCount, int totalItemCount) {
				if (!isfinish) {
					firstItem = firstVisibleItem;
					visableItem = visibleItemCount;
					totalItem = totalItemCount;
				}
			}
		});
		list.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				Intent intent = new Intent();
				// List positions run one ahead of the adapter array, so a position past its end,
				// such as the footer row, is ignored.
				if (position - 1 >= adapter.getArray().size()) {
					return;
				}
				intent.setClass(OtherActivity.this, OtherDescribActivity.class);
				intent.putExtra("id", adapter.getArray().get(position - 1).id);
				startActivity(intent);

			}
		});
	}

	private void titleInit() {
		title = (TextView) findViewById(R.id.top_title_textview);
		title.setText("其他");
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
		list = downListView.mListView;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.top_title_search_ibtn: {
			Intent intent = new Intent();
			intent.setClass(OtherActivity.this, SearchActivity.class);
			// Search and both map entries get 11 as a string, matching this list's type.
			intent.putExtra("intent", 11 + "");
			startActivity(intent);
		}
			break;
		case R.id.top_title_back_ibtn: {
			finish();
		}
			break;
		case R.id.top_title_linear: {
			Intent intent = new Intent(this, WhhMapActivity.class);
			intent.putExtra("MapType", 11 + "");
			startActivity(intent);
		}
			break;
		case R.id.top_title_image_map: {
			Intent intent = new Intent(this, WhhMapActivity.class);
			intent.putExtra("MapType", 11 + "");
			startActivity(intent);
		}
			break;
		default:
			break;
		}
	}

	// 获取当前位置经纬度
	private void GetMyLocation() {
		// Each call stops the earlier client before building and starting a new one.
		stopLocation();
		myListener = new HospitalLocationListener();
		mLocationClient = new LocationClient(getApplicationContext());
		mLocationClient.registerLocationListener(myListener);
		LocationClientOption option = new LocationClientOption();
		option.setOpenGps(true);// 打开gps
		option.setAddrType("all");// 返回的定位结果包含地址信息
		option.setCoorType("bd09ll");// 设置坐标类型
		option.disableCache(true);// 禁用缓存定位数据
		option.setPoiNumber(5); // 最多返回POI个数
		option.setPoiDistance(1000); // poi查询距离
		option.setPoiExtraInfo(true); // 是否需要POI的电话和地址等详细信息
		mLocationClient.setLocOption(option);
		mLocationClient.start();
	}

	class HospitalLocationListener implements BDLocationListener {
		@Override
		public void onReceiveLocation(BDLocation location) {
			// A fix is ignored once the activity is finishing; otherwise it is kept in
			// micro-degrees (latitude 39.915 becomes 39915000) and triggers a request for the
			// current page. A null fix asks the running client for another.
			if (location != null && !(OtherActivity.this.isFinishing())) {
				point = new GeoPoint((int) (location.getLatitude() * 1e6),
						(int) (location.getLongitude() * 1e6));
				Log.e("RestaurantActivity", "纬度：" + location.getLatitude()
						+ " 经度：" + location.getLongitude());
				getdata();
			} else if (mLocationClient != null && mLocationClient.isStarted()) {
				mLocationClient.requestLocation();
			} else
				Log.d("LocSDK3", "mLocationClient is null or not started");
		}

		@Override
		public void onReceivePoi(BDLocation location) {
		}
	}

	@Override
	public void OnRetryClick() {
		// Retry starts over at page 1 with an empty list and a new location request, whose fix
		// fetches the data.
		helper.ShowLoading();
		page = 1;
		adapter.ClearData();
		GetMyLocation();
	}

	@Override
	protected void onDestroy() {
		// The client is stopped here so that no more fixes reach the listener after the activity
		// is destroyed.
		stopLocation();
		super.onDestroy();
	}

	private void stopLocation() {
		if (mLocationClient != null) {
			mLocationClient.unRegisterLocationListener(myListener);
			mLocationClient.stop();
		}
	}

	@Override
	public void OnFailed(int status, String info, NetSceneBase netScene) {
		isloading = false;
		// Undoing the scroll's increment makes the next scroll ask for the same page again; page 1
		// stays at 1.
		if (page > 1) {
			page--;
		}
		helper.ShowErrorInfo(GetErrorInfo(status, info));
	}

	@Override
	public void OnSuccess(Object data, NetSceneBase netScene) {
		isloading = false;
		infos = (OtherInfos) data;
		// The progress footer is added before the result is checked, and it is removed once the
		// last page arrives.
		setfootview();
		helper.Hide();
		// An empty first page shows the empty view. A page under ten items, such as 7, counts as
		// the last one, so paging stops and the footer is removed. A full page is just appended.
		if (infos.items.size() == 0 && page == 1) {
			helper.ShowEmptyData();
		} else if (infos.items.size() < 10) {
			isfinish = true;
			Toast.makeText(this, R.string.Data_Loading_Finished,
					Toast.LENGTH_SHORT).show();
			adapter.AddItems(infos.items);
			if (footview != null) {
				list.removeFooterView(footview);
				footview = null;
			}
		} else {
			adapter.AddItems(infos.items);
		}
	}

	@Override
	public void onRefresh() {
		// The reset runs 1.5 seconds later on the calling thread's looper; onRefreshComplete is
		// called as soon as the new location request starts, before its data arrives.
		Handler handler = new Handler();
		// 1.5秒后更新ListView里的内容
		handler.postDelayed(new Runnable() {
			@Override
			public void run() {
				page = 1;
				isfinish = false;
				adapter.ClearData();
				if (footview != null) {
					list.removeFooterView(footview);
					footview = null;
				}
				GetMyLocation();
				downListView.onRefreshComplete();
			}
		}, 1500);
	}

	/**
	 * Loading more is driven by the scroll listener in init instead.
	 */
	@Override
	public void onLoadMore() {

	}

	private void getdata() {
		DoGetOtherScene scene = new DoGetOtherScene();
		// The stored micro-degrees go back to degree strings, so 39915000 becomes "39.915"; point
		// must already be set.
		scene.setType(
				type,
				""	+ point.getLatitudeE6() / 1e6,
				""	+ point.getLongitudeE6() / 1e6);
		scene.doScene(this, page);
	}

	private void setfootview() {
		// The footer is added only once, and the adapter is set again afterwards so the list shows
		// it.
		if (footview == null) {
			footview = getLayoutInflater().inflate(R.layout.bottom_progress,
					null);
			list.addFooterView(footview);
			list.setAdapter(adapter);
		}

	}
}
