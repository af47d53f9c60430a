/*
 * Lists the user's favorited bars page by page in a pull-to-refresh list and opens a bar's detail
 * screen on tap. getdata requests the current page, and OnSuccess appends its items, adds a
 * progress footer on the first success, and treats a page of fewer than ten items as the last.
 * Reaching the list end while idle increments page and calls getdata again. Pull-to-refresh and
 * retry go back to page 1 and clear the adapter. The callbacks share page, footview and the
 * isloading, isfinish and isrefresh flags, which decide whether another request may start.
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
import com.normevik.model.MyfavoriteBarItems;
import com.normevik.network.NetSceneBase;
import com.normevik.network.OnSceneCallBack;
import com.normevik.ui.view.LoadingHelper;
import com.normevik.ui.view.LoadingListener;
import com.normevik.vcz.BaseActivity;
import com.normevik.vcz.R;
import com.normevik.vcz.entertainment.wine.details.WineDescribActivity;

public class MyfavoriteBarActivity extends BaseActivity implements OnRefreshListioner, OnSceneCallBack,
		LoadingListener {
	/**
	 * Counts from 1. It is incremented before a load-more request and stepped back if that request
	 * fails.
	 */
	int page = 1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.myfavorite_hotel_layout);
		init();
		getdata();
		setlist();
	}

	PullDownListView downListView;
	private ListView listView;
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
		textView_title.setText("酒吧");

		downListView = (PullDownListView) findViewById(R.id.my_hotel_pullDownListView);
		downListView.setRefreshListioner(this);
		listView = downListView.mListView;

		helper = new LoadingHelper(this, findViewById(R.id.prompt_linear));
		helper.SetListener(this);
	}

	private void getdata() {
		// The full-screen loading prompt appears only for a first page that is not a pull refresh;
		// later pages show the footer instead.
		if (page == 1 && !isrefresh) {
			helper.ShowLoading();
		}
		isrefresh = false;
		// isloading stays true until OnSuccess or OnFailed clears it, which blocks a second
		// load-more while one is pending.
		isloading = true;
		DoMyfavoriteBarScenes barScenes = new DoMyfavoriteBarScenes();
		// Integer.parseInt throws NumberFormatException if the stored user id is not a decimal
		// integer.
		barScenes.doScene(this, Integer.parseInt(AccountManager.getInstance().getUserid()), page);
	}

	FollowFavoriteNormmallAdapter adapter;
	private MyfavoriteBarItems barItems;

	private void setlist() {
		adapter = new FollowFavoriteNormmallAdapter(this);
		listView.setAdapter(adapter);
		listView.setOnScrollListener(new OnScrollListener() {

			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				// The end counts as reached when the first visible index plus the visible count
				// equals the total, for example 12 + 8 == 20, using the values stored by onScroll.
				if (firstItem + visableItem == totalItem) {
					if (scrollState == OnScrollListener.SCROLL_STATE_IDLE && !isfinish && !isloading
							&& footview != null) {
						// The footer exists here only after a first success has run setfootview; a
						// scroll-end before that is skipped.
						footview.setVisibility(View.VISIBLE);
						page++;
						getdata();
					}
				}

			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
				// Once isfinish is set, the stored counts stop changing.
				if (!isfinish) {
					firstItem = firstVisibleItem;
					visableItem = visibleItemCount;
					totalItem = totalItemCount;
				}

			}
		});
		listView.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Intent intent = new Intent();
				intent.setClass(MyfavoriteBarActivity.this, WineDescribActivity.class);
				// The list index is the position minus one. A row past the data, such as the
				// footer, gives an index at or beyond the size and is ignored.
				if (position - 1 >= adapter.list.size()) {
					return;
				}
				intent.putExtra("id", adapter.list.get(position - 1).id);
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
		isloading = false;
		// Stepping back undoes the load-more increment. For example, if page 3 fails, page returns
		// to 2 and the next scroll-end asks for 3 again.
		if (page > 1) {
			page--;
		}
		helper.ShowErrorInfo(GetErrorInfo(status, info));

	}

	@Override
	public void OnSuccess(Object data, NetSceneBase netScene) {
		barItems = (MyfavoriteBarItems) data;
		isloading = false;
		helper.Hide();
		// Runs before the branches below, because they read or remove footview.
		setfootview();
		// An empty first page shows the empty prompt. Fewer than ten items marks the last page:
		// for example, 7 items on page 2 sets isfinish, drops the footer and shows the finished
		// toast, and this also happens on page 1. A page of ten or more hides the footer and waits
		// for the next scroll-end.
		if (barItems.items.size() == 0 && page == 1) {
			helper.ShowEmptyData();

		} else if (barItems.items.size() < 10) {
			isfinish = true;
			listView.removeFooterView(footview);
			footview = null;

			adapter.setdata(barItems.items);
			Toast.makeText(this, R.string.Data_Loading_Finished, Toast.LENGTH_SHORT).show();
		} else {
			footview.setVisibility(View.GONE);
			adapter.setdata(barItems.items);

		}

	}

	private ImageButton button_back;
	private TextView textView_title;

	@Override
	public void onRefresh() {
		// The reset is posted to run 1500 ms later on the looper of the thread calling onRefresh.
		Handler handler = new Handler();
		handler.postDelayed(new Runnable() {

			@Override
			public void run() {
				isrefresh = true;
				isfinish = false;
				page = 1;
				// The footer is removed and nulled so setfootview adds a fresh one after the next
				// reply.
				if (footview != null) {
					listView.removeFooterView(footview);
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

	/** 底部布局 */
	View footview;
	int firstItem;
	int totalItem;
	int visableItem;
	boolean isfinish, isrefresh, isloading;

	private void setfootview() {
		if (footview == null) {
			footview = getLayoutInflater().inflate(R.layout.bottom_progress, null);
			listView.addFooterView(footview);
			// Setting the adapter again after addFooterView makes the list include the footer.
			// Older Android versions accept footers only before setAdapter.
			listView.setAdapter(adapter);
		}
	}

}
