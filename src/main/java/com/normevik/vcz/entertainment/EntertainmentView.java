/*
 * Builds a pull-to-refresh list of entertainment entries and loads it one page at a time through
 * DoEntertainmenListScenes3, with this object as the callback. getdata() asks for the current
 * page, and OnSuccess appends the rows and advances page. OnFailed leaves page as it is, so the
 * same page is asked for again. A page of fewer than 10 rows ends paging and drops the footer
 * spinner; refresh and retry reset page to 1 and clear the adapter first.
 */
package com.normevik.vcz.entertainment;

import android.content.Intent;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import com.normevik.btlistview.PullDownListView;
import com.normevik.network.NetSceneBase;
import com.normevik.network.OnSceneCallBack;
import com.normevik.ui.view.LoadingHelper;
import com.normevik.ui.view.LoadingListener;
import com.normevik.vcz.BaseActivity;
import com.normevik.vcz.R;
import com.normevik.vcz.home.theme.ThemeInfoActivity;
import com.normevik.vcz.recommand.RecommandStoreAdapter;

public class EntertainmentView implements OnSceneCallBack,PullDownListView.OnRefreshListioner,LoadingListener
{
	BaseActivity context;
	LayoutInflater layoutInflater;
	View view;
	PullDownListView downListView;
	ListView listView;
	LoadingHelper helper;
	
	//刚开始执行第一个界面
	int page=1;
	String type;
	String coordinate;
	/**
	 * True from getdata() until either callback returns, so the scroll listener does not start a
	 * second request meanwhile.
	 */
	boolean isloading;
	// 是否加载到最后一项
	boolean isfinish;
	/**
	 * Last values reported by onScroll; onScrollStateChanged uses them to tell whether the bottom
	 * row is on screen.
	 */
	int myFirstVisableItem;
	int myVisableItem;
	int myTotalItem;
	View footView;
	
	EntertainmentInfos infoItems;

	EntertainmentAdapter adapter;
	RecommandStoreAdapter adapterRecommanStore;
	
	public EntertainmentView(final BaseActivity context,String type,String coordinate)
	{
		this.context=context;
		this.type=type;
		this.coordinate=coordinate;
		layoutInflater=LayoutInflater.from(context);
		view=layoutInflater.inflate(R.layout.news_informationview_layout, null);
		// The constructor only shows the loading prompt; no request is made until getdata() is
		// called.
		init();
	}
	public void setType(String type)
	{
		this.type=type;
	}
	public View getView()
	{
		return view;
	}
	private void init()
	{
		adapter=new EntertainmentAdapter(context);
		downListView=(PullDownListView) view.findViewById(R.id.news_pulldownlistview);
		helper=new LoadingHelper(context, view.findViewById(R.id.prompt_linear));
		helper.ShowLoading();
		helper.SetListener(this);
		listView=downListView.mListView;
		downListView.setRefreshListioner(this);
		setlistview();
	}
	@Override
	public void OnRetryClick() 
	{
		helper.ShowLoading();
		// Retry starts again from page 1 and clears the adapter first.
		page=1;
		adapter.Clear();
		getdata();
	}
	@Override
	public void onRefresh() 
	{
		Handler handler=new Handler();
		// The reset runs 300 ms later on this thread's looper, and onRefreshComplete is called as
		// soon as the request is sent, not when it answers.
		handler.postDelayed(new Runnable() {
			
			@Override
			public void run() 
			{
				page=1;
				if(footView!=null)
				{
					footView.setVisibility(View.GONE);
				}
				isfinish=false;
				adapter.Clear();
				getdata();
				downListView.onRefreshComplete();
			}
		}, 300);
	}

	@Override
	public void onLoadMore() {
		
	}
	@Override
	public void OnFailed(int status, String info, NetSceneBase netScene)
	{
		helper.Hide();
		isloading=false;
		if(status==-2)
		{
			helper.ShowError();
		}
	}
	@Override
	public void OnSuccess(Object data, NetSceneBase netScene) 
	{
		helper.Hide();
		isloading=false;
		infoItems=(EntertainmentInfos) data;
		setfootview();
		// An empty first page shows the empty-data prompt; an empty later page falls to the branch
		// below, since 0 is under 10.
		if(infoItems.arrayList.size()==0&&page==1)
		{
			helper.ShowEmptyData();
			isfinish=true;
		}
		else
		{
			// Example: page 1 returns 10 rows, so page becomes 2; scrolling to the end fetches
			// page 2, which returns 4 rows, so paging ends, a toast reports that loading is done
			// and the footer is removed.
			if(infoItems.arrayList.size()<10)
			{
				isfinish=true;
				adapter.addItem(infoItems.arrayList);
				if(page!=1)
				{
					Toast.makeText(context, R.string.Data_Loading_Finished, Toast.LENGTH_SHORT).show();
				}
				if(footView!=null)
				{
					listView.removeFooterView(footView);
				}
				
			}
			else
			{
				adapter.addItem(infoItems.arrayList);
			}
		}
		// The page counter advances after every successful load.
		page++;
	}
	
	public void getdata()
	 {
		 isloading=true;
		 DoEntertainmenListScenes3 newsScene=new DoEntertainmenListScenes3();
		newsScene.doGet2LevelListById(this, page, type,coordinate);
	 }
	
	 private void setlistview()
	{
		
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				
					// Row positions run one past adapter indexes, so row 1 opens item 0; a
					// position past the last item, such as the footer, is ignored.
					if(position-1>=adapter.getItems().size())
					{
						return;
					}
					Intent intent = new Intent();
		        	
		        	intent.putExtra("id", adapter.getItems().get(position-1).id);//点击哪个item 就取传过来的adapter中的哪个item数据
		        	intent.putExtra("TYPE", type).putExtra("title", "23");
		        	intent.putExtra("TITLE", adapter.getItems().get(position-1).name);
		        	intent.setClass(context, ThemeInfoActivity.class);
		        	context.startActivity(intent);
				
			}
		});
		
		listView.setOnScrollListener(new AbsListView.OnScrollListener() {
			
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				
				// Loads more only when the last row is visible, paging has not ended, no request
				// is in flight and the list is not flinging (state 2).
				if (myFirstVisableItem + myVisableItem == myTotalItem
						&& isfinish == false && scrollState != 2
						&& !isloading) {
					getdata();

				}
			}
			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,
					int visibleItemCount, int totalItemCount) {
				
				if (isfinish == false) {
					
					myFirstVisableItem = firstVisibleItem;
					myVisableItem = visibleItemCount;
					myTotalItem = totalItemCount;
					
				}
				
			}
		});
	}
	 private void setfootview()
	 {
		// The footer is added once, on the first successful load, and the adapter is set after it
		// because older ListView versions need footers added before setAdapter.
		if(footView==null)
		{
			footView=layoutInflater.inflate(R.layout.bottom_progress, null);
			listView.addFooterView(footView);
			listView.setAdapter(adapter);
		}
		
			
	}
}
