/*
 * Lists the user's favourite entries in a pull-to-refresh list, loading pages through
 * DoMyHotelScene and appending rows with additems. getdata sends each request, and OnSuccess or
 * OnFailed settle it. They update the shared page, isloading, isfinish and footview state that the
 * scroll listener reads to decide when to fetch the next page. The adapter is first attached to
 * the list inside setfootview, on the first successful response. Tapping a row opens
 * ThemeInfoActivity with the row's id, name and parent title and a type of 3.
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
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import com.normevik.account.AccountManager;
import com.normevik.btlistview.PullDownListView;
import com.normevik.btlistview.PullDownListView.OnRefreshListioner;
import com.normevik.model.MyfavoriteHotelItems;
import com.normevik.network.NetSceneBase;
import com.normevik.network.OnSceneCallBack;
import com.normevik.ui.view.LoadingHelper;
import com.normevik.ui.view.LoadingListener;
import com.normevik.vcz.BaseActivity;
import com.normevik.vcz.R;
import com.normevik.vcz.home.theme.ThemeInfoActivity;

public class MyfavoriteHotelActivity extends BaseActivity implements
		OnSceneCallBack, LoadingListener, OnRefreshListioner {
	private ListView listview;
	private ImageButton button_back;
	ImageView imageView;
	PullDownListView downListView;
	FollowFavoriteListAdaper adapter;
	RatingBar bar;
	LoadingHelper loadingHelper;
	MyfavoriteHotelItems hotelItems;
	private TextView textView_title;
	int page = 1;
	View footview;
	/**
	 * Set by the scroll trigger before a load-more request and cleared by both callbacks; getdata
	 * leaves it alone.
	 */
	boolean isloading;
	boolean isfinish;
	boolean isrefresh;
	int visableItem;
	int firstItem;
	/**
	 * Scroll snapshot from onScroll, updated only until isfinish is set.
	 */
	int toatlItem;

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.myfavorite_hotel_layout);
		find();
		getdata();
		setlist();
	}

	private void find() {
		downListView = (PullDownListView) findViewById(R.id.my_hotel_pullDownListView);
		downListView.setRefreshListioner(this);
		listview = downListView.mListView;
		imageView = (ImageView) findViewById(R.id.myfavorite_hotel_listview_imageview);
		bar = (RatingBar) findViewById(R.id.myfavorite_ratingbar);
		loadingHelper = new LoadingHelper(this, findViewById(R.id.prompt_linear));
		loadingHelper.SetListener(this);
		button_back = (ImageButton)findViewById(R.id.top_title_back_ibtn);
		button_back.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				MyfavoriteHotelActivity.this.finish();
				
			}
		});
		textView_title = (TextView) findViewById(R.id.top_title_textview);
		textView_title.setText("宾馆");
	}

	private void getdata() {
		// The full-screen loader appears only for a first page that does not come from a pull
		// refresh; isrefresh is cleared right after.
		if (page == 1 && !isrefresh) {
			loadingHelper.ShowLoading();
		}
		isrefresh = false;
		DoMyHotelScene scene = new DoMyHotelScene();
		// This scene takes the page before the user id; the id goes through Integer.parseInt and
		// throws on a non-numeric value.
		scene.doScene(this, page,
				Integer.parseInt(AccountManager.getInstance().getUserid()));
	}

	private void setlist() {
		// The adapter is created here but is set on the list only by setfootview, together with
		// the footer.
		adapter = new FollowFavoriteListAdaper(this);
		listview.setOnScrollListener(new OnScrollListener() {

			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				// Runs on every scroll state change, not only when idle. It fires once the last
				// row is visible, no request is pending, paging is not finished and the footer
				// exists.
				if (firstItem + visableItem == toatlItem && !isfinish
						&& !isloading && footview != null) {
					footview.setVisibility(View.VISIBLE);
					// Marking the load before getdata keeps a second state change from advancing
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
					firstItem = firstVisibleItem;
					visableItem = visibleItemCount;
					toatlItem = totalItemCount;
				}

			}
		});
		listview.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long rowId) {
				if (view == footview) {
					return;
				}
				// The row id is stored as a string and parsed to int here; positions run one ahead
				// of adapter rows, so position 1 reads item 0.
				int id = Integer.parseInt(adapter.items.get(position - 1).id);
				String name = adapter.items.get(position - 1).name;
				Intent intent = new Intent();
				intent.setClass(MyfavoriteHotelActivity.this,
						ThemeInfoActivity.class);
				intent.putExtra("ID", id);
				intent.putExtra("TITLE", name);
				intent.putExtra("TYPE", 3);
				intent.putExtra("title",
						adapter.items.get(position - 1).parent_title);
				startActivity(intent);
			}
		});
	}

	@Override
	public void OnRetryClick() {
		page = 1;
		adapter.Clear();
		getdata();
	}

	@Override
	public void OnFailed(int status, String info, NetSceneBase netScene) {
		isloading = false;
		// A failed load-more rolls the page back, so the next bottom scroll requests that page
		// again; page 1 stays 1.
		if (page > 1) {
			page--;
		}
		loadingHelper.ShowErrorInfo(GetErrorInfo(status, info));

	}

	@Override
	public void OnSuccess(Object data, NetSceneBase netScene) {
		isloading = false;
		hotelItems = (MyfavoriteHotelItems) data;
		loadingHelper.Hide();
		setfootview();
		// An empty first page shows the empty view and sets isfinish, so scrolling requests
		// nothing more.
		if (hotelItems.items.size() == 0 && page == 1) {
			loadingHelper.ShowEmptyData();
			isfinish = true;
		} else if (hotelItems.items.size() < 10) {
			if (page != 1) {
				Toast.makeText(this, R.string.Data_Loading_Finished,
						Toast.LENGTH_SHORT).show();
			}
			adapter.additems(hotelItems.items);
			isfinish = true;
			listview.removeFooterView(footview);
			footview = null;
		} else {
			// A full page of ten or more rows keeps the hidden footer for the next load-more.
			footview.setVisibility(View.GONE);
			adapter.additems(hotelItems.items);
		}
	}

	@Override
	public void onRefresh() {

		Handler handler = new Handler();
		// The reset runs 1500 ms later on the calling thread's looper; clearing footview lets
		// setfootview attach a new footer and reset the adapter on the next success.
		handler.postDelayed(new Runnable() {
			public void run() {
				isfinish = false;
				isrefresh = true;
				if (footview != null) {
					listview.removeFooterView(footview);
					footview = null;
				}
				page = 1;
				adapter.Clear();
				getdata();
				// The pull indicator closes once the request is sent, before its response arrives.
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
			listview.addFooterView(footview);
			// Setting the adapter after addFooterView makes older ListView versions include the
			// footer; on the first success this is also where the adapter is first attached.
			listview.setAdapter(adapter);
		}
	}
}
