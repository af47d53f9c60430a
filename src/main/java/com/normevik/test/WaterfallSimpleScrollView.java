package com.normevik.test;

import android.content.Context;
import android.view.View;
import android.widget.ScrollView;

/**
 * ScrollView that reports reaching its top or bottom, or any other scroll, to its listener.
 */
public class WaterfallSimpleScrollView extends ScrollView
{
	public interface OnScrollListener
	{
		void onBottom();

		void onTop();

		void onScroll();
	}

	private View view;
	private OnScrollListener onScrollListener;

	public WaterfallSimpleScrollView(Context context)
	{
		super(context);
	}

	/** Takes the content child for the bottom check; call it after addView. */
	public void getView()
	{
		view = getChildAt(0);
	}

	public void setOnScrollListener(OnScrollListener onScrollListener)
	{
		this.onScrollListener = onScrollListener;
	}

	@Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt)
	{
		super.onScrollChanged(l, t, oldl, oldt);
		if (onScrollListener == null)
			return;
		// At the top only onTop fires, even when the content is shorter than the view.
		if (t == 0)
			onScrollListener.onTop();
		else if (view.getMeasuredHeight() <= t + getHeight())
			onScrollListener.onBottom();
		else
			onScrollListener.onScroll();
	}
}
