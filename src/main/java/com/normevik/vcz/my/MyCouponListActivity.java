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

import com.normevik.btlistview.PullDownListView;
import com.normevik.btlistview.PullDownListView.OnRefreshListioner;
import com.normevik.network.NetSceneBase;
import com.normevik.network.OnSceneCallBack;
import com.normevik.ui.view.LoadingHelper;
import com.normevik.ui.view.LoadingListener;
import com.normevik.vcz.BaseActivity;
import com.normevik.vcz.R;
import com.normevik.vcz.my.favorable.FavorableListItem;
import com.normevik.vcz.my.favorable.FollowPrivilegeAdapter;
import com.normevik.vcz.recommand.DiscountRecommandDetailActivity;

import java.util.ArrayList;

/**
 * Paged list of my coupons, pull-to-refresh, and loading the next page on scrolling to the
 * bottom. Rows are drawn by the coupon adapter of the older coupon screen.
 */
public class MyCouponListActivity extends BaseActivity implements OnRefreshListioner, OnSceneCallBack,
		LoadingListener {
	FollowPrivilegeAdapter adapter;
	ArrayList<CouponListMineViewModel> coupons = new ArrayList<CouponListMineViewModel>();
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
		textView_title.setText("我的优惠券");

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
		GetCouponListMineViewModels scenes = new GetCouponListMineViewModels();
		scenes.doScene(this, "" + page);
	}

	private void setlistview() {
		adapter = new FollowPrivilegeAdapter(this);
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
				// Position is shifted by one because of the pull-down list's header row.
				Intent intent = new Intent();
				intent.setClass(MyCouponListActivity.this, DiscountRecommandDetailActivity.class);
				intent.putExtra("id", coupons.get(position - 1).id);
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
		ArrayList<CouponListMineViewModel> items = ((CouponListMineViewModels) data).items;
		ArrayList<FavorableListItem> rows = new ArrayList<FavorableListItem>();
		for (CouponListMineViewModel coupon : items) {
			FavorableListItem row = new FavorableListItem();
			row.id = coupon.id;
			row.title = coupon.title;
			row.enddate = coupon.expiryDays;
			row.imageurl = coupon.thumbnail;
			row.discount = coupon.discountName;
			rows.add(row);
		}
		coupons.addAll(items);
		helper.Hide();
		setfootview();
		// A page of fewer than 10 items is the last page.
		if (items.size() == 0 && page == 1) {
			helper.ShowEmptyData();
		} else if (items.size() < 10) {
			isfinish = true;
			if (page != 1) {
				Toast.makeText(this, R.string.Data_Loading_Finished, Toast.LENGTH_SHORT).show();
			}
			listview.removeFooterView(footview);
			footview = null;
			adapter.SetData(rows);
		} else {
			footview.setVisibility(View.GONE);
			adapter.SetData(rows);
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
				coupons.clear();
				adapter.Clear();
				adapter.notifyDataSetChanged();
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
