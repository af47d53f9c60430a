/*
 * Lists companies of one type, taken from the "id" extra, ordered by request coordinates from
 * Baidu location and loaded page by page. Startup begins a location request. Each fix stores point
 * and calls getdata, which sends the current page with that point. OnSuccess appends items and
 * treats a page with fewer than 10 items as the last one. Scrolling to the bottom loads the next
 * page. Pull-to-refresh and retry clear the list, reset to page 1 and start locating again.
 */
package com.normevik.vcz.lifeservice.post;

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
import com.normevik.vcz.lifeservice.post.details.PostDescribActivity;
import com.normevik.vcz.map.WhhMapActivity;
import com.normevik.vcz.search.SearchActivity;

public class PostActivity extends BaseActivity implements View.OnClickListener,OnSceneCallBack,LoadingListener,PullDownListView.OnRefreshListioner
{
	
	String TopTitle=null;
	String id=null;
	LinearLayout top;
	TextView title;
	ImageView map;
	ImageButton back;
	ImageButton search;
	
	int firstItem ;
	int visableItem;
	int totalItem;
	boolean isfinish;
	boolean isloading;
	int page =1;
	
	PullDownListView downListView;
	ListView list;
	View footview;
	
	PostInfos infos;
	FollowPostListAdapter adapter;
	
