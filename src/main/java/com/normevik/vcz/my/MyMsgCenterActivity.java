package com.normevik.vcz.my;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.normevik.btlistview.PullDownListView;
import com.normevik.btlistview.PullDownListView.OnRefreshListioner;
import com.normevik.network.NetSceneBase;
import com.normevik.network.OnSceneCallBack;
import com.normevik.normallist.NormalAdapter;
import com.normevik.ui.view.LoadingHelper;
import com.normevik.ui.view.LoadingListener;
import com.normevik.vcz.BaseActivity;
import com.normevik.vcz.R;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * Paged list of the messages sent by community managers, pull-to-refresh, and loading the next
 * page on scrolling to the bottom. Also opened from a push notification.
 */
public class MyMsgCenterActivity extends BaseActivity implements OnRefreshListioner, OnSceneCallBack,
		LoadingListener {
	MsgAdapter adapter;
	private VchMessageInfos msgInfos;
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
		textView_title.setText("消息中心");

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
		DoMsgCenterScene scene = new DoMsgCenterScene();
		scene.doScene(this, page);
	}

	private void setlistview() {
		adapter = new MsgAdapter();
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
		msgInfos = (VchMessageInfos) data;
		helper.Hide();
		setfootview();
		// A page of fewer than 10 items is the last page.
		if (msgInfos.items.size() == 0 && page == 1) {
			helper.ShowEmptyData();
		} else if (msgInfos.items.size() < 10) {
			isfinish = true;
			if (page != 1) {
				Toast.makeText(this, R.string.Data_Loading_Finished, Toast.LENGTH_SHORT).show();
			}
			listview.removeFooterView(footview);
			footview = null;
			adapter.AddItems(msgInfos.items);
		} else {
			footview.setVisibility(View.GONE);
			adapter.AddItems(msgInfos.items);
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
				adapter.ClearData();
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

	/** Row: manager avatar, name, message and time. */
	class MsgAdapter extends NormalAdapter<VchMessageInfo> {

		MsgAdapter() {
			super(MyMsgCenterActivity.this);
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			if (convertView == null) {
				convertView = getLayoutInflater().inflate(R.layout.my_msg_item, null);
			}
			VchMessageInfo info = items.get(position);
			ImageLoader.getInstance().displayImage(info.head_ico,
					(ImageView) convertView.findViewById(R.id.my_msg_item_head));
			((TextView) convertView.findViewById(R.id.my_msg_item_name)).setText(info.leaguemanagername);
			((TextView) convertView.findViewById(R.id.my_msg_item_message)).setText(info.message);
			((TextView) convertView.findViewById(R.id.my_msg_item_time)).setText(info.ctime);
			return convertView;
		}
	}

}
