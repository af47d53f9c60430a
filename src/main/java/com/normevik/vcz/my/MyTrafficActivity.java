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
import com.normevik.model.MyTrafficItems;
import com.normevik.network.NetSceneBase;
import com.normevik.network.OnSceneCallBack;
import com.normevik.ui.view.LoadingHelper;
import com.normevik.ui.view.LoadingListener;
import com.normevik.vcz.BaseActivity;
import com.normevik.vcz.R;
import com.normevik.vcz.traffic.bus.details.BusDescribActivity;
import com.normevik.vcz.traffic.longdistancebus.detail.LongDistanceBusDescribActivity;
import com.normevik.vcz.traffic.taxi.detail.TaxiDiscribActivity;

/**
 * Paged list of favourite traffic entries (bus, taxi, coach), pull-to-refresh, and loading the
 * next page on scrolling to the bottom.
 */
public class MyTrafficActivity extends BaseActivity implements OnRefreshListioner, OnSceneCallBack,
		LoadingListener {
	FollowTrafficAdapter adapter;
	private MyTrafficItems favItems;
	PullDownListView downListView;
	private ListView listview;
	int page = 1;
	LoadingHelper helper;

	@Override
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
		button_back.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
		textView_title = (TextView) findViewById(R.id.top_title_textview);
		textView_title.setText("交通");

		downListView = (PullDownListView) findViewById(R.id.my_hotel_pullDownListView);
		downListView.setRefreshListioner(this);
		listview = downListView.mListView;

		helper = new LoadingHelper(this, findViewById(R.id.prompt_linear));
		helper.SetListener(this);
	}

	private void getdata() {
		if (page == 1 && !isrefresh) {
			helper.ShowLoading();
		}
		isrefresh = false;
		isloading = true;
		DoMyTrafficScenes scenes = new DoMyTrafficScenes();
		scenes.doScene(this, Integer.parseInt(AccountManager.getInstance().getUserid()), page);
	}

	private void setlistview() {
		adapter = new FollowTrafficAdapter(this);
		listview.setAdapter(adapter);
		listview.setOnScrollListener(new OnScrollListener() {

			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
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
				// Position is shifted by one because of the pull-down list's header row; the
				// detail screen is chosen by the type: 16 bus, 17 taxi, 18 coach.
				MyTrafficItem item = adapter.arrayList.get(position - 1);
				Intent intent = new Intent();
				switch (Integer.parseInt(item.type)) {
				case 16:
					intent.setClass(MyTrafficActivity.this, BusDescribActivity.class);
					break;
				case 17:
					intent.setClass(MyTrafficActivity.this, TaxiDiscribActivity.class);
					break;
				default:
					intent.setClass(MyTrafficActivity.this, LongDistanceBusDescribActivity.class);
					break;
				}
				intent.putExtra("id", "" + item.id);
				intent.putExtra("TITLE", item.name);
				startActivity(intent);
			}
		});
	}

	/** 重试 */
	@Override
	public void OnRetryClick() {
		page = 1;
		getdata();
	}

	@Override
	public void OnFailed(int status, String info, NetSceneBase netScene) {
		isloading = false;
		helper.ShowErrorInfo(GetErrorInfo(status, info));
	}

	@Override
	public void OnSuccess(Object data, NetSceneBase netScene) {
		isloading = false;
		favItems = (MyTrafficItems) data;
		helper.Hide();
		setfootview();
		// A page of fewer than 10 items is the last page.
		if (favItems.items.size() == 0 && page == 1) {
			helper.ShowEmptyData();
		} else if (favItems.items.size() < 10) {
			isfinish = true;
			if (page != 1) {
				Toast.makeText(this, R.string.Data_Loading_Finished, Toast.LENGTH_SHORT).show();
			}
			listview.removeFooterView(footview);
			footview = null;
			adapter.getdata(favItems.items);
		} else {
			footview.setVisibility(View.GONE);
			adapter.getdata(favItems.items);
		}
	}

	@Override
	public void onRefresh() {
		Handler handler = new Handler();
		// The reload is delayed 1.5 s so the pull header stays visible.
		handler.postDelayed(new Runnable() {

			@Override
			public void run() {
				isrefresh = true;
				page = 1;
				isfinish = false;
				if (footview != null) {
					listview.removeFooterView(footview);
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
			listview.setAdapter(adapter);
		}
	}

}
