/*
 * Shows the user's favourites in a pull-to-refresh list that pages in rows from
 * DoMyfavoriteHospitalScenes as the user scrolls to the bottom. getdata starts each request, and
 * the scene callbacks OnSuccess or OnFailed settle it. They clear isloading, attach or drop the
 * progress footer and pass the rows to the adapter. The scroll listener and onRefresh drive paging
 * through the shared page, isloading, isfinish and footview fields. Tapping a row opens
 * HospitalDescribActivity with that row's id.
 */
package com.normevik.vcz.my;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.normevik.account.AccountManager;
import com.normevik.btlistview.PullDownListView;
import com.normevik.btlistview.PullDownListView.OnRefreshListioner;
import com.normevik.model.MyfavoriteHospitalItems;
import com.normevik.network.NetSceneBase;
import com.normevik.network.OnSceneCallBack;
import com.normevik.ui.view.LoadingHelper;
import com.normevik.ui.view.LoadingListener;
import com.normevik.vcz.BaseActivity;
import com.normevik.vcz.R;
import com.normevik.vcz.lifeservice.hospital.details.HospitalDescribActivity;

public class MyfavoriteHospitalActivity extends BaseActivity implements
		OnRefreshListioner, OnSceneCallBack, LoadingListener {
	private ListView listview;
	private ImageButton button_back;
	PullDownListView downListView;
	private TextView textView_title;

	View footview;
	/**
	 * Last scroll position recorded by onScroll; the list is at the bottom when first visible plus
	 * visible count equals the total.
	 */
	int firstItem;
	int visableItem;
	int totalitem;
	/**
	 * Set once a short page arrives; it stops further paging and freezes the scroll snapshot until
	 * onRefresh clears it.
	 */
	boolean isfinish;

	FollowFavoriteNormmallAdapter adapter;
	LoadingHelper helper;
	MyfavoriteHospitalItems hospitalItems;
	/**
	 * One-based page to request; raised before a load-more request and lowered again if that
	 * request fails.
	 */
	int page = 1;
	/**
	 * True only between onRefresh and its getdata call, so a pull refresh skips the full-screen
	 * loader.
	 */
	boolean isrefresh;
	/**
	 * Blocks a second load-more while a request is pending; getdata sets it and both callbacks
	 * clear it.
	 */
	boolean isloading;

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.myfavorite_hotel_layout);
		init();
		getdata();
		setlistview();
	}

	private void init() {
		button_back = (ImageButton) findViewById(R.id.top_title_back_ibtn);
		button_back.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				MyfavoriteHospitalActivity.this.finish();
			}
		});
		textView_title = (TextView) findViewById(R.id.top_title_textview);
		textView_title.setText("银行");
		downListView = (PullDownListView) findViewById(R.id.my_hotel_pullDownListView);
		downListView.setRefreshListioner(this);
		listview = downListView.mListView;
		helper = new LoadingHelper(this, findViewById(R.id.prompt_linear));
		helper.SetListener(this);
	}

	private void getdata() {
		// Only a first-page load that does not come from a pull refresh covers the screen with the
		// loader; later pages show the footer instead.
		if (page == 1 && !isrefresh) {
			helper.ShowLoading();
		}
		isrefresh = false;
		isloading = true;
		DoMyfavoriteHospitalScenes hospitalScenes = new DoMyfavoriteHospitalScenes();
		// The user id goes through Integer.parseInt, so a non-numeric id throws
		// NumberFormatException here.
		hospitalScenes.doScene(this,
				Integer.parseInt(AccountManager.getInstance().getUserid()),
				page);
	}

	private void setlistview() {
		adapter = new FollowFavoriteNormmallAdapter(this);
		listview.setAdapter(adapter);
		listview.setOnScrollListener(new OnScrollListener() {

			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				// Loads the next page once scrolling stops with the last row visible, no request
				// is pending and the footer is attached.
				if (scrollState == OnScrollListener.SCROLL_STATE_IDLE
						&& !isfinish && !isloading && footview != null
						&& firstItem + visableItem == totalitem) {
					footview.setVisibility(View.VISIBLE);
					page++;
					getdata();
				}
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,
					int visibleItemCount, int totalItemCount) {
				if (!isfinish) {
					firstItem = firstVisibleItem;
					visableItem = visibleItemCount;
					totalitem = totalItemCount;
				}

			}
		});
		listview.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Taps on the progress footer row are ignored.
				if (view == footview) {
					return;
				}
				Intent intent = new Intent();
				intent.setClass(MyfavoriteHospitalActivity.this,
						HospitalDescribActivity.class);
				// List positions run one ahead of adapter rows, so position 1 reads list entry 0.
				intent.putExtra("id", adapter.list.get(position - 1).id);
				startActivity(intent);
			}
		});
	}

	@Override
	public void OnRetryClick() {
		// The page resets and the list is cleared; the finish flag keeps its state.
		page = 1;
		adapter.Clear();
		getdata();

	}

	@Override
	public void OnFailed(int status, String info, NetSceneBase netScene) {
		isloading = false;
		// Rolling the page back makes the next bottom scroll ask for the same page again: a failed
		// page 3 leaves page at 2, and the next scroll requests 3 once more. Page 1 is never
		// lowered.
		if (page > 1) {
			page--;
		}
		helper.ShowErrorInfo(GetErrorInfo(status, info));

	}

	@Override
	public void OnSuccess(Object data, NetSceneBase netScene) {
		hospitalItems = (MyfavoriteHospitalItems) data;
		isloading = false;
		helper.Hide();
		// The footer is created on the first successful response, and again after a refresh has
		// removed it.
		setfootview();
		// Fewer than ten rows marks the last page. For example, seven rows on page 2 set isfinish,
		// show the toast and drop the footer; with footview null, the scroll trigger can no longer
		// fire.
		if (hospitalItems.items.size() == 0 && page == 1) {
			helper.ShowEmptyData();
		} else if (hospitalItems.items.size() < 10) {
			isfinish = true;
			Toast.makeText(this, R.string.Data_Loading_Finished,
					Toast.LENGTH_SHORT).show();
			adapter.setdata(hospitalItems.items);
			listview.removeFooterView(footview);
			footview = null;
		} else {
			// A full page keeps the footer attached but hidden until the next bottom scroll shows
			// it.
			footview.setVisibility(View.GONE);
			adapter.setdata(hospitalItems.items);
		}
	}

	@Override
	public void onRefresh() {

		// The Handler is bound to the calling thread's looper and runs the reset 1500 ms later.
		Handler handler = new Handler();
		handler.postDelayed(new Runnable() {

			public void run() {
				page = 1;
				isrefresh = true;
				isfinish = false;
				// Removing and nulling the footer lets setfootview attach a fresh one on the next
				// success.
				if (footview != null) {
					listview.removeFooterView(footview);
					footview = null;
				}
				adapter.Clear();
				getdata();
				// The pull indicator closes as soon as the request is sent, not when its response
				// arrives.
				downListView.onRefreshComplete();
			}
		}, 1500);
	}

	@Override
	public void onLoadMore() {

	}

	private void setfootview() {
		if (footview == null) {
			footview = getLayoutInflater().inflate(R.layout.bottom_progress,
					null);
			// The adapter is set again after addFooterView because older ListView versions show
			// only footers added before setAdapter.
			listview.addFooterView(footview);
			listview.setAdapter(adapter);
		}
	}
}
