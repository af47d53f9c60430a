/*
 * Lists nearby companies of type 20, page by page. It first gets the device position from the
 * Baidu LocationClient; each fix stores point and requests the current page through
 * DoGetOtherScene. The result arrives in OnSuccess and is appended to the adapter. Scrolling to
 * the end raises page and fetches the next one, while isloading and isfinish block overlapping or
 * pointless requests. Pull-to-refresh clears the list, resets page to 1 and starts a new location
 * client, whose fix reloads the first page.
 */
package com.normevik.vcz.entertainment.other;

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
import com.normevik.vcz.entertainment.other.details.OtherDescribActivity;
import com.normevik.vcz.map.WhhMapActivity;
import com.normevik.vcz.search.SearchActivity;

public class OtherActivity extends BaseActivity implements View.OnClickListener,
		OnSceneCallBack, LoadingListener, PullDownListView.OnRefreshListioner {
	TextView title;
	LinearLayout top;
	ImageButton back, search;
	PullDownListView downListView;

	ListView list;
	OtherInfos infos;
	LoadingHelper helper;
	FollowOtherListAdapter adapter;
	View footview;
	/**
	 * isloading blocks a second page request while one is in flight.
	 */
	boolean isloading;
	/**
	 * Set once a page returns fewer than ten items; it stops further page loads and scroll
	 * tracking.
	 */
	boolean isfinish;
	boolean isrefresh;
	/**
	 * The three scroll positions are copied from onScroll and compared when the scroll state
	 * changes.
	 */
	int visableItem;
	int firstItem;
	int totalItem;
	/**
	 * Category code sent to the server and passed to the search and map screens.
	 */
	final int type = 20;
	ImageView map;
	/**
	 * Page index sent with each request, starting at 1.
	 */
	int page = 1;
	public LocationClient mLocationClient = null;
	public KTVLocationListener myListener;
	/**
	 * Last location fix; null until the first fix arrives, and scroll paging waits for it.
	 */
	GeoPoint point = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.traffic_bus_layout);
		// titleInit must run first, because it sets list from the pull-down view and init then
		// uses list.
		titleInit();
		init();
	}

	@Override
	protected void onDestroy() {
		// Stops the location client first, so no later fix calls back into a destroyed activity.
		stopLocation();
		super.onDestroy();
	}

	private void stopLocation() {
		if (mLocationClient != null) {
			mLocationClient.unRegisterLocationListener(myListener);
			mLocationClient.stop();
		}
	}

	private void init() {
		adapter = new FollowOtherListAdapter(this);
		list.setAdapter(adapter);
		GetMyLocation();

		list.setOnScrollListener(new AbsListView.OnScrollListener() {

			public void onScrollStateChanged(AbsListView view, int s) {
				// With the last item visible, for example first 12 plus visible 8 equal to total
				// 20, and with no load running, paging not finished and a fix known, the next page
				// is requested.
				if (!isfinish && !isloading && point != null) {
					if (firstItem + visableItem == totalItem) {
						isloading = true;
						page++;
						getdata();
					}
				}

			}

			public void onScroll(AbsListView view, int firstVisibleItem,
					int visibleItemCount, int totalItemCount) {
				if (!isfinish) {
					firstItem = firstVisibleItem;
					visableItem = visibleItemCount;
					totalItem = totalItemCount;
				}
			}
		});

		list.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			public void onItemClick(AdapterView<?> arg0, View arg1,
					int position, long arg3) {
				Intent intent = new Intent();
				intent.setClass(OtherActivity.this, OtherDescribActivity.class);
				// The code treats position 0 as a non-data row, so position 3 opens item 2; the
				// range check ignores that row and any footer row.
				int index = position - 1;
				if (index < 0 || index >= adapter.getArray().size()) {
					return;
				}
				intent.putExtra("id", adapter.getArray().get(index).id);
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
		// list is the inner ListView of the pull-down view, and init relies on it.
		list = downListView.mListView;
	}

	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.top_title_search_ibtn:
			Intent intent = new Intent();
			intent.setClass(this, SearchActivity.class);
			intent.putExtra("intent", "" + type);
			startActivity(intent);
			break;
		case R.id.top_title_back_ibtn:
			finish();
			break;
		case R.id.top_title_linear:
			intent = new Intent(this, WhhMapActivity.class);
			intent.putExtra("MapType", "" + type);
			startActivity(intent);
			break;
		case R.id.top_title_image_map:
			intent = new Intent(this, WhhMapActivity.class);
			intent.putExtra("MapType", "" + type);
			startActivity(intent);
			break;
		default:
			break;
		}
	}

	class KTVLocationListener implements BDLocationListener {

		public void onReceiveLocation(BDLocation location) {

			if (location != null && !isFinishing()) {
				// GeoPoint takes integer microdegrees, so degrees are scaled by 1e6: 22.543096
				// becomes 22543096.
				GeoPoint p = new GeoPoint((int) (location.getLatitude() * 1e6),
						(int) (location.getLongitude() * 1e6));
				point = p;
				Log.e("RestaurantActivity", "纬度："
						+ String.valueOf(location.getLatitude()) + " 经度："
						+ String.valueOf(location.getLongitude()));

				// Each fix requests the current page.
				getdata();
			} else {
				// With no location, or with the activity finishing, a new fix is asked for if the
				// client is running.
				if (mLocationClient != null && mLocationClient.isStarted())
					mLocationClient.requestLocation();
				else
					Log.d("LocSDK3", "mLocationClient is null or not started");
			}
		}

		public void onReceivePoi(BDLocation poiLocation) {
		}
	}

	/**
	 * Each call creates and starts a new LocationClient. Refresh relies on this to fetch
	 * the first page again.
	 */
	private void GetMyLocation() {

		// The previous client is stopped and unregistered first, so only one listener reports
		// fixes.
		stopLocation();
		myListener = new KTVLocationListener();
		mLocationClient = new LocationClient(this.getApplicationContext());
		mLocationClient.registerLocationListener(myListener);

		LocationClientOption option = new LocationClientOption();
		option.setOpenGps(true); // 打开gps
		option.setAddrType("all");
		option.setCoorType("bd09ll"); // 设置坐标类型
		option.disableCache(true);
		option.setPoiNumber(5);
		option.setPoiDistance(1000.0f);
		option.setPoiExtraInfo(true);
		mLocationClient.setLocOption(option);
		mLocationClient.start();
	}

	private void getdata() {
		DoGetOtherScene scene = new DoGetOtherScene();
		// point is converted back to degrees, so 22543096 / 1e6 gives "22.543096"; point must be
		// non-null here.
		scene.setType(type, "" + point.getLatitudeE6() / 1e6,
				"" + point.getLongitudeE6() / 1e6);
		scene.doScene(this, page);
	}

	private void setfootview() {
		// Adds the progress footer at most once; every place that removes the footer also clears
		// footview, so a later success can add it again.
		if (footview == null) {
			footview = getLayoutInflater().inflate(R.layout.bottom_progress,
					null);
			list.addFooterView(footview);
			list.setAdapter(adapter);
		}
	}

	public void onRefresh() {
		Handler mHandler = new Handler();
		// The reset runs 1500 ms after the pull. It clears data and footer, restarts location for
		// page 1, and ends the pull animation before new data arrives.
		mHandler.postDelayed(new Runnable() {
			public void run() {
				isfinish = false;
				page = 1;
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

	public void onLoadMore() {
	}

	/**
	 * With a known position, retry asks for the same page again; without one, it restarts location
	 * from page 1.
	 */
	public void OnRetryClick() {
		helper.ShowLoading();
		if (point != null) {
			isloading = true;
			getdata();
		} else {
			page = 1;
			GetMyLocation();
		}
	}

	public void OnFailed(int status, String info, NetSceneBase netScene) {
		// Clearing isloading lets the next scroll to the end try again.
		isloading = false;
		helper.ShowErrorInfo(GetErrorInfo(status, info));
	}

	public void OnSuccess(Object data, NetSceneBase netScene) {
		isloading = false;
		infos = (OtherInfos) data;
		helper.Hide();
		setfootview();
		// An empty first page shows the empty prompt. A page under ten items, for example 7, or an
		// empty later page is appended, ends paging with a toast and removes the footer. A page of
		// ten or more is appended and paging stays open.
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
}
