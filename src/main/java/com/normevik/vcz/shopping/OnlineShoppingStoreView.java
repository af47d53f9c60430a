/*
 * Shows one category's shop list as a paged, pull-to-refresh list, fetching page 1 as soon as it
 * is built. Each page is requested through DoGetShoppingScene, and the result comes back to
 * OnSuccess or OnFailed. Three flags are shared between the scroll listener, the refresh handler
 * and these callbacks: isLoading blocks overlapping requests, isRefresh marks a page-1 reload, and
 * isFinish stops paging after an empty page. A parent resets the paging state with initPageChanged
 * and then calls getStoreData.
 */
package com.normevik.vcz.shopping;

import android.app.Activity;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ListView;
import android.widget.Toast;

import com.normevik.btlistview.PullDownListView;
import com.normevik.btlistview.PullDownListView.OnRefreshListioner;
import com.normevik.network.NetSceneBase;
import com.normevik.network.OnSceneCallBack;
import com.normevik.ui.view.LoadingListener;
import com.normevik.vcz.R;

import java.util.ArrayList;

public class OnlineShoppingStoreView implements OnSceneCallBack, OnRefreshListioner, LoadingListener {
	private ArrayList<ShoppingInfo> arrayStoreInfos;
	private PullDownListView downListView;
	private ListView listView;
	private LayoutInflater layoutInflater;
	private Activity context;
	private View view;
	private String type;
	private String coordinate;
	/**
	 * 1-based page number sent to the server; the scroll listener raises it and a failed load
	 * lowers it again.
	 */
	private int pageIndex = 1;
	public OnlineShoppingStoreAdapter adapter;
	private boolean isFinish;
	private boolean isRefresh;
	private boolean isLoading;
	private View footView;
	/**
	 * Last scroll positions reported by onScroll, compared in onScrollStateChanged to detect the
	 * end of the list.
	 */
	private int myFirstVisableItem, myVisableItem, myTotalItem;

	public OnlineShoppingStoreView(Activity context, String type, String coordinate) {
		this.context = context;
		this.type = type;
		this.coordinate = coordinate;
		layoutInflater = context.getLayoutInflater();
		view = layoutInflater.inflate(R.layout.onlineshopping_list_store_layout, null);
		init();
	}

	/**
	 * Puts paging back to page 1 and empties the adapter, but fetches nothing; the caller follows
	 * with getStoreData.
	 */
	public void initPageChanged() {
		pageIndex = 1;
		isFinish = false;
		isLoading = false;
		isRefresh = false;
		adapter.clear();
	}

	private void init() {
		downListView = (PullDownListView) view.findViewById(R.id.onlineShopping_list_store_pulldownlistview);
		listView = (ListView) view.findViewById(R.id.onlineShopping_list_store_listview);
		// The list from the layout is replaced by the one inside the pull-down view, so the
		// adapter and listeners attach to the list that the refresh header wraps.
		listView = downListView.mListView;
		downListView.setRefreshListioner(this);
		getStoreData();
		adapter = new OnlineShoppingStoreAdapter(this.context);
		listView.setAdapter(adapter);
		setListView();
	}

	public View getView() {
		return view;
	}

	public void getStoreData() {
		isLoading = true;
		// Sends page, category type, two fixed "0" arguments and the coordinate; the reply arrives
		// in OnSuccess or OnFailed.
		DoGetShoppingScene storeScene = new DoGetShoppingScene();
		storeScene.doScene(this, pageIndex + "", type, "0", "0", coordinate);
	}

	private void setListView() {
		listView.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				return;
			}
		});
		listView.setOnScrollListener(new OnScrollListener() {

			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				// 下面这个if判断是为了判断一个ListView是否到底了，这个if中的内容就可以写我们所进行的ListView的加载。
				if ((myFirstVisableItem + myVisableItem == myTotalItem) && !isFinish && scrollState != SCROLL_STATE_FLING && !isLoading) {
					pageIndex++;
					getStoreData();
				}
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
				// Once the data is finished, positions stop updating, so the end-of-list test
				// above keeps its last values.
				if (!isFinish) {
					myFirstVisableItem = firstVisibleItem;
					myVisableItem = visibleItemCount;
					myTotalItem = totalItemCount;
				}
			}
		});
	}

	@Override
	public void OnRetryClick() {
		pageIndex = 1;
		getStoreData();
	}

	@Override
	public void onRefresh() {
		Handler handler = new Handler();
		// After 1500 ms, restart from page 1; isRefresh makes OnSuccess clear the old rows and
		// close the refresh header.
		handler.postDelayed(new Runnable() {
			public void run() {
				pageIndex = 1;
				if (footView != null) {
					listView.removeFooterView(footView);
					footView = null;
				}
				isFinish = false;
				isRefresh = true;
				getStoreData();
			}
		}, 1500);
	}

	@Override
	public void onLoadMore() {
	}

	@Override
	public void OnFailed(int retcode, String msg, NetSceneBase caller) {
		isLoading = false;
		if (isRefresh) {
			isRefresh = false;
			downListView.onRefreshComplete();
		} else if (pageIndex > 1) {
			pageIndex--;
		}
		Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
	}

	@Override
	public void OnSuccess(Object result, NetSceneBase caller) {
		isLoading = false;
		arrayStoreInfos = ((ShoppingInfos) result).items;

		if (isRefresh) {
			isRefresh = false;
			// On refresh the old rows are cleared before the new first page is handed to the
			// adapter.
			adapter.clear();
			downListView.onRefreshComplete();
		}
		adapter.setData(arrayStoreInfos);
		// An empty page marks the end, which stops further scroll loads.
		if (((ShoppingInfos) result).items.size() == 0) {
			isFinish = true;
			Toast.makeText(context, R.string.Data_Loading_Finished, Toast.LENGTH_SHORT).show();
		}
	}
}
