/*
 * Shows a paged list of shops for the category id passed in the starting intent, around the user's
 * position. A Baidu location fix comes first: the listener stores it in point and calls getdata,
 * which sends the page number, category id and "longitude,latitude" through DoGetShoppingScene.
 * OnSuccess or OnFailed then update the adapter and the LoadingHelper. Scrolling to the end raises
 * page and fetches more until a page returns fewer than 10 items, which sets isfinish.
 * Pull-to-refresh and the retry button reset page and the adapter and start a new location fix, so
 * every fresh load waits for location.
 */
package com.normevik.vcz.shopping;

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
import com.normevik.vcz.map.WhhMapActivity;
import com.normevik.vcz.search.SearchActivity;
import com.normevik.vcz.shopping.details.ShoppingDescribActivity;

public class ShoppingActivity extends BaseActivity implements View.OnClickListener,PullDownListView.OnRefreshListioner,OnSceneCallBack,LoadingListener {

	ListView list;
	LoadingHelper helper;
	FollowShoppingListAdapter adapter;
	PullDownListView downListView;
	View footview;
	/**
	 * True from getdata until OnSuccess or OnFailed, so a scroll stop during a request does not
	 * start a second one.
	 */
	boolean isloading;
	/**
	 * 1-based page number sent with each request; scrolling raises it, OnFailed lowers it again,
	 * and refresh or retry reset it to 1.
	 */
	int page=1;
	/**
	 * Category id from the starting intent; it is sent with each request and passed to the map
	 * screen as MapType.
	 */
	String id;
	ShoppingInfos infos;
	TextView title;
	ImageButton back;
	ImageButton search;
	String TopTitle;
	LinearLayout top;
	boolean isrefresh;
	/**
	 * Set once a page returns fewer than 10 items; it stops paging and scroll tracking until
	 * refresh clears it.
	 */
	boolean isfinish;
	ImageView map;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.traffic_bus_layout);
		// titleInit must run first because it finds the views and sets list, which init uses.
		titleInit();
		init();
	}

	@Override
	protected void onDestroy() {
		if (mLocationClient != null) {
			mLocationClient.stop();
		}
		super.onDestroy();
	}
	/**
	 * Last values from onScroll, kept so onScrollStateChanged can tell whether the last row is in
	 * view.
	 */
	int firstItem;
	int visableItem;
	int totalItem;
	private void init() {
		adapter = new FollowShoppingListAdapter(this);
		// Only starts location; the first request is sent from the listener once a fix arrives.
		GetMyLocation();
		list.setAdapter(adapter);
		list.setOnScrollListener(new AbsListView.OnScrollListener() {

			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				if (isfinish) {
					
				}else{
					// point stays null until the first fix, so paging cannot start before location
					// is known.
					if (!isloading && point != null) {
						// True when the last row is visible: for example, first 5 plus 6 visible
						// equals 11 total. These counts include extra rows such as the footer.
						if (firstItem + visableItem == totalItem) {
							// page is bumped before the request; OnFailed takes it back.
							page++;
							getdata();
						}
					}
				}
			}

			@Override
			public void onScroll(AbsListView view, int firstItem2,
					int visableItem2, int totalItem2) {
				if (isfinish) {
					
				}else{
					firstItem = firstItem2;
					visableItem = visableItem2;
					totalItem = totalItem2;
				}
			}
		});
		list.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {

				// The data index is position minus one, so one row is treated as standing before
				// the data; positions at or past the data size, such as the footer, do nothing.
				if (position - 1 >= adapter.getArray().size()) {
					return;
				}
				Intent intent = new Intent();
				intent.setClass(ShoppingActivity.this, ShoppingDescribActivity.class);
				intent.putExtra("id", adapter.getArray().get(position-1).id);
				intent.putExtra("title", TopTitle);
				startActivity(intent);
			}
			
		});
	}
	
	private void titleInit() {
		Intent intent = getIntent();
		id = intent.getStringExtra("id");
		TopTitle = intent.getStringExtra("title");
		title = (TextView) findViewById(R.id.top_title_textview);
		title.setText(TopTitle);
		back = (ImageButton) findViewById(R.id.top_title_back_ibtn);
		back.setOnClickListener(this);
		search = (ImageButton) findViewById(R.id.top_title_search_ibtn);
		search.setOnClickListener(this);
		map = (ImageView)findViewById(R.id.top_title_image_map);
		map.setVisibility(View.VISIBLE);
		top = (LinearLayout) findViewById(R.id.top_title_linear);
		top.setOnClickListener(this);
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
		case R.id.top_title_back_ibtn:
			finish();
			break;
			
		case R.id.top_title_search_ibtn:
			Intent intent = new Intent();
			intent.setClass(this,SearchActivity.class);
			intent.putExtra("intent", "69");
			startActivity(intent);
			break;
			
		case R.id.top_title_linear:
			Intent mIntent = new Intent(this,WhhMapActivity.class);
			mIntent.putExtra("MapType", id);
			startActivity(mIntent);
			break;
		case R.id.top_title_image_map:
			Intent mapIntent = new Intent(this,WhhMapActivity.class);
			mapIntent.putExtra("MapType", id);
			startActivity(mapIntent);
			break;
		default:
			break;
		}
	}
	
	
	/****************定位**********************/
	public LocationClient mLocationClient = null;
	public ShoppingLocationListener myListener;
	GeoPoint point=null;
	
	/**
	 * Stops any previous client and builds a new one on each call, so retry or refresh do not
	 * leave two clients running; onDestroy stops the last one.
	 */
	private void GetMyLocation() {
		
		 if (mLocationClient != null) {
			 mLocationClient.stop();
		 }
		 myListener = new ShoppingLocationListener();  
		 mLocationClient = new LocationClient(getApplicationContext()); 
		 mLocationClient.registerLocationListener( myListener );
		 LocationClientOption option = new LocationClientOption();
		 option.setOpenGps(true);//可选，默认false,设置是否使用gps
		 option.setAddrType("all");//可选，返回的定位结果包含地址信息
		 option.setCoorType("bd09ll");//可选，设置返回经纬度坐标类型，默认gcj02
		 option.disableCache(true);//禁止启用缓存定位
		 option.setPoiNumber(5);    //最多返回POI个数   
		 option.setPoiDistance(1000); //poi查询距离        
		 option.setPoiExtraInfo(true);
		 mLocationClient.setLocOption(option);
		 mLocationClient.start();
	}

	@Override
	public void OnRetryClick() {
		helper.ShowLoading();
		// Retry starts over from page 1 with an empty list; data comes back only after the new
		// location fix calls getdata.
		page = 1;
		adapter.ClearData();
		GetMyLocation();
	}

	@Override
	public void OnFailed(int errorCode, String Info, NetSceneBase netScene) {
		isloading = false;
		// Page 1 is never lowered, so a failed first load stays on page 1.
		if (page > 1) {
			page--;
		}
		helper.ShowErrorInfo(GetErrorInfo(errorCode, Info));
	}
	@Override
	public void OnSuccess(Object result, NetSceneBase netScene) {
		isloading = false;
		infos = (ShoppingInfos) result;
		// Adds the loading footer first if none exists; the short-page branch below may remove it
		// again at once.
		setfootview();
		helper.Hide();
		// An empty first page shows the empty-data view. Page 3 with 4 items takes the next
		// branch: isfinish is set, a finished toast shows, the 4 items are added and the footer is
		// removed. A page of 10 or more items is just added.
		if (infos.items.size()==0&&page==1) {
			helper.ShowEmptyData();
		}else if (infos.items.size()<10) {
			isfinish = true;
			if (page!=1) {
				Toast.makeText(this, R.string.Data_Loading_Finished, Toast.LENGTH_SHORT).show();
			}
			adapter.AddItems(infos.items);
			if (footview!=null) {
				list.removeFooterView(footview);
				footview=null;
			}
		}else{
			adapter.AddItems(infos.items);
		}
	}
	
	/******上啦下啦************/
	@Override
	public void onRefresh() {
		Handler handler = new Handler();
		// The reset runs 1500 ms after the pull and then closes the refresh header; new data
		// arrives later through the location listener.
		handler.postDelayed(new Runnable() {
			
			@Override
			public void run() {
				page = 1;
				isfinish = false;
				adapter.ClearData();
				if (footview!=null) {
					list.removeFooterView(footview);
					footview = null;
				}
				GetMyLocation();
				downListView.onRefreshComplete();
			}
		}, 1500);
		
	}

	@Override
	public void onLoadMore() {
		
		
	}

	/**
	 * point must already be set. Coordinates are kept as integer millionths of a degree and
	 * divided back here, longitude first: a latitude of 30.5 is kept as 30500000 and sent as 30.5.
	 */
	private void getdata() {
		isloading = true;
		new DoGetShoppingScene().doScene(this, page + "", id, "0", "0",
				point.getLongitudeE6() / 1e6 + "," + point.getLatitudeE6() / 1e6);
	}
	
	private void setfootview() {
		if (footview==null) {
			// setAdapter is called again after adding the footer so the list picks up the new
			// footer row.
			footview = getLayoutInflater().inflate(R.layout.bottom_progress, null);
			list.addFooterView(footview);
			list.setAdapter(adapter);
		}
	}
	/**
	 * 实现实位回调监听
	 */
	class ShoppingLocationListener implements BDLocationListener {

		@Override
		public void onReceiveLocation(BDLocation location) {
			// A fix is ignored once the activity is finishing; a null location makes the client
			// ask for another fix if it is still started.
			if (location != null && !ShoppingActivity.this.isFinishing()) {
				// GeoPoint takes latitude then longitude in millionths of a degree; the int cast
				// drops any further digits.
				point = new GeoPoint((int) (location.getLatitude() * 1e6),
						(int) (location.getLongitude() * 1e6));
				Log.e("RestaurantActivity", "纬度："+location.getLatitude()+" 经度："+location.getLongitude());
				// Each accepted fix sends a request for the current page.
				getdata();
			} else {
				if (mLocationClient != null && mLocationClient.isStarted()) {
					mLocationClient.requestLocation();
				} else
					Log.d("LocSDK3", "mLocationClient is null or not started");
			}
		}

		public void onReceivePoi(BDLocation poiLocation) {
		}
	}

}
