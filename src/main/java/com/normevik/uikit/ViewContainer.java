package com.normevik.uikit;

import android.content.Context;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.View;
import android.widget.FrameLayout;

/**
 * Shows one page at a time. A page is built by the factory on its first FlipToView, synchronously,
 * and kept for later flips.
 */
public class ViewContainer extends FrameLayout
{
	private IViewFactory mFactory;
	private SparseArray<View> mViews = new SparseArray<View>();
	/**
	 * -1 means no page is shown yet, so the first FlipToView builds and shows its page whatever
	 * the index.
	 */
	private int mCurrent = -1;

	public ViewContainer(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}

	public void SetViewFactory(IViewFactory factory)
	{
		mFactory = factory;
	}

	/** Does nothing for the page already shown or for an index the factory gives no view for. */
	public void FlipToView(int index)
	{
		if (index == mCurrent)
			return;
		View view = mViews.get(index);
		if (view == null)
		{
			// The factory must be set before the first flip to a page that has not been built.
			view = mFactory.CreateView(index);
			// A null from the factory leaves the shown page and mCurrent as they were.
			if (view == null)
				return;
			mViews.put(index, view);
			addView(view);
		}
		// Only the chosen page is VISIBLE; the others are GONE but kept, so they are not rebuilt.
		for (int i = 0; i < getChildCount(); i++)
			getChildAt(i).setVisibility(getChildAt(i) == view ? View.VISIBLE : View.GONE);
		mCurrent = index;
	}
}
