package com.normevik.btlistview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * ListView wrapper with a pull-down header. mListView always carries that header as row 0, so
 * data rows start at position 1. Pulling past the threshold and releasing calls onRefresh once
 * until onRefreshComplete; onLoadMore is left to the callers' own scroll listeners.
 */
public class PullDownListView extends FrameLayout
{
	public interface OnRefreshListioner
	{
		void onRefresh();

		void onLoadMore();
	}

	public ListView mListView;
	private OnRefreshListioner mListener;
	private LinearLayout mHeader;
	private TextView mHeaderText;
	private ProgressBar mHeaderProgress;
	private int mThreshold;
	private int mTouchSlop;
	private float mDownY;
	private boolean mPulling;
	private boolean mRefreshing;

	public PullDownListView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		// The pull needed to refresh is 60 dp, e.g. 120 px at density 2.
		mThreshold = (int) (60 * getResources().getDisplayMetrics().density);
		mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
		mHeader = new LinearLayout(context);
		mHeader.setGravity(Gravity.CENTER);
		mHeaderProgress = new ProgressBar(context, null, android.R.attr.progressBarStyleSmall);
		mHeaderProgress.setVisibility(View.GONE);
		mHeader.addView(mHeaderProgress);
		mHeaderText = new TextView(context);
		mHeader.addView(mHeaderText);
		mListView = new ListView(context);
		// Added before any setAdapter, so every adapter the callers set is offset by this row.
		mListView.addHeaderView(mHeader, null, false);
		// The header starts collapsed, so the list looks normal until a pull.
		setHeaderHeight(0);
		addView(mListView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
	}

	public void setRefreshListioner(OnRefreshListioner listener)
	{
		mListener = listener;
	}

	/** Closes the header; harmless when no refresh is running. */
	public void onRefreshComplete()
	{
		// Cleared before setHeaderHeight so the header text goes back to the pull prompt.
		mRefreshing = false;
		mHeaderProgress.setVisibility(View.GONE);
		setHeaderHeight(0);
	}

	private void setHeaderHeight(int height)
	{
		mHeader.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, height));
		if (mRefreshing)
			mHeaderText.setText("正在刷新...");
		else
			mHeaderText.setText(height >= mThreshold ? "松开刷新" : "下拉刷新");
	}

	private boolean isAtTop()
	{
		// An empty list counts as being at the top. Otherwise the first row must be visible and
		// not scrolled above the top padding.
		return mListView.getFirstVisiblePosition() == 0
				&& (mListView.getChildCount() == 0 || mListView.getChildAt(0).getTop() >= mListView.getPaddingTop());
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev)
	{
		// While a refresh runs, every touch goes straight to the list, so no second pull can start
		// until onRefreshComplete.
		if (mRefreshing)
			return false;
		switch (ev.getAction())
		{
		case MotionEvent.ACTION_DOWN:
			mDownY = ev.getY();
			mPulling = false;
			break;
		case MotionEvent.ACTION_MOVE:
			// The callers own mListView's scroll listener, so the pull is found from touches.
			if (ev.getY() - mDownY > mTouchSlop && isAtTop())
				mPulling = true;
			break;
		}
		// Once this returns true, the rest of the gesture comes to onTouchEvent instead of the
		// list.
		return mPulling;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev)
	{
		if (!mPulling)
			return super.onTouchEvent(ev);
		// The header grows at half the finger's travel. At density 2, a 240 px drag gives a 120 px
		// header, which is just enough to refresh.
		int height = Math.max(0, (int) ((ev.getY() - mDownY) / 2));
		switch (ev.getAction())
		{
		case MotionEvent.ACTION_MOVE:
			setHeaderHeight(height);
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			mPulling = false;
			// A cancelled gesture always collapses the header, however far it was pulled.
			if (ev.getAction() == MotionEvent.ACTION_UP && height >= mThreshold)
			{
				mRefreshing = true;
				mHeaderProgress.setVisibility(View.VISIBLE);
				// The header stays open at the threshold height while the refresh runs.
				setHeaderHeight(mThreshold);
				if (mListener != null)
					mListener.onRefresh();
			}
			else
			{
				setHeaderHeight(0);
			}
			break;
		}
		return true;
	}
}
