/*
 * Shows the user's favourite bath centres page by page. getdata asks DoMyBaseCenterScenes for the
 * account's user id and the current page, and OnSuccess hands pages to
 * FollowFavoriteNormmallAdapter. A page with fewer than 10 entries ends paging. The footer also
 * marks a load in progress: scrolling to the end only loads while it exists and is hidden, and
 * OnSuccess hides it again. Pull-to-refresh and retry restart from page 1 with the adapter
 * cleared, and tapping a row opens WashDescribActivity with its id.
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
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.normevik.account.AccountManager;
import com.normevik.btlistview.PullDownListView;
import com.normevik.model.MyfavoriteBathCenterItems;
import com.normevik.network.NetSceneBase;
import com.normevik.network.OnSceneCallBack;
import com.normevik.ui.view.LoadingHelper;
import com.normevik.ui.view.LoadingListener;
import com.normevik.vcz.BaseActivity;
import com.normevik.vcz.R;
import com.normevik.vcz.entertainment.wash.details.WashDescribActivity;

/**
 * 我的关注--->洗浴中心Activity
 * */
public class MyBaseCenterActivity extends BaseActivity implements PullDownListView.OnRefreshListioner,OnSceneCallBack,LoadingListener{
	PullDownListView downListView;
	private ListView listView;
	private TextView textView_title;
	private ImageButton button_back;
	FollowFavoriteNormmallAdapter adapter;
	private MyfavoriteBathCenterItems bathCenterItems;
	int page=1;
	int firstItem;
	int visableItem;
	int totalItem;
	boolean isfinish;
	/**
	 * Set by onRefresh so that the next getdata skips the full-screen loading view; getdata clears
	 * it again.
	 */
	boolean isrefresh;
	LoadingHelper helper;
	View footview;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.myfavorite_hotel_layout);
		init();
		getdata();
		setlistview();
	}
	
	private void init(){
		button_back =(ImageButton) findViewById(R.id.top_title_back_ibtn);
		button_back.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				MyBaseCenterActivity.this.finish();
			}
		});
		textView_title = (TextView) findViewById(R.id.top_title_textview);
		textView_title.setText("洗浴中心");
		downListView = (PullDownListView) findViewById(R.id.my_hotel_pullDownListView);
		downListView.setRefreshListioner(this);
		listView = downListView.mListView;
		helper  =new LoadingHelper(this, findViewById(R.id.prompt_linear));
		helper.SetListener(this);
	}
	
	private void getdata(){
		if(page==1 &&isrefresh ==false){
			helper.ShowLoading();
		}
		
		isrefresh=false;
		DoMyBaseCenterScenes mScene = new DoMyBaseCenterScenes();
		// Integer.parseInt throws NumberFormatException if the stored user id is not numeric.
		mScene.doScene(this,Integer.parseInt(AccountManager.getInstance().getUserid()),page);
	}
	
	private void setlistview() {
		adapter = new FollowFavoriteNormmallAdapter(this);
		listView.setAdapter(adapter);
		listView.setOnScrollListener(new AbsListView.OnScrollListener() {
			
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				if(firstItem+visableItem==totalItem){
					// Loads only when paging is still open, the footer exists and is hidden (so no
					// load is pending), and scrolling has stopped.
					if(isfinish != true && footview != null && footview.getVisibility() != View.VISIBLE
							&& scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE){
						footview.setVisibility(View.VISIBLE);
						page++;
						getdata();
					}			
				}
			}
			
			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,
					int visibleItemCount, int totalItemCount) {
				if(!isfinish){
					firstItem = firstVisibleItem;
					visableItem = visibleItemCount;
					totalItem = totalItemCount;
				}
			}
		});
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Positions past the list size belong to the footer, and position - 1 offsets the
				// header row before the items. Example: with 10 items, a click at position 11 is
				// ignored.
				if(position > adapter.list.size()){
					return;
				}
				Intent intent =new Intent();
				intent.setClass(MyBaseCenterActivity.this, WashDescribActivity.class);
				intent.putExtra("id", adapter.list.get(position-1).id);
				startActivity(intent);
			}
		});
	}
	
	@Override
	public void OnRetryClick() {
		// getdata shows the loading view again here, because isrefresh is false.
		page = 1;
		adapter.Clear();
		getdata();
	}
	@Override
	public void OnFailed(int status, String info, NetSceneBase netScene) {
		helper.ShowErrorInfo(GetErrorInfo(status, info));
	}
	@Override
	public void OnSuccess(Object data, NetSceneBase netScene) {
		bathCenterItems = (MyfavoriteBathCenterItems)data;
		helper.Hide();
		setfootview();
		// Example: page 3 with 7 items sets isfinish, drops the footer and shows the finished
		// toast, while a full page of 10 keeps paging and hides the footer. An empty first page
		// only shows the empty view.
		if(bathCenterItems.items.size()==0&&page==1){
			helper.ShowEmptyData();
		}else if(bathCenterItems.items.size()<10){
			isfinish = true;
			listView.removeFooterView(footview);
			footview = null;
			adapter.setdata(bathCenterItems.items);
			Toast.makeText(this, R.string.Data_Loading_Finished, Toast.LENGTH_SHORT).show();
		}else{
			footview.setVisibility(View.GONE);
			adapter.setdata(bathCenterItems.items);
		}
	}
	/**
	 * 刷新
	 * */
	@Override
	public void onRefresh() {
		Handler handler = new Handler();
		// Waits 1500 ms before resetting, and onRefreshComplete runs right after getdata starts
		// the request.
		handler.postDelayed(new Runnable() {
			
			@Override
			public void run() {
				isrefresh = true;
				isfinish =false;
				page=1;
				if(footview != null){				
					listView.removeFooterView(footview);
					footview = null;
				}
				adapter.Clear();
				getdata();
				downListView.onRefreshComplete();
			}
		}, 1500);
	}
	@Override
	public void onLoadMore() {
		
	}
	private void setfootview(){
		if(footview == null){
			footview = getLayoutInflater().inflate(R.layout.bottom_progress, null);
			listView.addFooterView(footview);
			// Re-setting the adapter after addFooterView makes the ListView wrap it with the new
			// footer, which older platform releases require.
			listView.setAdapter(adapter);
		}
	}
}
