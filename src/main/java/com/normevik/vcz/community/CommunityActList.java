/*
 * Shows a paged list of community activities. getdata requests the current page, OnSuccess appends
 * the results to ActAdapter, and OnFailed rolls the page counter back. Pull-to-refresh and retry
 * clear the adapter and start again at page 1, while scrolling to the bottom moves to the next
 * page. The flags isloading and isfinish stop a new page from being requested while one is in
 * flight or after an empty page, and isRefresh tells the callbacks to close the pull-down spinner.
 */
package com.normevik.vcz.community;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.normevik.btlistview.PullDownListView;
import com.normevik.network.NetSceneBase;
import com.normevik.network.OnSceneCallBack;
import com.normevik.ui.view.LoadingHelper;
import com.normevik.ui.view.LoadingListener;
import com.normevik.vcz.BaseActivity;
import com.normevik.vcz.R;

import java.util.ArrayList;

public class CommunityActList extends BaseActivity implements
		PullDownListView.OnRefreshListioner, View.OnClickListener, LoadingListener, OnSceneCallBack {

	private PullDownListView mPullDownView;
	private ListView listView;
	private ActAdapter adapter;
	private TextView titleText;
	private ImageView goBack;
	private ArrayList<CommunityActivityListViewModel> arrayActivity;
	/**
	 * One-based page number, sent to the server as a string.
	 */
	int page = 1;
	private LoadingHelper helper;
	boolean isRefresh;// 用于判断是否为下拉刷新
	boolean isfinish;
	boolean isloading;
	/**
	 * Last scroll snapshot from onScroll; onScrollStateChanged reads it to tell whether the last
	 * row is visible.
	 */
	int myTotalItem;
	int myFirstVisableItem;
	int myVisableItem;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.community_forum_list);
		initView();
		getdata();
	}

	private void initView() {
		titleText = (TextView) findViewById(R.id.top_title_textview);
		titleText.setText(getIntent().getStringExtra("title"));
		goBack = (ImageView) findViewById(R.id.top_title_back_ibtn);
		goBack.setOnClickListener(this);
		mPullDownView = (PullDownListView) findViewById(R.id.restaurant_pulldown_listview);
		mPullDownView.setRefreshListioner(this);
		listView = mPullDownView.mListView;
		adapter = new ActAdapter(this);
		listView.setAdapter(adapter);
		helper = new LoadingHelper(CommunityActList.this,
				findViewById(R.id.prompt_linear));
		helper.ShowLoading();
		helper.SetListener(this);
		setlistview();
	}

	private void getdata() {
		helper.Hide();
		// Set before the request so the scroll listener cannot start a second load until a
		// callback clears the flag.
		isloading = true;
		GetCommunityActivityListViewModels scene = new GetCommunityActivityListViewModels();
		scene.doScene(this, page + "");
	}

	private void setlistview() {
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {
				// the list has a header row, so positions are offset by one
				Intent i=new Intent(CommunityActList.this,CommunityActivityDetailActivity.class);
				i.putExtra("id", adapter.getItems().get(arg2-1).id);
				startActivity(i);
			}
		});
		listView.setOnScrollListener(new AbsListView.OnScrollListener() {

			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				// Example: first visible row 8 plus 5 visible rows equals 13 total rows, so the
				// bottom is showing and the next page is fetched, unless a load is running, the
				// list is finished or the list is mid-fling.
				if (myFirstVisableItem + myVisableItem == myTotalItem
						&& !isfinish && scrollState != SCROLL_STATE_FLING
						&& !isloading) {
					page++;
					getdata();
				}
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,
					int visibleItemCount, int totalItemCount) {
				// Stops updating the snapshot once there are no more pages.
				if (!isfinish) {
					myFirstVisableItem = firstVisibleItem;
					myVisableItem = visibleItemCount;
					myTotalItem = totalItemCount;
				}
			}
		});

	}

	@Override
	public void onRefresh() {
		adapter.Clear();
		isfinish = false;
		isRefresh = true;
		page = 1;
		getdata();
	}

	@Override
	public void onLoadMore() {
	}

	@Override
	public void OnRetryClick() {
		helper.ShowLoading();
		// Restarts from page 1 and clears items already shown.
		adapter.Clear();
		page = 1;
		getdata();
	}

	@Override
	public void OnFailed(int status, String info, NetSceneBase netScene) {
		isloading = false;
		// Undoes the page++ from the scroll listener so the next attempt asks for the same page;
		// page 1 is never decremented.
		if (page > 1) {
			page--;
		}
		if (isRefresh) {
			isRefresh = false;
			mPullDownView.onRefreshComplete();
		}
		helper.ShowEmptyData();
	}

	@Override
	public void OnSuccess(Object data, NetSceneBase netScene) {
		isloading = false;
		helper.Hide();
		if (isRefresh) {
			isRefresh = false;
			mPullDownView.onRefreshComplete();
		}
		arrayActivity = ((CommunityActivityListViewModels) data).items;
		adapter.AddItems(arrayActivity);
		// An empty adapter shows the empty prompt; an empty later page marks the end, so further
		// scrolling stops loading.
		if (adapter.getCount() == 0) {
			helper.ShowEmptyData();
		} else if (arrayActivity.size() == 0 && page != 1) {
			helper.Hide();
			isfinish = true;
			Toast.makeText(this, "没有更多数据", Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		switch (id) {
		case R.id.top_title_back_ibtn:
			finish();
			break;

		}
	}
}
