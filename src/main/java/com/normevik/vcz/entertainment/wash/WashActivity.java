/*
 * Lists entries near the device's location one page at a time. Each usable location fix stores the
 * point and requests the current page, each reply is appended to the adapter, and scrolling to the
 * bottom requests the next page. Shared flags keep the paging in order: isloading blocks a second
 * request while one is pending, isfinish stops paging after a short page, and point must be set
 * before any request. titleInit must run before init, because init uses the list it finds. Retry
 * and pull-to-refresh both clear the data, reset page to 1 and restart location, so the list
 * reloads from the new fix.
 */
package com.normevik.vcz.entertainment.wash;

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
import com.normevik.vcz.entertainment.wash.details.WashDescribActivity;
import com.normevik.vcz.map.WhhMapActivity;
import com.normevik.vcz.search.SearchActivity;

public class WashActivity extends BaseActivity implements View.OnClickListener,OnSceneCallBack,PullDownListView.OnRefreshListioner,LoadingListener
{
	ImageButton back;
	ImageButton search;
	TextView title;
	LoadingHelper helper;
	FollowWashListAdapter adapter;
	WashInfos infos;
	ImageView map;
	public LocationClient mLocationClient = null;
	public ShoppingLocationListener myListener;
	/**
	 * Stored in microdegrees and null until the first fix, which is why the scroll check tests it
	 * before getdata dereferences it.
	 */
	GeoPoint point=null;
	
