/*
 * Shows the signed-in user's favourite restaurants as a paged pull-down list. getdata sends a
 * DoFavoriteRestaurantScenes request for pageindex, and the replies come back to OnSuccess or
 * OnFailed on this activity, which append rows or show an error. Scrolling to the bottom loads the
 * next page, while pull-to-refresh and retry start again from page 1. A short page marks the end
 * of the list. These paths share the finish, isloading and isrefresh flags and a footer that is
 * created lazily.
 */
package com.normevik.vcz.my;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.normevik.account.AccountManager;
import com.normevik.btlistview.PullDownListView;
import com.normevik.model.MyfavoriteRestaurantItems;
import com.normevik.network.NetSceneBase;
import com.normevik.network.OnSceneCallBack;
import com.normevik.ui.view.LoadingHelper;
import com.normevik.ui.view.LoadingListener;
import com.normevik.vcz.BaseActivity;
import com.normevik.vcz.R;
import com.normevik.vcz.home.theme.ThemeInfoActivity;

public class FavoriteRestaurantActivity extends BaseActivity implements OnSceneCallBack,
			LoadingListener,PullDownListView.OnRefreshListioner,MyDeleteCallBack{
	
	private ImageButton button_back;
	private TextView textView_title;	
	PullDownListView downListView;
	private ListView listView;
	ImageView imageView;
	/**
	 * Holds every row loaded so far; item clicks index into its items list.
	 */
	FollowFavoriteListAdaper adapter=new FollowFavoriteListAdaper(this);
	private MyfavoriteRestaurantItems restaurantItems;
	boolean isloading;
	private int pageindex=1;
	/**
	 * Created on the first successful reply and removed once the last page arrives, so it also
	 * decides whether paging can continue.
	 */
	private View footerView;
	boolean finish;//是否加载完了
	/**
	 * The last scroll position, copied in onScroll and compared in onScrollStateChanged.
	 */
	private int firstItem,toalItem,visableItem;
	LoadingHelper loadingHelper;
	
	 boolean isrefresh;// 是否是刷新数据
	 
	 String parent_title;

		
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.myfavorite_restaurant_layout);		
		find();
		
		getdata();
	}
	
	public void getdata()
	{
		// The full-screen loader appears only for a fresh first page; a pull-to-refresh relies on
		// the list's own indicator.
		if(pageindex==1&& !isrefresh )
		{
			loadingHelper.ShowLoading();
		}
		 isrefresh=false;//标志刷新结束；
		DoFavoriteRestaurantScenes scenes=new DoFavoriteRestaurantScenes();
		// A non-numeric user id makes parseInt throw NumberFormatException here.
		scenes.doScene(this, Integer.parseInt(AccountManager.getInstance().getUserid()), pageindex);
	}
	private void find()
	{
		downListView=(PullDownListView) findViewById(R.id.my_res_pullDownListView);
		listView=downListView.mListView;
		downListView.setRefreshListioner(this);//刷新
		
		loadingHelper=new LoadingHelper(this, findViewById(R.id.prompt_linear));
		loadingHelper.SetListener(this);
		listView.setAdapter(adapter);
		
		//滚动事件监听
		listView.setOnScrollListener(new AbsListView.OnScrollListener() {
			
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				// True when the last row is on screen; for example, first item 5 plus 5 visible
				// equals 10 total.
				if(toalItem ==firstItem+visableItem)
				{
					// Because of the footer check, no paging happens before the first reply
					// creates the footer or after the last page removes it.
					if(!finish && !isloading && footerView!=null)
					{
						footerView.setVisibility(View.VISIBLE);
						isloading=true;
						pageindex++;
						getdata();
					}
				}
				
			}
			
			public void onScroll(AbsListView view, int firstVisibleItem,
					int visibleItemCount, int totalItemCount) {
				// Positions stop updating once everything is loaded, so no new page is requested.
				if(!finish)
				{
					firstItem=firstVisibleItem;
					visableItem=visibleItemCount;
					toalItem=totalItemCount;
				}
				
			}
		});
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1,
					int arg2, long arg3) {
				// Positions sit one row ahead of the data, and a click on the footer, whose offset
				// equals the item count, is ignored.
				if(arg2 -1 >= adapter.items.size())
					return;
				// The stored id must be numeric text, or parseInt throws here.
				int itemID = Integer.parseInt(adapter.items.get(arg2 -1).id);
				String itemTitle = adapter.items.get(arg2 -1).name;
				Intent intent = new Intent();
				intent.setClass(FavoriteRestaurantActivity.this, ThemeInfoActivity.class);
				intent.putExtra("ID", itemID);
				intent.putExtra("TITLE", itemTitle);
				intent.putExtra("TYPE", 4);
				intent.putExtra("title", adapter.items.get(arg2 -1).parent_title);
				startActivity(intent);
			}
		});
		
		//返回
		button_back=(ImageButton) findViewById(R.id.top_title_back_ibtn);
		button_back.setOnClickListener(new View.OnClickListener() {
			
			public void onClick(View v) {
				finish();
			}
		});
		
		textView_title=(TextView) findViewById(R.id.top_title_textview);
		textView_title.setText("饭店");
	}
	
	
	@Override
	public void OnRetryClick() {
		pageindex=1;
		adapter.Clear();
		getdata();
	}
	
	@Override
	public void callBack() {
		
	}
	
	public void onRefresh() {
		Handler handler=new Handler();
		// The reset waits 3000 ms and then rebuilds from page 1; onRefreshComplete runs right
		// after the request is sent, not when its reply arrives.
		handler.postDelayed(new Runnable() {
			
			@Override
			public void run() {
				finish=false;
				isrefresh=true;
				pageindex=1;
				// Dropping the footer lets footview add a fresh one when the first page comes
				// back.
				if(footerView!=null)
				{
					listView.removeFooterView(footerView);
					footerView=null;
				}
				adapter.Clear();
				getdata();
				downListView.onRefreshComplete();
			}
		}, 3000);
	
	}

	public void onLoadMore() {
		
	}

	public void OnFailed(int status, String info, NetSceneBase netScene) {
		isloading=false;
		// Undoes the scroll handler's increment so the next scroll asks for the same page again; a
		// failed page 3 leaves pageindex at 2.
		if(pageindex>1)
			pageindex--;
		loadingHelper.ShowErrorInfo(GetErrorInfo(status, info));
		
	}

	public void OnSuccess(Object data, NetSceneBase netScene) {
		isloading=false;
		restaurantItems=new MyfavoriteRestaurantItems();
		restaurantItems=(MyfavoriteRestaurantItems) data;
		
		loadingHelper.Hide();
		// The footer must exist before the branches below hide or remove it.
		footview();
		
		// An empty first page shows the empty view and stops further paging.
		if(restaurantItems.items.size()==0 && pageindex==1 )
		{
			loadingHelper.ShowEmptyData();
			finish=true;
		}else if(restaurantItems.items.size()<10)
		{
			// Fewer than 10 rows is taken as the last page; the toast is skipped on page 1, so a
			// short first list loads silently.
			if(pageindex!=1)
				Toast.makeText(this, R.string.Data_Loading_Finished, Toast.LENGTH_SHORT).show();	
				adapter.additems(restaurantItems.items);
				finish=true;
				listView.setFooterDividersEnabled(true);
				listView.removeFooterView(footerView);
				footerView=null;
		}else
		{
			// A page of 10 or more rows keeps paging open and only hides the spinner.
			adapter.additems(restaurantItems.items);
			footerView.setVisibility(View.GONE);
		}
	}	
	private void footview()
	{
		if(footerView==null)
		{
			footerView=getLayoutInflater().inflate(R.layout.bottom_progress, null);
			listView.addFooterView(footerView);
			// The adapter is set again after the footer is added so the list shows the new footer
			// view.
			listView.setAdapter(adapter);
		}
	}

}
