/*
 * Shows nearby records of type 10 in a pull-to-refresh list, loaded page by page once the device
 * location is known. Startup runs titleInit and then init, because init uses the list that
 * titleInit takes from the pull-down view. init starts a location client whose listener stores the
 * fix in point and calls getdata, which sends the current page with that coordinate. OnSuccess and
 * OnFailed then update page, isloading and isfinish, which the scroll listener reads before it
 * asks for the next page.
 */
package com.normevik.vcz.lifeservice.hospital;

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
import com.normevik.vcz.lifeservice.hospital.details.HospitalDescribActivity;
import com.normevik.vcz.map.WhhMapActivity;
import com.normevik.vcz.search.SearchActivity;

public class HospitalActivity extends BaseActivity implements View.OnClickListener,OnSceneCallBack,PullDownListView.OnRefreshListioner,LoadingListener {
	TextView title;
	LinearLayout top;
	ImageView map;
	ImageButton back,search;
	FollowHospitalListAdapter adapter;
	ListView list;
	PullDownListView downListView ;
	LoadingHelper helper;
	/**
	 * page is the 1-based page last requested. firstItem, visableItem and totalItem hold the
	 * latest scroll figures for the end-of-list test.
	 */
	int page=1,firstItem,visableItem,totalItem;
	/**
	 * isfinish is set once a page returns fewer than 10 rows, and it stops paging until a refresh.
	 * isloading blocks a second scroll request while one is pending.
	 */
	boolean isfinish,isloading;
	HospitalInfos infos;
	View footview;
	public HospitalLocationListener myListener;
	public LocationClient mLocationClient = null ;
	/**
	 * Location in integer microdegrees. It stays null until the first fix, which keeps scroll
	 * paging off.
	 */
	GeoPoint point=null;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.traffic_bus_layout);
		titleInit();
		init();
	}
	
	private void init(){
		adapter=new FollowHospitalListAdapter(this);
		GetMyLocation();
		list.setAdapter(adapter);
		list.setOnScrollListener(new AbsListView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				// Fires on any scroll-state change while the last visible row is the last row,
				// e.g. first 5 + visible 8 == total 13. page is raised before the request, and
				// OnFailed steps it back.
				if (!isfinish && !isloading && point != null
						&& firstItem + visableItem == totalItem) {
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
		list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {
				Intent intent=new Intent();
				intent.setClass(HospitalActivity.this, HospitalDescribActivity.class);
				// Positions are shifted by one, so position 1 is the first record. A position past
				// the data, such as the footer row, is ignored.
				if (arg2 - 1 >= adapter.getArray().size()) return;
				intent.putExtra("id", ((HospitalInfo)adapter.getArray().get(arg2-1)).id);
				startActivity(intent);
			}
		});
	}
	
	private void titleInit(){
		title=(TextView)findViewById(R.id.top_title_textview);
		title.setText("银行");
		top=(LinearLayout)findViewById(R.id.top_title_linear);
		top.setOnClickListener(this);
		map=(ImageView)findViewById(R.id.top_title_image_map);
		map.setVisibility(View.VISIBLE);
		back=(ImageButton)findViewById(R.id.top_title_back_ibtn);
		back.setOnClickListener(this);
		search=(ImageButton)findViewById(R.id.top_title_search_ibtn);
		search.setOnClickListener(this);
		helper = new LoadingHelper(this, findViewById(R.id.prompt_linear));
		helper.SetListener(this);
		helper.ShowLoading();
		downListView=(PullDownListView)findViewById(R.id.traffic_bus_layout_pulldownlistview);
		downListView.setRefreshListioner(this);
		list=downListView.mListView;
	}
	@Override
	public void onClick(View v) {
		switch(v.getId())
		{
			case R.id.top_title_back_ibtn:this.finish();break;
			case R.id.top_title_image_map://地图图标按钮事件
				Intent intent=new Intent(this,WhhMapActivity.class);
			    intent.putExtra("MapType", "10");
				startActivity(intent);
				break;
			case R.id.top_title_search_ibtn://搜索图标按钮事件
				Intent intent2=new Intent();
				intent2.setClass(this, SearchActivity.class);
				intent2.putExtra("intent", "10");
				startActivity(intent2);
				break;
			case R.id.top_title_linear:
				Intent intent3=new Intent(this,WhhMapActivity.class);
				intent3.putExtra("MapType", "10");
				startActivity(intent3);
				break;
		}
	}

	private void GetMyLocation(){
		stopLocation();
		myListener = new HospitalLocationListener();
		mLocationClient = new LocationClient(getApplicationContext());
		mLocationClient.registerLocationListener(myListener);
		LocationClientOption option = new LocationClientOption();
		option.setOpenGps(true);
		option.setAddrType("all");
		// bd09ll asks for Baidu-datum coordinates, and these are the values getdata later sends.
		option.setCoorType("bd09ll");
		option.disableCache(true);
		option.setPoiNumber(5);
		option.setPoiDistance(1000);
		option.setPoiExtraInfo(true);
		mLocationClient.setLocOption(option);
		// Each call creates and starts a new client; the earlier one from retry or refresh is
		// stopped first.
		mLocationClient.start();
	}
	@Override
	protected void onDestroy() {
		stopLocation();
		super.onDestroy();
	}

	private void stopLocation() {
		if (mLocationClient != null) {
			mLocationClient.unRegisterLocationListener(myListener);
			mLocationClient.stop();
		}
	}
	class HospitalLocationListener implements BDLocationListener {
		@Override
		public void onReceiveLocation(BDLocation location) {
			// A fix is used only while the screen is not finishing, and each accepted fix requests
			// the current page. Otherwise the client is asked for a new location if it is running.
			if (location != null&&!isFinishing()) {
				// 38.297615 degrees is stored as 38297615, and getdata divides by 1e6 to send
				// 38.297615 again.
				point=new GeoPoint((int)(location.getLatitude()*1e6), (int)(location.getLongitude()*1e6));
				Log.e("RestaurantActivity","纬度："+location.getLatitude()+" 经度："+
						location.getLongitude());
				getdata();
			}
			else if (mLocationClient != null && mLocationClient.isStarted()) {
				mLocationClient.requestLocation();
			} else {
				Log.d("LocSDK3", "mLocationClient is null or not started");
			}
		}
	
		@Override
		public void onReceivePoi(BDLocation poiLocation) {
		}
	}
	@Override
	public void OnRetryClick() {
		// Retry restarts from page 1 with an empty adapter, and the fresh location fix then
		// triggers the request.
		helper.ShowLoading();
		page=1;
		adapter.ClearData();
		GetMyLocation();
	}

	@Override
	public void onRefresh() {
		Handler handler = new Handler();
		// The reset runs 1.5 seconds later on this thread's looper. onRefreshComplete is called
		// right after the location restart, before any new data arrives.
		handler.postDelayed(new Runnable() {
			@Override
			public void run() {
				page=1;
				isfinish=false;
				adapter.ClearData();
				if(footview!=null) {list.removeFooterView(footview);footview=null;}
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
		// The page raised by the scroll listener is rolled back so the next scroll asks for it
		// again; page 1 is never lowered.
		isloading = false;
		if (page > 1) {
			page--;
		}
		helper.ShowErrorInfo(GetErrorInfo(status, info));
	}

	@Override
	public void OnSuccess(Object data, NetSceneBase netScene) {
	isloading = false;
	infos = (HospitalInfos) data;
	helper.Hide();
	setfootview();
	helper.Hide();
	// A page 1 with no rows shows the empty view. Any page under 10 rows, e.g. 4 rows on page 3,
	// is added as the last one, sets isfinish and drops the footer. A full page keeps the footer
	// for more.
	if (infos.items.size() == 0 && page == 1) {
			helper.ShowEmptyData();
		} else if (infos.items.size() < 10) {
			isfinish = true;
			Toast.makeText(this, R.string.Data_Loading_Finished, Toast.LENGTH_SHORT).show();
			adapter.AddItems(infos.items);
			if (footview != null) {
				list.removeFooterView(footview);
				footview = null;
			}
		} else
			adapter.AddItems(infos.items);
	}
	private void getdata(){
		DoGetHospitalScene scene = new DoGetHospitalScene();
		scene.setType(10,point.getLatitudeE6()/1e6+"",point.getLongitudeE6()/1e6+"");
		scene.doScene(this, page);
	}
	private void setfootview() {
		// The footer is added once, and the adapter is set again so the list shows it.
		if (footview == null) {
			footview = getLayoutInflater().inflate(R.layout.bottom_progress,null);
			list.addFooterView(footview);
			list.setAdapter(adapter);
		}
	}
}
