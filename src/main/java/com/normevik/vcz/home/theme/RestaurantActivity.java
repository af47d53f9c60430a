/*
 * Shows a paged list of companies for a category id taken from the launching intent, queried
 * around the device's current position. Startup wires the title bar and list, then starts a
 * location client whose fixes store a GeoPoint and call doLoadMore. doLoadMore sends one
 * GetCompanyScene request at a time for pageIndex. The network callbacks append rows, release
 * restScene, advance the page and stop paging once a page comes back short. Pull-to-refresh and
 * retry reset the paging fields and post a handler message that reruns doLoadMore with the last
 * stored point.
 */
package com.normevik.vcz.home.theme;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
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
import com.normevik.adapter.WhhAdapter;
import com.normevik.adapter.WhhListItem;
import com.normevik.btlistview.PullDownListView;
import com.normevik.btlistview.PullDownListView.OnRefreshListioner;
import com.normevik.logic.GetCompanyScene;
import com.normevik.model.GetCompanyItems;
import com.normevik.network.NetSceneBase;
import com.normevik.network.OnSceneCallBack;
import com.normevik.tools.Log;
import com.normevik.ui.view.LoadingHelper;
import com.normevik.ui.view.LoadingListener;
import com.normevik.vcz.BaseActivity;
import com.normevik.vcz.R;
import com.normevik.vcz.map.WhhMapActivity;
import com.normevik.vcz.search.SearchActivity;