	LoadingHelper helper;
	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.traffic_bus_layout);
		titleInit();
		// titleInit must come first, because it sets list, which init uses right away.
		init();
	}
	private void init()
	{
		adapter = new FollowPostListAdapter(this);
		// No request is sent here; the first page is fetched only when a location fix arrives.
		GetMyLocation();
		list.setAdapter(adapter);
		list.setOnScrollListener(new AbsListView.OnScrollListener()
    	{
    		@Override
    		public void onScrollStateChanged(AbsListView view, int scrollState)
    		{
    			// Loads the next page only when not finished, no request is in flight, and a fix
    			// exists. Example: firstItem 5 plus 6 visible equals total 11, so page becomes 2.
    			// The total counts the header and footer rows too.
    			if(isfinish ==false&&isloading == false&&point!=null)
    			{
    				if(firstItem + visableItem == totalItem)
                	{
                		isloading = true;
                		page++;
                		getdata();
                	}
    			}
    		}
    		@Override
    		public void onScroll(AbsListView view, int firstVisibleItem,
    				int visibleItemCount, int totalItemCount)
    		{
    			// Once isfinish is set the positions stop updating, so the bottom check above
    			// cannot fire again until a refresh clears it.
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
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long rowId) 
			{
				Intent intent = new Intent();
        		intent.setClass(PostActivity.this,PostDescribActivity.class);
        		// position is offset by one for the pull-down header
        		if(position-1 < 0 || position-1 >= PostActivity.this.adapter.getArray().size())
        			return;
        		// The row's PostInfo id opens the detail page, along with this page's title.
        		intent.putExtra("id", PostActivity.this.adapter.getArray().get(position-1).id);
        		intent.putExtra("title", TopTitle);
        		PostActivity.this.startActivity(intent);
			}
		});
	}
	private void titleInit()
	{
		Intent intent = getIntent();
		id=intent.getStringExtra("id");
		TopTitle = intent.getStringExtra("title");
		title = (TextView) findViewById(R.id.top_title_textview);
		title.setText(TopTitle);
		top = (LinearLayout) findViewById(R.id.top_title_linear);
		top.setOnClickListener(this);
		map = (ImageView) findViewById(R.id.top_title_image_map);
		map.setVisibility(View.VISIBLE);
		back = (ImageButton) findViewById(R.id.top_title_back_ibtn);
		back.setOnClickListener(this);
		search=(ImageButton)findViewById(R.id.top_title_search_ibtn);
		search.setOnClickListener(this);
		helper = new LoadingHelper(this, findViewById(R.id.prompt_linear));
		helper.SetListener(this);
		helper.ShowLoading();
		downListView = (PullDownListView)findViewById(R.id.traffic_bus_layout_pulldownlistview);
		downListView.setRefreshListioner(this);
		list = downListView.mListView;
	}
	@Override
	public void onClick(View v) 
	{
		switch(v.getId())
		{
			case R.id.top_title_search_ibtn:
				Intent intent =new Intent();
				intent.setClass(PostActivity.this, SearchActivity.class);
				intent.putExtra("intent", "21");
				PostActivity.this.startActivity(intent);
				break;
			case R.id.top_title_back_ibtn:
				finish();
				break;
			case R.id.top_title_linear:
				intent= new Intent(PostActivity.this, WhhMapActivity.class);
				// The map area and the map icon both open the map with the list's type id as
				// MapType.
				intent.putExtra("MapType", id);
				PostActivity.this.startActivity(intent);
				break;
			case R.id.top_title_image_map:
				intent= new Intent(PostActivity.this, WhhMapActivity.class);
				intent.putExtra("MapType", id);
				PostActivity.this.startActivity(intent);
				break;
		}
	}
	//定位获取地址
	public LocationClient mLocationClient = null;
	public PostLocationListener myListener;
	/**
	 * Null until the first fix. Scroll loading checks it. getdata dereferences it, so getdata may
	 * only run after a fix.
	 */
	GeoPoint point=null;
	private void GetMyLocation()
	{
		// Stops and unregisters any earlier client first, so refresh and retry never leave an
		// older client delivering fixes.
		stopLocation();
		myListener = new PostLocationListener();
		mLocationClient = new LocationClient(getApplicationContext()); // 声明LocationClient类
		mLocationClient.registerLocationListener(myListener); // 注册监听函数
		LocationClientOption option = new LocationClientOption();
		option.setOpenGps(true); // 打开gps
		option.setAddrType("all");// 返回的定位结果包含地址信息
		option.setCoorType("bd09ll"); // 设置坐标类型
		option.disableCache(true); // 禁止启用缓存定位
		option.setPoiNumber(5); // 最多返回POI个数
		option.setPoiDistance(1000); // poi查询距离
		option.setPoiExtraInfo(true); // 是否需要POI的电话和地址等详细信息
		mLocationClient.setLocOption(option);
		mLocationClient.start();
	}
	private void stopLocation()
	{
		if (mLocationClient != null)
		{
			mLocationClient.unRegisterLocationListener(myListener);
			mLocationClient.stop();
			mLocationClient = null;
		}
	}
	@Override
	protected void onDestroy()
	{
		stopLocation();
		super.onDestroy();
	}
	class PostLocationListener implements BDLocationListener
	{
		@Override
		public void onReceiveLocation(BDLocation location)
		{
			// A usable fix, while the activity is not finishing, triggers getdata for the current
			// page. Otherwise, if the client is still running, another fix is requested.
			if (location != null&&isFinishing()==false)
			{
				// Stored in microdegrees. For example, 30.5 becomes 30500000; getdata divides by
				// 1e6 and sends "30.5".
				point = new GeoPoint((int) (location.getLatitude() * 1e6),
						(int) (location.getLongitude() * 1e6));
				Log.e("RestaurantActivity", "纬度："+location.getLatitude()+" 经度："+location.getLongitude());
				getdata();
			}
			else if (mLocationClient != null && mLocationClient.isStarted())
			{
				mLocationClient.requestLocation();
			} 
			else
				Log.d("LocSDK3", "mLocationClient is null or not started");
		}
		@Override
		public void onReceivePoi(BDLocation location) 
		{
		}
	}
	
	@Override
	public void onRefresh() 
	{
		// Waits 1500 ms, then resets to page 1, clears rows and footer, and starts locating again.
		// The refresh indicator closes at once, before new data arrives.
		Handler handler = new Handler();
		handler.postDelayed(new Runnable() 
		{
			@Override
			public void run()
			{
				page=1;
				isfinish=false;
				
				adapter.ClearData();
				if(footview!=null)
				{
					list.removeFooterView(footview);
					footview=null;
				}
				
				GetMyLocation();		
				
				downListView.onRefreshComplete();
			}

		}, 1500);
	}
	@Override
	public void onLoadMore() 
	{
	}
	
	@Override
	public void OnRetryClick() 
	{
		// Same reset as refresh, without the delay; the loading view stays until the new response.
		helper.ShowLoading();
		page=1;
		isfinish=false;
		adapter.ClearData();
		GetMyLocation();
	}

	@Override
	public void OnFailed(int status, String info, NetSceneBase netScene) 
	{
		isloading=false;
		// Undoes the page++ made by the scroll handler, so the next scroll asks for the same page
		// again. Page 1 stays 1.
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
		infos=(PostInfos) data;
		helper.Hide();
		// Adds the progress footer on the first success; later calls reuse it.
		setfootview();
		// An empty first page shows the empty state. Any page with fewer than 10 items, including
		// an empty later page, is the last. Example: page 3 with 4 items sets isfinish, shows the
		// toast, drops the footer and appends. Ten or more items just append.
		if(infos.items.size() == 0 && page == 1)
		{
			helper.ShowEmptyData();
		}
		else if (infos.items.size() < 10) 
		{	
			isfinish = true;
			if (page != 1) 
			{
				Toast.makeText(PostActivity.this, R.string.Data_Loading_Finished,
						Toast.LENGTH_SHORT).show();
			}
			if (footview != null)
			{
				list.removeFooterView(footview);
				footview=null;
			}
			adapter.AddItems(infos.items);
		} 
		else 
		{
			adapter.AddItems(infos.items);
		}
		
		
	}
	private void getdata()
	{
		
		DoGetPostScene scene = new DoGetPostScene();
		// The type id is parsed from the "id" extra, so a non-numeric extra throws here. The
		// coordinates are converted back from microdegrees to decimal strings.
		scene.setType(Integer.parseInt(id), point.getLatitudeE6()/1e6+"", point.getLongitudeE6()/1e6+"");
		scene.doScene(PostActivity.this, page);
	}
	private void setfootview() 
	{
		if(footview==null)
		{
			footview = getLayoutInflater().inflate(R.layout.bottom_progress, null);
			list.addFooterView(footview);
			// The adapter is set again because on older Android versions a footer added after
			// setAdapter does not show.
			list.setAdapter(adapter);
		}
	}
}
