/*
 * Shows a paged coupon list. The constructor inflates the layout, and init wires a loading helper,
 * the pull-down list and an adapter, then requests page 1 through GetCouponScene. Replies arrive
 * in OnSuccess or OnFailed, which clear isloading and update the adapter and the loading helper.
 * Pull-to-refresh resets the page after a delay and sets isRefresh, so the next successful reply
 * clears the adapter first. Scrolling to the end raises page and fetches more until an empty page
 * sets isfinish.
 */
package com.normevik.vcz.preferential.coupons;

import android.app.Activity;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.ListView;
import android.widget.Toast;

import com.normevik.btlistview.PullDownListView;
import com.normevik.network.NetSceneBase;
import com.normevik.network.OnSceneCallBack;
import com.normevik.ui.view.LoadingHelper;
import com.normevik.ui.view.LoadingListener;
import com.normevik.vcz.R;

public class CouponsView implements OnSceneCallBack,
		PullDownListView.OnRefreshListioner, LoadingListener {
	Activity context;
	View view;
	ListView list;
	/**
	 * One-based page index sent with every request; page 1 also decides between the empty-data
	 * view and the finished toast.
	 */
	int page = 1;
	CouponListViewModels infos;
	CouponsAdapter adapter;
	PullDownListView downListView;
	boolean isloading;
	boolean isRefresh;
	boolean isfinish;
	LoadingHelper helper;
	boolean isSeckill = false;

	/**
	 * Scroll position cached by onScroll so onScrollStateChanged can tell whether the last row is
	 * visible.
	 */
	int firstItem;
	int visableItem;
	int totalItem;

	View footview;

	public CouponsView(Activity context) {
		this.context = context;
		view = LayoutInflater.from(context).inflate(R.layout.coupons_layout,
				null);
		init();
	}

	public View getView() {
		return view;
	}

	public void init() {
		helper=new LoadingHelper(context, view.findViewById(R.id.prompt_linear));
		helper.ShowLoading();
		helper.SetListener(this);
		downListView = (PullDownListView) view
				.findViewById(R.id.coupons_pulldownlistview);
		list = (ListView) getView().findViewById(R.id.coupons_listview);
		list = downListView.mListView;
		downListView.setRefreshListioner(this);
		getdata();

		adapter = new CouponsAdapter(context);
		list.setAdapter(adapter);
		setlistview();
	}

	@Override
	public void OnFailed(int status, String info, NetSceneBase netScene) {
		// On failure the page counter is rolled back, but never below 1, so the next scroll to the
		// end asks for the same page again.
		isloading = false;
		if (page > 1) {
			page--;
		}
		if (isRefresh) {
			isRefresh = false;
			downListView.onRefreshComplete();
		}
		// Status -2 shows the helper's generic error view; any other status shows the reply's info
		// text instead.
		if (status == -2) {
			helper.ShowError();
		} else {
			helper.ShowErrorInfo(info);
		}

	}

	String type = "25";

	@Override
	public void OnSuccess(Object data, NetSceneBase netScene) {
		isloading = false;
		infos = (CouponListViewModels) data;
		helper.Hide();
		// On a refresh reply the old rows are cleared before the new ones are set, and the
		// pull-down header is closed.
		if (isRefresh) {
			isRefresh = false;
			adapter.clear();
			downListView.onRefreshComplete();
		}
		adapter.setData(infos.items);
		if (footview != null) {
			list.removeFooterView(footview);
			footview = null;
		}
		// An empty first page shows the empty-data view. An empty later page sets isfinish so
		// scrolling stops requesting; for example, page 3 returning zero items shows the finished
		// toast.
		if (infos.items.size() == 0 && page == 1) {
			helper.PreferentialEmptyData();
		} else if (infos.items.size() == 0 && page != 1) {
			isfinish = true;
			if (page != 1)
				Toast.makeText(context, R.string.Data_Loading_Finished,
						Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	public void onRefresh() {
		// The reset runs 1500 ms later through a Handler bound to the calling thread's looper.
		Handler handler = new Handler();
		handler.postDelayed(new Runnable() {
			@Override
			public void run() {
				page = 1;
				if (footview != null) {
					list.removeFooterView(footview);
					footview = null;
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
		// Retry always starts over from page 1 with an empty adapter and the loading view showing.
		helper.ShowLoading();
		page = 1;
		adapter.clear();
		getdata();
	}

	private void getdata() {
		// isloading stops scroll-triggered requests until OnSuccess or OnFailed clears it; each
		// request asks for 25 items.
		isloading = true;
		GetCouponScene scene = new GetCouponScene();
		scene.doScene(this, page, 25);
	}

	private void setfootview() {
		if (footview == null) {
			footview = LayoutInflater.from(context).inflate(
					R.layout.bottom_progress, null);
			list.addFooterView(footview);
			list.setAdapter(adapter);
		}
	}

	private void setlistview() {
		list.setOnScrollListener(new OnScrollListener() {
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
			// A fetch fires only when scrolling changes state while the last row is visible and no
			// request is in flight; for example, first 20 plus 5 visible equals 25 total.
			if(isfinish)
				return;
				// load the next page once the list is scrolled to its end
				if (firstItem + visableItem == totalItem && !isloading
						&& !isfinish) {
					if (!isfinish) {
						page++;
						getdata();
					}
				}

			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,
					int visibleItemCount, int totalItemCount) {
				if(isfinish)
					return;
				// Positions are only recorded here, and the fetch decision is left to
				// onScrollStateChanged.
				firstItem = firstVisibleItem;
				visableItem = visibleItemCount;
				totalItem = totalItemCount;

			}
		});
	}

}
