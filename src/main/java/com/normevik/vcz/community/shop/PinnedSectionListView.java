package com.normevik.vcz.community.shop;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;

/**
 * ListView that keeps the section row of the topmost visible rows drawn at its top; the next
 * section row pushes it up as it arrives.
 */
public class PinnedSectionListView extends ListView
{
	/** Row types for which isItemViewTypePinned is true are section rows. */
	public interface PinnedSectionListAdapter extends ListAdapter
	{
		boolean isItemViewTypePinned(int viewType);
	}

	/**
	 * Passed back as the convertView on each draw, so the section row is not inflated every frame.
	 */
	private View pinnedView;

	public PinnedSectionListView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}

	private boolean isPinned(PinnedSectionListAdapter adapter, int position)
	{
		return adapter.isItemViewTypePinned(adapter.getItemViewType(position));
	}

	@Override
	protected void dispatchDraw(Canvas canvas)
	{
		// This draws after the children, so the pinned row covers the top rows.
		super.dispatchDraw(canvas);
		if (!(getAdapter() instanceof PinnedSectionListAdapter) || getChildCount() == 0)
			return;
		PinnedSectionListAdapter adapter = (PinnedSectionListAdapter) getAdapter();
		int first = getFirstVisiblePosition();
		int section = first;
		// Walks back from the first visible row to the nearest section row at or above it.
		while (section >= 0 && !isPinned(adapter, section))
			section--;
		// Nothing to pin above the first section, nor while that section row shows in full.
		if (section < 0 || (section == first && getChildAt(0).getTop() >= 0))
			return;
		pinnedView = adapter.getView(section, pinnedView, this);
		// The width excludes the padding so the pinned row matches the list's rows.
		int width = getWidth() - getPaddingLeft() - getPaddingRight();
		pinnedView.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
				MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
		pinnedView.layout(0, 0, width, pinnedView.getMeasuredHeight());
		int offset = 0;
		for (int i = 1; i < getChildCount(); i++)
		{
			// This finds the next section row among the visible children, staying within the
			// adapter's count.
			if (first + i < adapter.getCount() && isPinned(adapter, first + i))
			{
				// The next section pushes the pinned row up. For example, with a pinned height of
				// 40 and the next section's top at 25, the offset is -15. With a top of 40 or
				// more, the offset is 0.
				offset = Math.min(0, getChildAt(i).getTop() - pinnedView.getHeight());
				break;
			}
		}
		canvas.save();
		canvas.translate(getPaddingLeft(), getPaddingTop() + offset);
		pinnedView.draw(canvas);
		canvas.restore();
	}
}
