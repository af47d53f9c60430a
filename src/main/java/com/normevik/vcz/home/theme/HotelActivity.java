/*
 * Shows a paged list of places for the category id passed in the intent, ordered around the
 * device's current location. GetMyLocation starts the location client. Each location fix stores
 * point and calls doLoadMore, which also runs when the list is scrolled to its end and when the
 * handler receives the getLocationSuccess message. hotelScene serves as both the in-flight request
 * and a lock, and pageIndex and isFinished track paging. OnSuccess and OnFailed accept only the
 * response of the current hotelScene. Retry and pull-to-refresh reset the paging state and trigger
 * a reload through the handler.
 */
package com.normevik.vcz.home.theme;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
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

/**
 * 酒店
 */
public class HotelActivity extends BaseActivity
		implements PullDownListView.OnRefreshListioner,LoadingListener,OnSceneCallBack,
				View.OnClickListener{
	
	ImageView goBack;
	ImageView mapImage;
	ListView listView;
	LoadingHelper loadingHelper;
	TextView titleText;
	private PullDownListView mPullDownView;
	View listFootView;
	LinearLayout mapLinear;
	GetCompanyScene hotelScene;
	WhhAdapter hotelAdapter;
	GetCompanyItems items;
	Intent intent;
	ImageView searchBtn;
	/**
	 * id comes from the intent and must parse as an integer, because doLoadMore passes it through
	 * Integer.parseInt.
	 */
	String title,id;
	
	boolean isFinished=false;
	/**
	 * pageIndex counts from 1 and advances only after a successful page. A page with fewer than
	 * DataSizePerPage items sets isFinished.
	 */
	int pageIndex=1;
	int DataSizePerPage=10;
	
	/**
	 * Holds the last location fix in microdegrees. doLoadMore reads it, so it must be set before
	 * the first request.
	 */
	GeoPoint point;
	
	/**
	 * Retry and refresh send getLocationSuccess here, so the reload runs through the same
	 * doLoadMore path as a location fix.
	 */
	private Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
				case getLocationSuccess:
					doLoadMore();
					break;
			}
		}
	};
	private static final int getLocationSuccess = 0;
	private Message msg;
	private boolean isRefreshing = false;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.hotel_layout);
		titleInit();
		init();
	}
	@Override
	protected void onDestroy() {
		// Unregisters and stops the location client so that no further fixes reach a finished
		// activity.
		if (mLocationClient != null) {
			mLocationClient.unRegisterLocationListener(myListener);
			mLocationClient.stop();
		}
		super.onDestroy();
	}
	private void GetMyLocation() {
		mLocationClient = new LocationClient(getApplicationContext());     //声明LocationClient类
		mLocationClient.registerLocationListener( myListener );    //注册监听函数
		LocationClientOption option = new LocationClientOption();
		option.setOpenGps(true);                //打开gps
		option.setAddrType("all");
		// Asks for Baidu bd09ll coordinates with caching disabled, so each fix comes from a fresh
		// lookup.
		option.setCoorType("bd09ll");
		option.disableCache(true);            //禁止启用缓存定位
		option.setPoiNumber(5);                //最多返回POI个数   
		option.setPoiDistance(1000);        //poi查询距离       
		option.setPoiExtraInfo(true);        //是否需要POI的电话和地址等详细信息        
		mLocationClient.setLocOption(option);
		mLocationClient.start();
	}
	private void titleInit(){
		Intent intent=getIntent();
		id=intent.getStringExtra("id");
		title=intent.getStringExtra("title");
    	titleText = (TextView) findViewById(R.id.top_title_textview);
    	titleText.setText(title);
    	mapImage=(ImageView) findViewById(R.id.top_title_image_map);
    	mapImage.setVisibility(View.VISIBLE);
    	mapLinear=(LinearLayout) findViewById(R.id.top_title_linear);
    	mapLinear.setOnClickListener(this);
        goBack = (ImageView) findViewById(R.id.top_title_back_ibtn);
    	goBack.setOnClickListener(this);
    	searchBtn = (ImageView) findViewById(R.id.top_title_search_ibtn);
		searchBtn.setOnClickListener(this);
    }
	private void init(){
		mPullDownView=(PullDownListView) findViewById(R.id.hotel_pulldown_listview);
		mPullDownView.setRefreshListioner(this);
		loadingHelper = new LoadingHelper(this, findViewById(R.id.prompt_linear));
		loadingHelper.ShowLoading();
		loadingHelper.SetListener(this);
		listView=mPullDownView.mListView;
		hotelAdapter=new WhhAdapter(this);
		listView.setAdapter(hotelAdapter);
		
		SetupListScroll();
		GetMyLocation();
	}
	private void doLoadMore() {
		// hotelScene stays non-null while a page request is in flight, so scroll events and
		// location callbacks cannot start a second request at once.
		if (hotelScene == null && !isFinished) {
			// The full-screen loading view is shown only for the first page of a normal load.
			// Pull-to-refresh shows its own indicator instead.
			if (pageIndex == 1 && !isRefreshing) {
				loadingHelper.ShowLoading();
			}
			if(isRefreshing&&hotelAdapter!=null){
				hotelAdapter.Clear();
			}
			
			hotelScene = new GetCompanyScene();
			// Converts microdegrees back to decimal degree strings; for example, a latitude of
			// 31500000 becomes "31.5".
			hotelScene.SetParameter(Integer.parseInt(id), ""+point.getLatitudeE6() / 1E6, ""+point.getLongitudeE6() / 1E6);
			hotelScene.doScene(this, pageIndex);
		}
	}
	
	private void SetupListScroll() {
		listView.setOnScrollListener(new AbsListView.OnScrollListener() {
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				
			}
			public void onScroll(AbsListView view, int firstVisibleItem,
					int visibleItemCount, int totalItemCount) {
				// Loads more when the last visible row reaches the total row count. Rows that are
				// only header or footer do not count, so a list with no data rows does not trigger
				// a load here.
				if (firstVisibleItem + visibleItemCount == totalItemCount) {
					if (totalItemCount - listView.getFooterViewsCount() - listView.getHeaderViewsCount() != 0)
						doLoadMore();
				}
			}
		});
		
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			public void onItemClick(AdapterView<?> parent, View view,
					int position, long rowId) {
				// The code maps list position 1 to adapter item 0. A position past the last item,
				// such as the footer, is ignored.
				if (position - 1 >= hotelAdapter.getItems().size())
					return;
				intent=new Intent(HotelActivity.this,ThemeInfoActivity.class);
				intent.putExtra("ID",((WhhListItem) hotelAdapter.getItems().get(position-1)).id);
				intent.putExtra("TITLE",((WhhListItem) hotelAdapter.getItems().get(position-1)).name);
				intent.putExtra("TYPE", 3);
				intent.putExtra("title", title);
				startActivity(intent);
			}
		});
	}
	
	/**
	 * Adds the progress footer only once. The adapter is set again after adding it, so the list
	 * shows the footer.
	 */
	private void initListFootView() {
		if (listFootView == null) {
			LayoutInflater inflater = getLayoutInflater();
			listFootView = inflater.inflate(R.layout.bottom_progress, null);
			listView.addFooterView(listFootView);
			listView.setAdapter(hotelAdapter);
		}
	}
	public void onClick(View v){
    	switch(v.getId()){
    	case R.id.top_title_search_ibtn:
    		intent=new Intent(this,SearchActivity.class);
    		intent.putExtra("intent", "3");
    		startActivity(intent);
    		break;
    	case R.id.top_title_back_ibtn:
    		finish();
    		break;
    	case R.id.top_title_linear:
    		intent=new Intent(this,WhhMapActivity.class);
    		intent.putExtra("MapType", id);
    		startActivity(intent);
    		break;
    	}
    }

	public void OnFailed(int status, String info, NetSceneBase netScene) {
		// Results of a request replaced by a retry or refresh are ignored.
		if (netScene != hotelScene)
			return;
		// Clearing hotelScene allows the next scroll or retry to send the same page again, since
		// pageIndex is unchanged.
		hotelScene = null;
		isRefreshing = false;
		loadingHelper.ShowErrorInfo(GetErrorInfo(status, info));
	}

	public void OnSuccess(Object object, NetSceneBase netScene) {
		// Results of a request replaced by a retry or refresh are ignored.
		if (netScene != hotelScene)
			return;
		loadingHelper.Hide();
		isRefreshing = false;
		items = (GetCompanyItems) object;
		initListFootView();
		hotelAdapter.addItem(items.items);
		// When the first page is empty, hotelScene stays set, so no further page request starts
		// until retry or refresh resets it.
		if (items.items.size() == 0&&pageIndex==1) {			
			loadingHelper.ShowEmptyData();
		} else {
			hotelScene = null;
			// With DataSizePerPage 10, a page of 7 items ends paging: the footer is removed and,
			// past page 1, a finished toast is shown.
			if (items.items.size() < DataSizePerPage) {
				isFinished = true;
				if (listFootView != null) {
					listView.removeFooterView(listFootView);
					listFootView = null;
				}
				if (pageIndex != 1)
					Toast.makeText(this, R.string.Data_Loading_Finished, Toast.LENGTH_SHORT).show();
			}
			pageIndex++;
		}
	}

	public void OnRetryClick() {
		isFinished=false;
        pageIndex = 1;
        isRefreshing = false;
        hotelScene = null;
        if(hotelAdapter!=null){
        	hotelAdapter.Clear();
        }
        msg = new Message();
        msg.what = getLocationSuccess;
        mHandler.sendMessage(msg);
	}

	public void onRefresh() {
		// The reset runs after a 500 ms delay. Setting isRefreshing makes the next doLoadMore
		// clear the adapter before the new first page arrives.
		mHandler.postDelayed(new Runnable() {
            public void run() {
            	isRefreshing = true;
            	isFinished = false;
            	hotelScene = null;
            	pageIndex = 1;
            	if (listFootView != null) {
                    listView.removeFooterView(listFootView);
                    listFootView = null;
                }
            	msg = new Message();
				msg.what = getLocationSuccess;
				mHandler.sendMessage(msg);
                mPullDownView.onRefreshComplete();
                hotelAdapter.notifyDataSetChanged();
            }
        }, 500);
	}

	public void onLoadMore() {
		
	}
	 /**
     * 定位SDK监听函数
     */
	public LocationClient mLocationClient = null;
    public currentLocationListener myListener = new currentLocationListener();
    class currentLocationListener implements BDLocationListener {

            @Override
            public void onReceiveLocation(BDLocation location) {
            	// A null fix, or a fix after the activity has started finishing, asks the client
            	// for a new location if it is still running instead of loading.
            	if (location != null&&!isFinishing()) {
        			point = new GeoPoint((int) (location.getLatitude() * 1e6),
        					(int) (location.getLongitude() * 1e6));
        			Log.e("HotelActivity", "纬度：" + location.getLatitude() + " 经度："
        					+ location.getLongitude());
        			
        			doLoadMore();
        		} else if (mLocationClient != null && mLocationClient.isStarted()) {
        			mLocationClient.requestLocation();
        		} else {
        			Log.d("LocSDK3", "mLocationClient is null or not started");
        		}
            }
            public void onReceivePoi(BDLocation poiLocation) {
                        
            }
    }
}
