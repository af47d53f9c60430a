/*
 * Shows a paged list of forum topics with pull-to-refresh and loading on scroll. Requests go
 * through DoCTopicScene with the current page number. The scroll listener, the delayed refresh and
 * load-more runnables and the two callbacks all share page, isloading and isfinish. isloading
 * blocks a second request while one is in flight, and isfinish stops further loading once a page
 * comes back empty. Tapping a topic opens CommunityForumDetail with its id and avatar, and the
 * title button opens CommunitySay for posting.
 */
package com.normevik.vcz.community;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.normevik.btlistview.PullDownListView;
import com.normevik.network.NetSceneBase;
import com.normevik.network.OnSceneCallBack;
import com.normevik.ui.view.LoadingHelper;
import com.normevik.ui.view.LoadingListener;
import com.normevik.vcz.BaseActivity;
import com.normevik.vcz.R;

/**
 * 论坛列表
 */
public class CommunityForumList extends BaseActivity implements
		PullDownListView.OnRefreshListioner, View.OnClickListener, LoadingListener, OnSceneCallBack {
	private PullDownListView mPullDownView;

	/**
	 * Progress footer shown while the next page loads; it is removed from the list once the end is
	 * reached and added back on refresh.
	 */
	View footView;

	private TextView titleText;
	private ImageView goBack;
	private ImageButton goEdit;
	private ListView listView;
	/**
	 * Page number sent with each request, starting at 1.
	 */
	int page = 1;

	private ForumAdapter adapter;
	private LoadingHelper helper;
	private CommunityTopicItems infoItems;

	/**
	 * isloading is true from getData until either callback runs; isfinish becomes true after an
	 * empty page and is cleared only by a refresh.
	 */
	boolean isloading, isfinish = false;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.community_forum_list);
		initView();
		getData();
	}

	private void initView() {
		titleText = (TextView) findViewById(R.id.top_title_textview);
		titleText.setText(getIntent().getStringExtra("title"));
		goBack = (ImageView) findViewById(R.id.top_title_back_ibtn);
		goBack.setOnClickListener(this);

		goEdit = (ImageButton) findViewById(R.id.top_title_next_ibtn);
		goEdit.setOnClickListener(this);

		mPullDownView = (PullDownListView) findViewById(R.id.restaurant_pulldown_listview);
		mPullDownView.setRefreshListioner(this);

		listView = mPullDownView.mListView;
		adapter = new ForumAdapter(this);
		listView.setAdapter(adapter);
		footView = this.getLayoutInflater().inflate(R.layout.bottom_progress,
				null);
		listView.addFooterView(footView);
		footView.setVisibility(View.GONE);

		helper = new LoadingHelper(this, findViewById(R.id.prompt_linear));
		helper.ShowLoading();
		helper.SetListener(this);

		setlistview();
	}

	private void getData() {
		// Set before sending so the scroll listener cannot start another request while this one is
		// pending.
		isloading = true;
		DoCTopicScene doScene = new DoCTopicScene();
		doScene.doScene(this, "" + page);
	}

	private void setlistview() {
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {
				// Taps on the progress footer are ignored.
				if (arg1 == footView) {
					return;
				}
				Intent i = new Intent(CommunityForumList.this,
						CommunityForumDetail.class);

				// The list position is reduced by one before indexing the adapter's items, so
				// position 1 opens item 0.
				i.putExtra(
						"id",
						((CommunityTopicDetailDto) adapter.getItems().get(arg2 - 1)).id + ""
				);

				i.putExtra("pic", ((CommunityTopicDetailDto) adapter.getItems().get(arg2 - 1)).avatar);
				startActivity(i);
			}
		});

		listView.setOnScrollListener(new AbsListView.OnScrollListener() {

			@Override
			public void onScrollStateChanged(AbsListView arg0, int arg1) {
				// Loads more only when the last visible row is the last row. For example, first
				// visible 5 plus 6 visible equals a total of 11. It also requires that the end has
				// not been reached, that the list is not flinging (state 2) and that no request is
				// pending.
				if (myFirstVisableItem + myVisableItem == myTotalItem
						&& isfinish == false && arg1 != 2 && isloading == false) {
					onLoadMore();
				}
			}

			@Override
			public void onScroll(AbsListView arg0, int arg1, int arg2, int arg3) {
				// After the last page the stored positions stop updating.
				if (isfinish == false) {
					myFirstVisableItem = arg1;// 头部可见item的顺序位置
					myVisableItem = arg2;// 当前可见的item总个数
					myTotalItem = arg3;// item的总个数
				}
			}

		});
	}

	int myFirstVisableItem;
	int myVisableItem;
	int myTotalItem;

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.top_title_back_ibtn:
			finish();
			break;

		case R.id.top_title_next_ibtn:
			Intent intent = new Intent(CommunityForumList.this,
					CommunitySay.class);
			intent.putExtra("title", "论坛发布");
			startActivity(intent);
			break;
		}
	}

	@Override
	public void OnRetryClick() {
	}

	@Override
	public void onRefresh() {
		// After a one-second delay this restarts from page 1 with an empty adapter and a cleared
		// end flag.
		new Handler().postDelayed(new Runnable() {

			@Override
			public void run() {
				page = 1;
				isfinish = false;
				adapter.Clear();
				getData();
				// 仅在底部视图已被移除时重新添加
				if (listView.getFooterViewsCount() == 0) {
					listView.addFooterView(footView);
				}
				mPullDownView.onRefreshComplete();
			}
		}, 1000);
	}

	@Override
	public void onLoadMore() {
		// The footer shows at once; the page increment and the request follow one second later.
		footView.setVisibility(View.VISIBLE);
		new Handler().postDelayed(new Runnable() {

			@Override
			public void run() {
				page = page + 1;
				getData();
			}
		}, 1000);
	}

	@Override
	public void OnFailed(int error, String info, NetSceneBase netScene) {
		// Clearing isloading lets a later scroll retry. The page number is rolled back so the
		// failed page is requested again.
		isloading = false;
		// Page 1 is never decremented, so a failed first load asks for page 1 again.
		if (page > 1) {
			page = page - 1;
		}
		helper.Hide();
		footView.setVisibility(View.GONE);
		Toast.makeText(this, "加载失败", Toast.LENGTH_SHORT).show();
	}

	@Override
	public void OnSuccess(Object data, NetSceneBase netScene) {
		isloading = false;
		helper.Hide();
		footView.setVisibility(View.GONE);
		infoItems = new CommunityTopicItems();
		infoItems = (CommunityTopicItems) data;

		adapter.AddItems(infoItems.items);
		// An empty page marks the end: loading stops, a no-more-data toast appears and the footer
		// is removed until the next refresh.
		if (infoItems.items.size() == 0) {
			isfinish = true;
			Toast.makeText(this, "没有更多数据", Toast.LENGTH_LONG).show();
			listView.removeFooterView(footView);
		}
		adapter.notifyDataSetChanged();
	}
}
