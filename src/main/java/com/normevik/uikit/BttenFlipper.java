package com.normevik.uikit;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Adapter;
import android.widget.ViewFlipper;

/**
 * Flipper filled from an adapter, one child per position; a tap reports the tapped child's index.
 */
public class BttenFlipper extends ViewFlipper
{
	private OnFlipperClickListener mClickListener;

	public BttenFlipper(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}

	public void setOnFlipperClickListener(OnFlipperClickListener listener)
	{
		mClickListener = listener;
	}

	/** Replaces all children with the adapter's views. */
	public void setAdapter(Adapter adapter)
	{
		removeAllViews();
		for (int i = 0; i < adapter.getCount(); i++)
		{
			// Each listener needs its own final copy of the position, so a tap reports the index
			// its child was built for.
			final int index = i;
			// No view is offered for reuse, so every position gets a new view and the flipper
			// keeps all of them as children.
			View child = adapter.getView(i, null, this);
			child.setOnClickListener(new OnClickListener()
			{
				@Override
				public void onClick(View v)
				{
					// Taps made before a listener is set are dropped.
					if (mClickListener != null)
						mClickListener.onFlipperClick(index);
				}
			});
			addView(child);
		}
	}

	/** Advances every intervalMs, wrapping round; calling it again only resets the interval. */
	public void startFlip(int intervalMs)
	{
		setFlipInterval(intervalMs);
		startFlipping();
	}
}
