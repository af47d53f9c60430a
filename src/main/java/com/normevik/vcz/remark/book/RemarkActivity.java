/*
 * Shows a paged list of comments for the item whose ID and TYPE come in the launching intent, and
 * lets a logged-in user post a new comment from a popup window. Pages are requested through
 * GetCompanyCommentsScene from doLoadMore, and the results arrive in OnSuccess or OnFailed; while
 * getCommentsScene is non-null, any further request is skipped. pageIndex, isFinished and
 * isRefreshing are shared by the scroll, pull-to-refresh, retry and post-success paths, and each
 * of those except scrolling resets to page 1 and clears the adapter before loading again. On back,
 * the result intent reports whether a comment was posted.
 */
package com.normevik.vcz.remark.book;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RatingBar;
import android.widget.RatingBar.OnRatingBarChangeListener;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.normevik.account.AccountManager;
import com.normevik.btlistview.PullDownListView;
import com.normevik.btlistview.PullDownListView.OnRefreshListioner;
import com.normevik.logic.GetCompanyCommentsScene;
import com.normevik.model.GetCommentsItems;
import com.normevik.network.NetSceneBase;
import com.normevik.network.OnSceneCallBack;
import com.normevik.tools.Util;
import com.normevik.ui.view.LoadingHelper;
import com.normevik.ui.view.LoadingListener;
import com.normevik.vcz.BaseActivity;
import com.normevik.vcz.R;
import com.normevik.vcz.my.LoginActivity;