	PullDownListView downListView;
	ListView list;
	/**
	 * Copied from onScroll so that onScrollStateChanged can tell when the last row is on screen.
	 */
	int firstItem;
	int visableItem;
	int totalItem;
	/**
	 * One-based page number sent with each request. It is raised before a load-more request and
	 * lowered again if that request fails.
	 */
	int page=1;
	View footview;
	boolean isfinish;
	boolean isloading;
	boolean isreferesh;
	LinearLayout top;
	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.traffic_bus_layout);
		titleInit();
		init();
	}

	private void init() 
	{
		adapter = new FollowWashListAdapter(this);
		list.setAdapter(adapter);
		GetMyLocation();	   
		list.setOnScrollListener(new AbsListView.OnScrollListener() 
		{
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) 
			{
				// Example: with firstItem 5, visableItem 6 and totalItem 11, 5+6 equals 11, so the
				// next page is requested, and isloading blocks repeats until the reply.
				if(isfinish==false&&isloading==false&&point!=null)
				{
					if(firstItem+visableItem==totalItem)
					{
						isloading=true;
						page++;
						getdata();
					}
				}
			}
			
			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,int visibleItemCount, int totalItemCount) 
			{
				// The counters stop updating once paging has finished, so they keep their last
				// values.
				if(isfinish==false)
				{
					firstItem=firstVisibleItem;
					visableItem=visibleItemCount;
					totalItem=totalItemCount;
				}
			}
		});
		list.setOnItemClickListener(new AdapterView.OnItemClickListener()
		{
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1,int arg2, long arg3) 
			{
				// A tap on the progress footer has no entry behind it.
				if(footview!=null&&arg1==footview)
				{
					return;
				}
				Intent intent = new Intent();
				intent.setClass(WashActivity.this, WashDescribActivity.class);
				// The position is shifted down by one before indexing the data, so position 1
				// opens the first item.
				intent.putExtra("id", adapter.getArray().get(arg2-1).id);
				intent.putExtra("name", adapter.getArray().get(arg2-1).name);
				intent.putExtra("phone", adapter.getArray().get(arg2-1).phone);
				intent.putExtra("pic", adapter.getArray().get(arg2-1).pic);
				intent.putExtra("introduce", adapter.getArray().get(arg2-1).introduce);
				intent.putExtra("address", adapter.getArray().get(arg2-1).address);
				startActivity(intent);
			}
		});
	}
	private void titleInit()
	{
		title=(TextView) findViewById(R.id.top_title_textview);
		title.setText("洗浴");
        
        map=(ImageView)findViewById(R.id.top_title_image_map);
        map.setVisibility(View.VISIBLE);
        
		top=(LinearLayout)findViewById(R.id.top_title_linear);
		top.setOnClickListener(this);
        
		back=(ImageButton) findViewById(R.id.top_title_back_ibtn);
		back.setOnClickListener(this);
		search=(ImageButton) findViewById(R.id.top_title_search_ibtn);
		search.setOnClickListener(this);
		
		// Loading is shown before location starts, so the screen stays in the loading state until
		// the first reply.
		helper=new LoadingHelper(this,findViewById(R.id.prompt_linear));
		helper.ShowLoading();
		helper.SetListener(this);
		
		downListView=(PullDownListView) findViewById(R.id.traffic_bus_layout_pulldownlistview);
		list=downListView.mListView;
		downListView.setRefreshListioner(this);
	}

	
	@Override
	public void onClick(View v) 
	{
		switch (v.getId()) 
		{
		case R.id.top_title_back_ibtn:
			finish();
			break;
		case R.id.top_title_search_ibtn:
			Intent intent = new Intent();
			intent.setClass(WashActivity.this, SearchActivity.class);
			intent.putExtra("intent", "7");
			startActivity(intent);
			break;
		case R.id.top_title_linear:
			Intent intent2 = new Intent(WashActivity.this, WhhMapActivity.class);
			intent2.putExtra("MapType", "7");
			startActivity(intent2);
			break;
		case R.id.top_title_image_map:
			Intent intent3 = new Intent(WashActivity.this, WhhMapActivity.class);
			intent3.putExtra("MapType", "7");
			startActivity(intent3);
			break;
		default:
			break;
		}
	}

	class ShoppingLocationListener implements BDLocationListener 
	{
        @Override
        public void onReceiveLocation(BDLocation location) 
        {
        	if (location != null&&(!WashActivity.this.isFinishing())) 
            {
        		// Degrees are scaled to integer microdegrees: a latitude of 39.915 becomes
        		// 39915000.
        		point = new GeoPoint((int)(location.getLatitude() * 1e6), (int)(location.getLongitude() * 1e6));
        		Log.e("RestaurantActivity", "纬度："+location.getLatitude()+" 经度："+location.getLongitude());
        		getdata();
            }
            else if((mLocationClient != null) && mLocationClient.isStarted())
            {
                mLocationClient.requestLocation();
            }
            else
            {
            	Log.d("LocSDK3", "mLocationClient is null or not started");
            }
        }

		@Override
		public void onReceivePoi(BDLocation arg0) 
		{
			return;
		}
	}
	
	/**
	 * Creates and starts a new location client each time it is called; the earlier client is
	 * stopped first.
	 */
	private void GetMyLocation()
	{
			stopLocation();
			myListener = new ShoppingLocationListener(); 
			mLocationClient = new LocationClient(getApplicationContext());
			mLocationClient.registerLocationListener(myListener);
	        LocationClientOption option = new LocationClientOption();
	        option.setOpenGps(true);//打开gps 
	        option.setAddrType("all");
	        option.setCoorType("bd09ll"); 	
	        option.disableCache(true);//禁止启用缓存定位 
	        option.setPoiNumber(5); 	//最多返回POI个数    
	        option.setPoiDistance(1000); 	//poi查询距离      
	        option.setPoiExtraInfo(true); 	//是否需要POI的电话和地址等详细信息 
	        mLocationClient.setLocOption(option);  
	        mLocationClient.start();
	} 
	/**
	 * The listener is unregistered before the client is stopped, so no later fix reaches this
	 * activity.
	 */
	private void stopLocation()
	{
		if(mLocationClient!=null)
		{
			mLocationClient.unRegisterLocationListener(myListener);
			mLocationClient.stop();
		}
	}
	@Override
	protected void onDestroy()
	{
		stopLocation();
		super.onDestroy();
	}
	
	@Override
	public void OnFailed(int status, String info, NetSceneBase netScene) 
	{
		// Undoes the increment made by the scroll check: if page went from 2 to 3 and the load
		// fails, it returns to 2, so the next scroll asks for 3 again. Page 1 never drops below 1.
		isloading=false;
		if(page>1)
		{
			page--;
		}
		helper.ShowErrorInfo(GetErrorInfo(status, info));
	}

	@Override
	public void OnSuccess(Object data, NetSceneBase netScene)
	{
		isloading=false;
		infos = (WashInfos)data;
		helper.Hide();
		setfootview();
		// An empty first page shows the empty state instead of a list.
		if(infos.items.size()==0&&page==1)
		{
			helper.ShowEmptyData();
		}
		else
		{
			// A page with fewer than 10 items ends the paging. Example: 23 entries come back as
			// 10, 10 and 3, and the third page sets isfinish and removes the footer. With exactly
			// 20, the empty third page does the same.
			if(infos.items.size()<10)
			{
				isfinish=true; 
				Toast.makeText(WashActivity.this, R.string.Data_Loading_Finished, Toast.LENGTH_SHORT).show();
				adapter.AddItems(infos.items);
				
				if(footview!=null)
				{
					list.removeFooterView(footview);
					footview=null;
				}
			}
			else
				adapter.AddItems(infos.items);
		}
	}

	@Override
	public void OnRetryClick() 
	{
		helper.ShowLoading();
		page=1;
		adapter.ClearData();
		GetMyLocation();
	}
	@Override
	public void onRefresh()
	{
		Handler handler=new Handler();
		// The reset runs 1500 ms after the pull, then onRefreshComplete closes the pull header.
		handler.postDelayed(new Runnable() 
		{
			@Override
			public void run() 
			{
				isreferesh=true;
				isfinish=false;
				page=1;
				adapter.ClearData();
				GetMyLocation();
				if(footview!=null)
				{
					list.removeFooterView(footview);
					footview=null;
				}
				downListView.onRefreshComplete();
			}
		}, 1500);
	}
	@Override
	public void onLoadMore() 
	{
		
	}
	private void getdata()
	{
		DoGetWashScene scene=new DoGetWashScene();
		// Converts microdegrees back to degrees: 39915000/1e6 is sent as "39.915". Type 7 is the
		// same value the search and map taps pass.
		scene.setType(7, ""+point.getLatitudeE6()/1e6, ""+point.getLongitudeE6()/1e6);
		scene.doScene(this, page);
	}
	/**
	 * Adds the progress footer once and sets the adapter again after adding it. On older Android
	 * versions a footer added after setAdapter is not shown.
	 */
	private void setfootview()
	{
		if(footview==null)
		{
			footview=getLayoutInflater().inflate(R.layout.bottom_progress, null);
			list.addFooterView(footview);
			list.setAdapter(adapter);
		}
	}
}
