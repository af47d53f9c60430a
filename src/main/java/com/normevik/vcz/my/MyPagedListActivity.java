/*
 * Runs one page-numbered list for each subclass. load starts a request for page, the reply comes
 * back through OnSuccess or OnFailed, and addRows reports the page size that decides whether more
 * pages exist. The scroll listener, the refresh callback and the retry button share the paging
 * state. isloading stops a second request from starting while one is out, and the footer exists
 * only while more pages may come.
 */
package com.normevik.vcz.my;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.normevik.btlistview.PullDownListView;
import com.normevik.btlistview.PullDownListView.OnRefreshListioner;
import com.normevik.network.NetSceneBase;
import com.normevik.network.OnSceneCallBack;
import com.normevik.ui.view.LoadingHelper;
import com.normevik.ui.view.LoadingListener;
import com.normevik.vcz.BaseActivity;
import com.normevik.vcz.R;

/**
 * Paged list under a title bar, pull-to-refresh, and loading the next page on scrolling to the
 * bottom. Subclasses give the title, adapter, scene and row click.
 */
public abstract class MyPagedListActivity<A extends BaseAdapter> extends BaseActivity implements
		OnRefreshListioner, OnSceneCallBack, LoadingListener {
	A adapter;
	PullDownListView downListView;
	ListView listview;
	int page = 1;
	LoadingHelper helper;
	View footview;
	/**
	 * Last scroll position snapshot, used to test whether the end of the list is visible.
	 */
	int firstItem;
	int visableItem;
	int totalItem;
	/**
	 * Set once a short page arrives. It stops scroll tracking and further page loads until a
	 * refresh.
	 */
	boolean isfinish;
	boolean isloading, isrefresh;

	abstract String titleText();

	abstract A newAdapter();

	/** Starts the scene for {@link #page}, answering to this. */
	abstract void load();

	/** Adds a page's rows to the adapter and returns how many it had. */
	abstract int addRows(Object data);

	abstract void clearRows();

	/** index: the row's place in the adapter (the pull-down header left out). */
	void onRowClick(int index) {
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.myfavorite_hotel_layout);
		findViewById(R.id.top_title_back_ibtn).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
		((TextView) findViewById(R.id.top_title_textview)).setText(titleText());

		downListView = (PullDownListView) findViewById(R.id.my_hotel_pullDownListView);
		downListView.setRefreshListioner(this);
		listview = downListView.mListView;

		helper = new LoadingHelper(this, findViewById(R.id.prompt_linear));
		helper.SetListener(this);
		// load starts before setlistview creates the adapter, so addRows relies on the reply
		// arriving after setlistview has run.
		getdata();
		setlistview();
	}

	private void getdata() {
		if (page == 1 && !isrefresh) {
			helper.ShowLoading();
		}
		isrefresh = false;
		isloading = true;
		load();
	}

	private void setlistview() {
		adapter = newAdapter();
		listview.setAdapter(adapter);
		listview.setOnScrollListener(new OnScrollListener() {

			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				// The totals include the header and footer. With first 0, 12 visible and 12 total
				// the end is showing, so page 2 is requested.
				if (!isfinish && !isloading && footview != null && firstItem + visableItem == totalItem) {
					footview.setVisibility(View.VISIBLE);
					page++;
					getdata();
				}
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
				if (!isfinish) {
					firstItem = firstVisibleItem;
					visableItem = visibleItemCount;
					totalItem = totalItemCount;
				}
			}
		});
		listview.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				if (view == footview) {
					return;
				}
				// Position 0 is the pull-down header, so position 1 becomes row 0.
				onRowClick(position - 1);
			}
		});
	}

	/** 重试 */
	@Override
	public void OnRetryClick() {
		page = 1;
		clearRows();
		getdata();
	}

	@Override
	public void OnFailed(int status, String info, NetSceneBase netScene) {
		isloading = false;
		if (page > 1) {
			// The page number goes back, so the next scroll asks for the same page again. Page 1
			// is never lowered.
			page--;
		}
		helper.ShowErrorInfo(GetErrorInfo(status, info));
	}

	@Override
	public void OnSuccess(Object data, NetSceneBase netScene) {
		isloading = false;
		int count = addRows(data);
		helper.Hide();
		setfootview();
		// A page of fewer than 10 items is the last page.
		if (count == 0 && page == 1) {
			helper.ShowEmptyData();
		} else if (count < 10) {
			// For example, page 3 returning 4 rows marks the end, shows the toast and drops the
			// footer, which also disables the scroll trigger.
			isfinish = true;
			if (page != 1) {
				Toast.makeText(this, R.string.Data_Loading_Finished, Toast.LENGTH_SHORT).show();
			}
			listview.removeFooterView(footview);
			footview = null;
		} else {
			footview.setVisibility(View.GONE);
		}
	}

	@Override
	public void onRefresh() {
		Handler handler = new Handler();
		// The reload is delayed 1.5 s so the pull header stays visible.
		handler.postDelayed(new Runnable() {

			@Override
			public void run() {
				// isrefresh makes getdata skip the full-screen loading view for this page-1 load.
				isrefresh = true;
				page = 1;
				isfinish = false;
				if (footview != null) {
					listview.removeFooterView(footview);
					footview = null;
				}
				clearRows();
				getdata();
				// The header is closed as soon as the request starts, not when its reply arrives.
				downListView.onRefreshComplete();
			}
		}, 1500);
	}

	@Override
	public void onLoadMore() {

	}

	private void setfootview() {
		if (footview == null) {
			footview = getLayoutInflater().inflate(R.layout.bottom_progress, null);
			// The adapter is set again after the footer is added, because older ListView versions
			// need footers added before setAdapter.
			listview.addFooterView(footview);
			listview.setAdapter(adapter);
		}
	}

}