public class RemarkActivity extends BaseActivity implements
		OnRefreshListioner, LoadingListener, OnSceneCallBack, OnClickListener {

	ImageView goBack, addRemark;
	TextView titleText;

	TextView remarkText;

	private PullDownListView mPullDownView;
	ListView listView;

	GetCompanyCommentsScene getCommentsScene;
	View listFootView;
	RemarkAdapter remarkAdapter;
	LoadingHelper loadingHelper;
	/**
	 * Set once a page returns fewer than DataSizePerPage items; doLoadMore does nothing until a
	 * reset clears it.
	 */
	boolean isFinished = false;
	/**
	 * 1-based number of the next page to request; OnSuccess advances it after every page except an
	 * empty first page.
	 */
	int pageIndex = 1;
	int DataSizePerPage = 10;
	GetCommentsItems items;
	private Handler mHandler = new Handler();
	/**
	 * True only between a pull-to-refresh and its reply; it suppresses the full-screen loading
	 * view and makes doLoadMore drop the old footer.
	 */
	private boolean isRefreshing = false;

	PopupWindow remarkWindow;
	View remarkView;
	AddRemarkScene remarkScene;

	RatingBar remark_star;
	TextView remark_submit, remark_cancel;
	EditText remark_edit;
	/**
	 * Last rating picked in the popup; doSubmit treats 0 as "not rated".
	 */
	float remark_rating = 0f;

	/**
	 * Sent back to the caller as "hasAddRemark" in onBackPressed.
	 */
	boolean isAddRemark = false;

	/**
	 * Comes from the "showStar" extra (default true) and controls three things: the popup's rating
	 * block, whether doSubmit requires a rating, and which row layout the adapter uses.
	 */
	boolean isShowStar = true;

	RelativeLayout layout;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.remark_layout);
		titleInit();
		init();
	}

	private void titleInit() {
		titleText = (TextView) findViewById(R.id.top_title_textview);

		titleText.setText("客户评价");
		addRemark = (ImageView) findViewById(R.id.top_title_next_ibtn);
		addRemark.setOnClickListener(this);

		remarkText = (TextView) findViewById(R.id.top_title_next_text);
		remarkText.setText("评价");

		goBack = (ImageView) findViewById(R.id.top_title_back_ibtn);
		goBack.setOnClickListener(this);
	}

	private void init() {
		mPullDownView = (PullDownListView) findViewById(R.id.remark_pulldown_listview);
		mPullDownView.setRefreshListioner(this);

		// loadingHelper must exist before doLoadMore runs, because the first page request calls
		// ShowLoading on it.
		loadingHelper = new LoadingHelper(this,
				findViewById(R.id.prompt_linear));
		loadingHelper.ShowLoading();
		loadingHelper.SetListener(this);

		listView = mPullDownView.mListView;
		doLoadMore();

		remarkAdapter = new RemarkAdapter(this);
		listView.setAdapter(remarkAdapter);
		SetupListScroll();

		// isShowStar is read after the first request starts; the request does not use it, and it
		// is passed to the adapter here.
		getIntentInfo();
		remarkAdapter.setIsShowVisable(isShowStar);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.remark_submit:
			doSubmit();
			break;
		case R.id.remark_cancel:
			remarkWindow.dismiss();
			break;
		case R.id.top_title_back_ibtn:
			onBackPressed();
			break;
		case R.id.top_title_next_ibtn:
			// An empty user id means no one is logged in, so the user is sent to LoginActivity
			// instead of the popup.
			if (Util.IsEmpty(AccountManager.getInstance().getUserid())) {
				Toast.makeText(this, R.string.No_Login_Remark, Toast.LENGTH_SHORT)
						.show();
				startActivity(new Intent(this, LoginActivity.class));
			} else {
				showRemarkView();
			}
			break;
		default:
			break;
		}
	}

	/**
	 * Always returns RESULT_OK; the caller tells whether anything changed from the "hasAddRemark"
	 * extra.
	 */
	public void onBackPressed() {
		Intent intent = new Intent();
		intent.putExtra("hasAddRemark", isAddRemark);
		setResult(RESULT_OK, intent);
		super.onBackPressed();
	}

	/**
	 * Inflates a fresh popup on each call and rebinds the remark_* fields, so doSubmit always
	 * reads the most recently shown popup.
	 */
	private void showRemarkView() {
		remarkView = getLayoutInflater().inflate(R.layout.remark_window, null);
		remark_submit = (TextView) remarkView
				.findViewById(R.id.remark_submit);
		remark_cancel = (TextView) remarkView
				.findViewById(R.id.remark_cancel);
		remark_submit.setOnClickListener(this);
		remark_cancel.setOnClickListener(this);
		remark_star = (RatingBar) remarkView
				.findViewById(R.id.ratingbar_small);
		remark_edit = (EditText) remarkView
				.findViewById(R.id.remark_edittext);
		remark_star.setOnRatingBarChangeListener(new OnRatingBarChangeListener() {

			@Override
			public void onRatingChanged(RatingBar ratingBar, float rating,
					boolean fromUser) {
				remark_rating = rating;
				remark_star.setRating(rating);
			}
		});
		remarkWindow = new PopupWindow(remarkView,
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT, true);
		remarkWindow.setBackgroundDrawable(new BitmapDrawable(getResources()));
		remarkWindow.setOutsideTouchable(true);
		// Focusable so the EditText can take input; ADJUST_RESIZE lets the popup resize when the
		// keyboard appears.
		remarkWindow.setFocusable(true);
		remarkWindow
				.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
		remarkWindow.showAtLocation(
				(FrameLayout) findViewById(R.id.remark_top_title_bar),
				Gravity.CENTER, 0, 0);
		layout = (RelativeLayout) remarkView
				.findViewById(R.id.remark_window_relative);
		if (!isShowStar)
			layout.setVisibility(View.GONE);
	}

	private void getIntentInfo() {
		isShowStar = getIntent().getBooleanExtra("showStar", true);
	}

	/**
	 * A non-null remarkScene means a post is in flight, so further taps are ignored. Checks run in
	 * order: empty text first, then a zero rating, but only when stars are shown. The rating is
	 * sent as text, e.g. 4.0f becomes "4.0". The popup closes at once; remarkScene is cleared in
	 * the callbacks.
	 */
	private void doSubmit() {
		if (remarkScene == null) {
			if (Util.IsEmpty(remark_edit.getText().toString().trim())) {
				Toast.makeText(this, "亲，给个好评吧!", Toast.LENGTH_SHORT).show();
			} else if (isShowStar && remark_rating == 0) {
				Toast.makeText(this, "亲，评个星级吧!", Toast.LENGTH_SHORT)
						.show();
			} else {
				remarkScene = new AddRemarkScene();
				remarkScene.doScene(
						this,
						AccountManager.getInstance().getUserid(),
						getIntent().getExtras().getInt("TYPE"),
						getIntent().getExtras().getInt("ID"),
						remark_edit.getText().toString().trim(),
						remark_rating + "");
				remarkWindow.dismiss();
			}
		}
	}

	/**
	 * On a refresh the footer is removed here, and initListFootView adds it back when the new data
	 * arrives.
	 */
	private void doLoadMore() {
		if (getCommentsScene == null && !isFinished) {
			if (pageIndex == 1 && !isRefreshing)
				loadingHelper.ShowLoading();
			if (isRefreshing && listFootView != null) {
				listView.removeFooterView(listFootView);
				listFootView = null;
			}
			getCommentsScene = new GetCompanyCommentsScene();
			getCommentsScene.SetParameter(
					getIntent().getIntExtra("ID", 0), getIntent()
							.getExtras().getInt("TYPE"));
			getCommentsScene.doScene(this, pageIndex);
		}
	}

	/**
	 * Loads the next page once the last row is visible and the list has at least one data row.
	 * Example: 1 header, 10 items and 1 footer give a total of 12; when the first visible row plus
	 * the visible count reaches 12, 12-1-1=10 is non-zero, so a load starts. Repeated scroll
	 * events are harmless because of doLoadMore's guard.
	 */
	private void SetupListScroll() {
		listView.setOnScrollListener(new OnScrollListener() {
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {

			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,
					int visibleItemCount, int totalItemCount) {
				if (firstVisibleItem + visibleItemCount == totalItemCount
						&& totalItemCount - listView.getFooterViewsCount()
								- listView.getHeaderViewsCount() != 0) {
					doLoadMore();
				}
			}
		});
	}

	/**
	 * Adds the progress footer only if none is attached, then sets the adapter again on the list.
	 */
	private void initListFootView() {
		if (listFootView == null) {
			listFootView = getLayoutInflater().inflate(
					R.layout.bottom_progress, null);
			listView.addFooterView(listFootView);
			listView.setAdapter(remarkAdapter);
		}
	}

	/**
	 * Both flags are cleared for either scene. A failed page shows the error view, whose retry
	 * leads to OnRetryClick. A failed post clears remarkScene so the user can submit again.
	 */
	@Override
	public void OnFailed(int status, String info, NetSceneBase netScene) {
		isRefreshing = false;
		getCommentsScene = null;
		if (netScene instanceof GetCompanyCommentsScene) {
			loadingHelper.ShowErrorInfo(GetErrorInfo(status, info));
		} else if (netScene instanceof AddRemarkScene) {
			remarkScene = null;
			Toast.makeText(this, info, Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * Items are appended before the checks, and the footer is added first and may be removed right
	 * after. Example with page size 10: an empty first page shows the empty view and pageIndex
	 * stays 1; a page of 7 shows the finished toast, sets isFinished, removes the footer and
	 * advances pageIndex; a full page of 10 only advances pageIndex.
	 */
	@Override
	public void OnSuccess(Object data, NetSceneBase netScene) {
		getCommentsScene = null;
		isRefreshing = false;
		if (netScene instanceof GetCompanyCommentsScene) {
			loadingHelper.Hide();
			items = (GetCommentsItems) data;
			initListFootView();
			remarkAdapter.addItem(items.items);

			if (items.items.size() == 0 && pageIndex == 1) {
				loadingHelper.ShowEmptyData();
			} else {
				if (items.items.size() < DataSizePerPage) {
					Toast.makeText(this, R.string.Data_Loading_Finished,
							Toast.LENGTH_SHORT).show();
					isFinished = true;

					if (listFootView != null) {
						listView.removeFooterView(listFootView);
						listFootView = null;
					}
				}
				pageIndex++;
			}

		} else if (netScene instanceof AddRemarkScene) {
			remarkScene = null;
			Toast.makeText(this, R.string.Remark_Success, Toast.LENGTH_SHORT)
					.show();
			isFinished = false;
			pageIndex = 1;
			if (remarkAdapter != null)
				remarkAdapter.Clear();
			doLoadMore();
			isAddRemark = true;
		}
	}

	/**
	 * Same reset as a refresh, but a later first-page load shows the full-screen loading view
	 * again because isRefreshing is false.
	 */
	@Override
	public void OnRetryClick() {
		isFinished = false;
		pageIndex = 1;
		isRefreshing = false;
		if (remarkAdapter != null)
			remarkAdapter.Clear();
		doLoadMore();
	}

	@Override
	public void onRefresh() {
		// Waits 1500 ms, resets paging and starts page 1; the pull header is closed as soon as the
		// request starts, not when its data arrives.
		mHandler.postDelayed(new Runnable() {
			@Override
			public void run() {
				isRefreshing = true;
				if (remarkAdapter != null)
					remarkAdapter.Clear();
				isFinished = false;
				pageIndex = 1;
				doLoadMore();
				mPullDownView.onRefreshComplete();
				remarkAdapter.notifyDataSetChanged();
			}
		}, 1500);
	}

	@Override
	public void onLoadMore() {

	}
}
