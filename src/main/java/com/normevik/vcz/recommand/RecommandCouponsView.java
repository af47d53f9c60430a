/*
 * Wraps a pull-to-refresh list of recommended coupons in a view the pager can host, loading it
 * page by page through DoPreferentialScene. getdata sends a request and the scene reports back to
 * OnSuccess or OnFailed, which update the adapter, the loading helper and the footer spinner. The
 * flags isloading, isfinish and isRefresh, shared with the scroll listener and refresh callback,
 * keep one request in flight, stop paging after an empty page and clear the list when a refresh
 * returns.
 */
package com.normevik.vcz.recommand;

import android.app.Activity;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.Toast;

import com.normevik.btlistview.PullDownListView;
import com.normevik.network.NetSceneBase;
import com.normevik.network.OnSceneCallBack;
import com.normevik.ui.view.LoadingHelper;
import com.normevik.ui.view.LoadingListener;
import com.normevik.vcz.R;
import com.normevik.vcz.preferential.ActivityListViewModel;
import com.normevik.vcz.preferential.ActivityListViewModels;
import com.normevik.vcz.preferential.DoPreferentialScene;

import java.util.ArrayList;

public class RecommandCouponsView implements OnSceneCallBack,
		PullDownListView.OnRefreshListioner, LoadingListener {
	ListView list;
	PullDownListView downListView;
	View view, footview;
	LoadingHelper helper;
	RecommandCouponsAdapter adapter;
	Activity context;
	ActivityListViewModels infos;
	boolean isloading, isfinish, isRefresh;
	int firstItem, visableItem, totalItem, oldsize = 0;
	/**
	 * 1-based page number sent with each request; incremented on load-more and rolled back on
	 * failure.
	 */
	int page = 1;
	boolean isSeckill = false;
	String type = "25";

	public RecommandCouponsView(Activity activity) {
		context = activity;
		view = LayoutInflater.from(activity).inflate(
				R.layout.coupons_layout, null);

		init();
	}

	public View getView() {
		return view;
	}

	public void init() {
		helper = new LoadingHelper(context, view.findViewById(R.id.prompt_linear));
		helper.ShowLoading();
		helper.SetListener(this);
		downListView = (PullDownListView) view
				.findViewById(R.id.coupons_pulldownlistview);
		list = (ListView) getView().findViewById(R.id.coupons_listview);
		// Replaces the lookup above with the list owned by the pull-down view, so the adapter,
		// footer and scroll listener attach to that list.
		list = downListView.mListView;
		downListView.setRefreshListioner(this);
		// The request goes out before the adapter and footer exist; OnSuccess and OnFailed use
		// both, so results must arrive after init returns.
		getdata();
		adapter = new RecommandCouponsAdapter(context);
		list.setAdapter(adapter);
		setlistview();
		setfootview();
	}

	private void setdata() {
		helper.Hide();
		isloading = false;
		new ActivityListViewModel();
		infos = new ActivityListViewModels();
		infos.items = new ArrayList<ActivityListViewModel>();
		footview.setVisibility(View.VISIBLE);
	}

	@Override
	public void OnFailed(int status, String message, NetSceneBase netScene) {
		isloading = false;
		// Undoes the page++ of a failed load-more so the next scroll to the end asks for the same
		// page again.
		if (page > 1) {
			page--;
		}
		if (isRefresh) {
			isRefresh = false;
			downListView.onRefreshComplete();
		}
		// Status -2 shows the helper's generic error; any other status shows the scene's message.
		if (status == -2) {
			helper.ShowError();
		} else {
			helper.ShowErrorInfo(message);
		}
	}

	@Override
	public void OnSuccess(Object message, NetSceneBase netScene) {
		isloading = false;
		infos = (ActivityListViewModels) message;
		helper.Hide();
		footview.setVisibility(View.GONE);

		if (isRefresh) {
			isRefresh = false;
			adapter.clear();
			downListView.onRefreshComplete();
		}
		// An empty first page shows the empty state; an empty later page sets isfinish, which
		// stops the scroll listener from requesting more.
		if (infos.items.size() == 0 && page == 1) {
			helper.PreferentialEmptyData();
		} else if (infos.items.size() == 0 && page != 1) {
			isfinish = true;
			Toast.makeText(context, R.string.Data_Loading_Finished, Toast.LENGTH_SHORT).show();
			footview.setVisibility(View.GONE);
		} else {
			adapter.setData(infos.items);
			footview.setVisibility(View.GONE);
		}
	}

	@Override
	public void onRefresh() {
		Handler handler = new Handler();
		// The reload starts 1500 ms after the pull; resetting page and isfinish lets paging start
		// over from page 1.
		handler.postDelayed(new Runnable() {
			@Override
			public void run() {
				page = 1;
				if (footview != null) {
					footview.setVisibility(View.GONE);
				}
				isfinish = false;
				isRefresh = true;
				getdata();
			}
		}, 1500);
	}

	@Override
	public void onLoadMore() {
	}

	@Override
	public void OnRetryClick() {
		helper.ShowLoading();
		page = 1;
		adapter.clear();
		getdata();
	}

	private void getdata() {
		isloading = true;
		DoPreferentialScene scene = new DoPreferentialScene();
		scene.doSceneRecommand(this, page, 25);
	}
	
	
	private void setfootview() {

		if (footview == null) {
			footview = LayoutInflater.from(context).inflate(
					R.layout.bottom_progress, null);
			list.addFooterView(footview);
		}

	}

	private void setlistview() {
		list.setOnScrollListener(new AbsListView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(AbsListView arg0, int arg1) {
				if (isfinish)
					return;
				// True once the last row is visible, e.g. firstItem 8 plus visableItem 4 equals
				// totalItem 12; isloading blocks a second request while one is pending.
				if (firstItem + visableItem == totalItem) {
					if (!isloading) {
						if (!isfinish) {
							footview.setVisibility(View.VISIBLE);
							page++;
							getdata();
						}
					}
				}

			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,
					int visibleItemCount, int totalItemCount) {
				if (isfinish)
					return;
				firstItem = firstVisibleItem;
				visableItem = visibleItemCount;
				totalItem = totalItemCount;
			}
		});
	}

}
