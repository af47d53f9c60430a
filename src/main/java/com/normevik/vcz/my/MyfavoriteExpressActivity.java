/*
 * Lists the user's favorited life-service posts page by page in a pull-to-refresh list and opens a
 * post's detail screen, passing its id and title. getdata requests the current page. OnSuccess
 * appends the items, adds a progress footer on the first success, and ends paging when a page has
 * fewer than ten items. The scroll listener starts each further page, while pull-to-refresh and
 * retry restart from page 1 with a cleared adapter. The callbacks share page, footview and the
 * isloading, isfinish and isrefresh flags, which gate each new request.
 */
package com.normevik.vcz.my;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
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
import com.normevik.model.MyfavoirteExpressItems;
import com.normevik.network.NetSceneBase;
import com.normevik.network.OnSceneCallBack;
import com.normevik.ui.view.LoadingHelper;
import com.normevik.ui.view.LoadingListener;
import com.normevik.vcz.BaseActivity;
import com.normevik.vcz.R;
import com.normevik.vcz.lifeservice.post.details.PostDescribActivity;

public class MyfavoriteExpressActivity extends BaseActivity implements OnRefreshListioner, OnSceneCallBack,
		LoadingListener {
	FollowFavoriteNormmallAdapter adapter;
	private MyfavoirteExpressItems expressItems;
	PullDownListView downListView;
	private ListView listview;
	/**
	 * Counts from 1. The scroll listener increments it before a load-more, and OnFailed steps it
	 * back.
	 */
	int page = 1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.myfavorite_hotel_layout);
		init();
		getdata();
		setlistview();
	}

	LoadingHelper helper;

	private void init() {

		button_back = (ImageButton) findViewById(R.id.top_title_back_ibtn);
		button_back.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
		textView_title = (TextView) findViewById(R.id.top_title_textview);
		textView_title.setText("生活服务");

		downListView = (PullDownListView) findViewById(R.id.my_hotel_pullDownListView);
		downListView.setRefreshListioner(this);
		listview = downListView.mListView;

		helper = new LoadingHelper(this, findViewById(R.id.prompt_linear));
		helper.SetListener(this);
	}

	private void getdata() {
		// The full-screen loading prompt appears only for a first page that is not a pull refresh;
		// later pages rely on the footer.
		if (page == 1 && !isrefresh) {
			helper.ShowLoading();
		}
		isrefresh = false;

		// getdata does not set isloading. The scroll listener sets it before calling, so
		// first-page and retry requests leave it false.
		DoMyfavoriteExpressScenes expressScenes = new DoMyfavoriteExpressScenes();
		// Integer.parseInt throws NumberFormatException if the stored user id is not a decimal
		// integer.
		expressScenes.doScene(this, Integer.parseInt(AccountManager.getInstance().getUserid()), page);
	}

	private void setlistview() {
		adapter = new FollowFavoriteNormmallAdapter(this);
		listview.setAdapter(adapter);
		listview.setOnScrollListener(new OnScrollListener() {

			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				// Nothing more is requested after the last page. Otherwise the end is reached when
				// first plus visible equals total, for example 15 + 5 == 20.
				if (!isfinish)
					if (firstItem + visableItem == totalItem) {
						if (!isloading && footview != null) {
							// The footer exists here only after a first success has run
							// setfootview; a scroll-end before that is skipped.
							footview.setVisibility(View.VISIBLE);
							isloading = true;
							page++;
							getdata();
						}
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
				// The list index is the position minus one. A row past the data, such as the
				// footer, gives an index at or beyond the size and is ignored.
				if (position - 1 >= adapter.list.size())
					return;
				Intent intent = new Intent();
				intent.setClass(MyfavoriteExpressActivity.this, PostDescribActivity.class);
				intent.putExtra("id", adapter.list.get(position - 1).id);
				// The detail screen receives the post's parentTitle as its title along with the
				// id.
				intent.putExtra("title", adapter.list.get(position - 1).parentTitle);
				startActivity(intent);

			}
		});
	}

	/** 重试 */
	@Override
	public void OnRetryClick() {
		page = 1;
		// The list is emptied so page 1 fills it from scratch.
		adapter.Clear();
		getdata();

	}

	@Override
	public void OnFailed(int status, String info, NetSceneBase netScene) {
		// Resetting isloading and the page on failure lets the next scroll-end try the page again.
		isloading = false;
		if (page > 1) {
			page--;
		}
		helper.ShowErrorInfo(GetErrorInfo(status, info));

	}

	@Override
	public void OnSuccess(Object data, NetSceneBase netScene) {
		isloading = false;
		expressItems = (MyfavoirteExpressItems) data;
		helper.Hide();
		// Runs before the branches below, because they read, hide or remove footview.
		setfootview();

		// An empty first page shows the empty prompt. Fewer than ten items marks the last page,
		// for example 4 items on page 3 sets isfinish and removes the footer. Ten or more hides
		// the footer until the next scroll-end.
		if (expressItems.items.size() == 0 && page == 1) {
			helper.ShowEmptyData();
		} else if (expressItems.items.size() < 10) {
			isfinish = true;
			// The finished toast appears only when a later page ends the list, so a short first
			// page shows no toast.
			if (page != 1) {
				Toast.makeText(this, R.string.Data_Loading_Finished, Toast.LENGTH_SHORT).show();

			}
			listview.removeFooterView(footview);
			footview = null;
			adapter.setdata(expressItems.items);

		} else {
			footview.setVisibility(View.GONE);
			adapter.setdata(expressItems.items);

		}
	}

	@Override
	public void onRefresh() {
		Handler handler = new Handler();
		// The reset is posted to run 1500 ms later on the looper of the thread calling onRefresh.
		handler.postDelayed(new Runnable() {

			@Override
			public void run() {
				isrefresh = true;
				page = 1;
				isfinish = false;
				// The footer is removed and nulled so setfootview adds a fresh one after the next
				// reply.
				if (footview != null) {
					listview.removeFooterView(footview);
					footview = null;
				}
				adapter.Clear();

				getdata();
				// The pull indicator is closed as soon as the request is sent, not when its reply
				// arrives.
				downListView.onRefreshComplete();

			}
		}, 1500);

	}

	@Override
	public void onLoadMore() {

	}

	private ImageButton button_back;
	private TextView textView_title;
	View footview;
	int firstItem;
	int visableItem;
	int totalItem;
	boolean isfinish;
	boolean isloading, isrefresh;

	private void setfootview() {
		if (footview == null) {
			footview = getLayoutInflater().inflate(R.layout.bottom_progress, null);
			listview.addFooterView(footview);
			// Setting the adapter again after addFooterView makes the list include the footer.
			// Older Android versions accept footers only before setAdapter.
			listview.setAdapter(adapter);
		}
	}

}
