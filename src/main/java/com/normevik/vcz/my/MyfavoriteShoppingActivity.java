/*
 * Pages the user's favourites into a pull-to-refresh list through DoMyfavoriteShoppintScenes, and
 * opens ShoppingDescribActivity with the tapped row's id and parent title. getdata issues each
 * request. OnSuccess and OnFailed update the page, isloading, isfinish and footview fields that
 * the scroll listener checks before asking for the next page. A page under ten rows ends paging.
 * onRefresh and OnRetryClick both clear the adapter and restart from page 1.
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
import com.normevik.model.MyfavoriteShoppintItems;
import com.normevik.network.NetSceneBase;
import com.normevik.network.OnSceneCallBack;
import com.normevik.ui.view.LoadingHelper;
import com.normevik.ui.view.LoadingListener;
import com.normevik.vcz.BaseActivity;
import com.normevik.vcz.R;
import com.normevik.vcz.shopping.details.ShoppingDescribActivity;

public class MyfavoriteShoppingActivity extends BaseActivity implements
		OnRefreshListioner, OnSceneCallBack, LoadingListener {
	private ListView listView;
	private ImageButton button_back;
	private TextView textView_title;
	PullDownListView downListView;
	FollowFavoriteNormmallAdapter adapter;
	View footview;
	private MyfavoriteShoppintItems shoppintItems;
	LoadingHelper helper;
	int page = 1;
	boolean isrefresh;
	boolean isloading;
	boolean isfinish;
	/**
	 * Snapshot from onScroll. lastVisableItem holds the visible row count, not an index, so first
	 * plus it equals the total at the bottom.
	 */
	int firstVisableItem;
	int lastVisableItem;
	int totalItem;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.myfavorite_hotel_layout);
		init();
		getdata();
		setlist();
	}

	private void init() {
		button_back = (ImageButton) findViewById(R.id.top_title_back_ibtn);
		button_back.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				MyfavoriteShoppingActivity.this.finish();
			}
		});
		textView_title = (TextView) findViewById(R.id.top_title_textview);
		textView_title.setText("购物");
		downListView = (PullDownListView) findViewById(R.id.my_hotel_pullDownListView);
		downListView.setRefreshListioner(this);
		listView = downListView.mListView;
		helper = new LoadingHelper(this, findViewById(R.id.prompt_linear));
		helper.SetListener(this);
	}

	private void getdata() {
		// The loader covers the screen only for page 1 outside a pull refresh; isrefresh and
		// isloading are not changed here.
		if (page == 1 && !isrefresh) {
			helper.ShowLoading();
		}
		DoMyfavoriteShoppintScenes scenes = new DoMyfavoriteShoppintScenes();
		scenes.doScene(this,
				Integer.parseInt(AccountManager.getInstance().getUserid()),
				page);
	}

	private void setlist() {
		adapter = new FollowFavoriteNormmallAdapter(this);
		listView.setAdapter(adapter);
		listView.setOnScrollListener(new OnScrollListener() {

			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				// Fires on any scroll state change once the bottom is visible, unless a pending
				// request, the end of data or a missing footer blocks it.
				if (firstVisableItem + lastVisableItem == totalItem
						&& !isfinish && !isloading && footview != null) {
					footview.setVisibility(View.VISIBLE);
					// isloading is set before the request so repeated state changes do not advance
					// the page twice.
					isloading = true;
					page++;
					getdata();
				}
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,
					int visibleItemCount, int totalItemCount) {
				if (!isfinish) {
					firstVisableItem = firstVisibleItem;
					lastVisableItem = visibleItemCount;
					totalItem = totalItemCount;
				}
			}
		});
		listView.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				if (view == footview) {
					return;
				}
				Intent intent = new Intent();
				intent.setClass(MyfavoriteShoppingActivity.this,
						ShoppingDescribActivity.class);
				// List positions run one ahead of adapter rows: position 1 reads entry 0.
				intent.putExtra("id", adapter.list.get(position - 1).id);
				intent.putExtra("title", adapter.list.get(position - 1).parentTitle);
				startActivity(intent);
			}
		});
	}

	/**
	 * Attaches the progress footer once and resets the adapter so older ListView versions include
	 * it; OnSuccess calls it before handling the rows.
	 */
	private void footview() {
		if (footview == null) {
			footview = getLayoutInflater().inflate(R.layout.bottom_progress,
					null);
			listView.addFooterView(footview);
			listView.setAdapter(adapter);
		}
	}

	@Override
	public void onRefresh() {
		Handler handler = new Handler();
		handler.postDelayed(new Runnable() {
			public void run() {
				// Runs 1500 ms after the pull on the calling thread's looper and restarts from
				// page 1 with no footer; the indicator closes right after the request is sent.
				page = 1;
				isrefresh = true;
				isfinish = false;
				if (footview != null) {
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

	@Override
	public void OnRetryClick() {
		page = 1;
		adapter.Clear();
		getdata();
	}

	@Override
	public void OnFailed(int status, String info, NetSceneBase netScene) {
		// A failed load-more rolls the page back so the next bottom scroll retries it; page 1 is
		// kept as is.
		if (page > 1) {
			page--;
		}
		isloading = false;
		helper.ShowErrorInfo(GetErrorInfo(status, info));
	}

	@Override
	public void OnSuccess(Object data, NetSceneBase netScene) {
		isloading = false;
		shoppintItems = (MyfavoriteShoppintItems) data;
		helper.Hide();
		footview();
		// An empty first page shows the empty view and ends paging.
		if (shoppintItems.items.size() == 0 && page == 1) {
			isfinish = true;
			helper.ShowEmptyData();
		} else if (shoppintItems.items.size() < 10) {
			if (page != 1) {
				Toast.makeText(this, R.string.Data_Loading_Finished,
						Toast.LENGTH_SHORT).show();
			}
			isfinish = true;
			adapter.setdata(shoppintItems.items);
			if (footview != null) {
				listView.removeFooterView(footview);
				footview = null;
			}
		} else {
			// A full page hides the footer until the next bottom scroll shows it.
			footview.setVisibility(View.GONE);
			adapter.setdata(shoppintItems.items);
		}
	}

}