public class RestaurantActivity extends BaseActivity implements
		OnRefreshListioner, LoadingListener, OnSceneCallBack,
		android.view.View.OnClickListener {

	/**
	 * Message code handled by mHandler; retry and refresh send it to rerun doLoadMore.
	 */
	private static final int getLocationSuccess = 0;
	/**
	 * Set once a page returns fewer than DataSizePerPage items; doLoadMore does nothing until
	 * retry or refresh clears it.
	 */
	boolean isFinished = false;
	/**
	 * One-based page number passed to doScene and advanced only in OnSuccess.
	 */
	int pageIndex = 1;
	int DataSizePerPage = 10;
	public currentLocationListener myListener;
	ListView listView;
	View listFootView;
	WhhAdapter restAdapter;
	/**
	 * The in-flight request; while non-null doLoadMore is blocked, and callbacks compare against
	 * it to drop responses from replaced requests.
	 */
	GetCompanyScene restScene;
	LoadingHelper loadingHelper;
	GetCompanyItems items;
	ImageView goBack, mapImage, searchBtn;
	TextView titleText;
	LinearLayout mapLinear;
	Intent intent;
	private Message msg;
	String id, title;

	private Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {

			case getLocationSuccess:
				doLoadMore();
				break;

			}
		}
	};
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.restaurant_layout);
		titleInit();
		init();
	}

	@Override
	protected void onDestroy() {
		// Unregister before stopping so no late fix calls doLoadMore after the activity is
		// destroyed.
		if (mLocationClient != null) {
			mLocationClient.unRegisterLocationListener(myListener);
			mLocationClient.stop();
		}
		super.onDestroy();
	}

	/**
	 * The client keeps running after the first fix, so every later fix also calls doLoadMore; the
	 * restScene and isFinished guards stop duplicate requests.
	 */
	private void GetMyLocation() {
		myListener = new currentLocationListener();
		mLocationClient = new LocationClient(
				getApplicationContext());
		mLocationClient.registerLocationListener(myListener);

		LocationClientOption option = new LocationClientOption();
		option.setOpenGps(true); // 打开gps
		option.setAddrType("all");
		option.setCoorType("bd09ll");
		option.disableCache(true);// 禁止启用缓存定位
		option.setPoiNumber(5); // 最多返回POI个数
		option.setPoiDistance(1000); // poi查询距离
		option.setPoiExtraInfo(true); // 是否需要POI的电话和地址等详细信息
		mLocationClient.setLocOption(option);

		mLocationClient.start();
	}

	private void titleInit() {
		Intent intent = getIntent();
		// id must be numeric because doLoadMore parses it with Integer.parseInt; title is also
		// forwarded to the detail screen.
		id = intent.getStringExtra("id");
		title = intent.getStringExtra("title");
		titleText = (TextView) findViewById(R.id.top_title_textview);
		titleText.setText(title);

		mapImage = (ImageView) findViewById(R.id.top_title_image_map);
		mapImage.setVisibility(View.VISIBLE);
		mapLinear = (LinearLayout) findViewById(R.id.top_title_linear);
		mapLinear.setOnClickListener(this);
		goBack = (ImageView) findViewById(R.id.top_title_back_ibtn);
		goBack.setOnClickListener(this);

		searchBtn = (ImageView) findViewById(R.id.top_title_search_ibtn);
		searchBtn.setOnClickListener(this);
	}

	private PullDownListView mPullDownView;

	private void init() {
		mPullDownView = (PullDownListView) findViewById(R.id.restaurant_pulldown_listview);
		mPullDownView.setRefreshListioner(this);
		loadingHelper = new LoadingHelper(this, findViewById(R.id.prompt_linear));
		loadingHelper.ShowLoading();
		loadingHelper.SetListener(this);
		listView = mPullDownView.mListView;
		restAdapter = new WhhAdapter(this);
		listView.setAdapter(restAdapter);
		SetupListScroll();
		// Location starts last because doLoadMore, reached from the first fix, needs the adapter,
		// loadingHelper and list to exist.
		GetMyLocation();

	}

	/**
	 * Requires point to be set by a location fix; coordinates go out as decimal strings, e.g. a
	 * latitude of 39915000 in E6 units becomes "39.915".
	 */
	private void doLoadMore() {
		if (restScene == null && isFinished == false) {
			// The full-screen spinner appears only for the first page outside a pull refresh,
			// which shows its own indicator.
			if (pageIndex == 1 && isRefreshing == false) {
				loadingHelper.ShowLoading();
			}
			// A refresh empties the old rows just before page 1 is requested.
			if (isRefreshing == true && restAdapter != null) {
				restAdapter.Clear();
			}
			restScene = new GetCompanyScene();
			restScene.SetParameter(Integer.parseInt(id), point.getLatitudeE6()
					/ 1E6 + "", point.getLongitudeE6() / 1E6 + "");
			restScene.doScene(this, pageIndex);
			restAdapter.notifyDataSetChanged();

		}
	}

	private void SetupListScroll() {

		listView.setOnScrollListener(new OnScrollListener() {

			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {

			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,
					int visibleItemCount, int totalItemCount) {
				// Fires when the last row is visible, e.g. first 5 plus 6 visible equals a total
				// of 11; onScroll repeats often, so doLoadMore's guard prevents duplicate
				// requests.
				if (firstVisibleItem + visibleItemCount == totalItemCount) {
					// Skips the load when only header and footer rows exist, so an empty list does
					// not page.
					if (totalItemCount - listView.getFooterViewsCount()
							- listView.getHeaderViewsCount() != 0)
						doLoadMore();
				}

			}
		});

		listView.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Row 0 is treated as a header, so data index is position - 1; with 10 items the
				// footer at position 11 gives 10 >= 10 and is ignored.
				if (position - 1 >= restAdapter.getItems().size()) {
					return;
				}
				intent = new Intent(RestaurantActivity.this,
						ThemeInfoActivity.class);
				intent.putExtra("ID", ((WhhListItem)restAdapter.getItems().get(position-1)).id);
				intent.putExtra("TITLE", ((WhhListItem)restAdapter.getItems().get(position-1)).name);
				intent.putExtra("TYPE", 4);
				intent.putExtra("title", title);
				startActivity(intent);
			}

		});

	}

	/**
	 * The footer is added only once, after the first successful page, and setAdapter is called
	 * again so the list includes the newly added footer.
	 */
	private void initListFootView() {
		if (listFootView == null) {
			listFootView = getLayoutInflater().inflate(
					R.layout.bottom_progress, null);
			listView.addFooterView(listFootView);
			listView.setAdapter(restAdapter);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.top_title_search_ibtn:
			intent = new Intent(RestaurantActivity.this,
					SearchActivity.class);
			// The search screen receives the fixed marker "4", while the map screen receives the
			// category id.
			intent.putExtra("intent", "4");
			startActivity(intent);
			break;
		case R.id.top_title_back_ibtn:
			finish();
			break;
		case R.id.top_title_linear:
			intent = new Intent(RestaurantActivity.this,
					WhhMapActivity.class);
			intent.putExtra("MapType", id);
			startActivity(intent);
			break;

		default:
			break;
		}
	}

	@Override
	public void OnFailed(int status, String info, NetSceneBase netScene) {
		// Results of a request replaced by a retry or refresh are ignored.
		if (netScene != restScene)
			return;
		// Clearing restScene lets the next scroll or location fix request the same page again.
		restScene = null;
		isRefreshing = false;
		loadingHelper.ShowErrorInfo(GetErrorInfo(status, info));
	}

	@Override
	public void OnSuccess(Object data, NetSceneBase netScene) {
		// Results of a request replaced by a retry or refresh are ignored.
		if (netScene != restScene)
			return;
		loadingHelper.Hide();
		isRefreshing = false;
		items = (GetCompanyItems) data;

		initListFootView();
		restAdapter.addItem(items.items);

		// An empty first page shows the empty state and leaves restScene set, so no further loads
		// happen until retry or refresh clears it.
		if (items.items.size() == 0 && pageIndex == 1) {
			loadingHelper.ShowEmptyData();
		} else {
			restScene = null;
			// A short page, e.g. 7 of 10, ends paging, removes the footer and shows a toast unless
			// it was the first page.
			if (items.items.size() < DataSizePerPage) {
				isFinished = true;
				if (listFootView != null) {
					listView.removeFooterView(listFootView);
					listFootView = null;
				}
				if (pageIndex != 1) {
					Toast.makeText(this, R.string.Data_Loading_Finished,
							Toast.LENGTH_SHORT).show();
				}
			}
			pageIndex++;
		}

	}

	@Override
	public void OnRetryClick() {
		// Retry restarts from page 1 with an empty adapter, then loads through the handler using
		// the last stored point.
		isFinished = false;
		pageIndex = 1;
		isRefreshing = false;
		restScene = null;
		if (restAdapter != null) {
			restAdapter.Clear();
		}

		if (isRefreshing == true && listFootView != null) {
			listView.removeFooterView(listFootView);
			listFootView = null;
		}
		msg = new Message();
		msg.what = getLocationSuccess;
		mHandler.sendMessage(msg);

	}

	@Override
	public void onRefresh() {
		// After a 500 ms delay the paging state is reset with isRefreshing set, so doLoadMore
		// clears the rows and skips the spinner; onRefreshComplete runs before the response
		// arrives.
		new Handler().postDelayed(new Runnable() {

			@Override
			public void run() {
				isRefreshing = true;
				pageIndex = 1;
				isFinished = false;
				restScene = null;
				if (listFootView != null) {
					listView.removeFooterView(listFootView);
					listFootView = null;
				}
				msg = new Message();
				msg.what = getLocationSuccess;
				mHandler.sendMessage(msg);

				mPullDownView.onRefreshComplete();
				// 通知listview 数据已经改变
				restAdapter.notifyDataSetChanged();
			}
		}, 500);
	}

	private boolean isRefreshing = false;

	@Override
	public void onLoadMore() {

	}
	// 百度定位数据
	public LocationClient mLocationClient = null;
	GeoPoint point = null;

	class currentLocationListener implements BDLocationListener {

		@Override
		public void onReceiveLocation(BDLocation location) {
			// Coordinates are stored scaled by 1e6 as ints, e.g. 39.915 becomes 39915000; a null
			// fix asks the started client for another location.
			if (location != null && !isFinishing()) {
				point = new GeoPoint((int) (location.getLatitude() * 1E6),
						(int) (location.getLongitude() * 1E6));
				Log.e("RestaurantActivity", "纬度："+location.getLatitude()+" 经度："
						+ location.getLongitude());
				doLoadMore();
			} else if (mLocationClient != null && mLocationClient.isStarted()) {

				mLocationClient.requestLocation();
			} else {
				Log.d("LocSDK3", "mLocationClient is null or not started");
			}
		}

		@Override
		public void onReceivePoi(BDLocation poiLocation) {

		}

	}
}
