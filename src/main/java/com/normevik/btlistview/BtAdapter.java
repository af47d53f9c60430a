package com.normevik.btlistview;

import android.app.Activity;
import android.widget.BaseAdapter;

import java.util.ArrayList;

/**
 * Base of the paged list adapters: holds the activity and the row list; subclasses supply the
 * rows' views.
 */
public abstract class BtAdapter<T> extends BaseAdapter
{
	protected Activity context;
	/**
	 * Created once and never replaced, so a reference returned to a subclass's caller sees later
	 * pages too.
	 */
	protected ArrayList<T> items = new ArrayList<T>();

	public BtAdapter(Activity context)
	{
		this.context = context;
	}

	/** Appends a page and redraws; a null or empty page changes nothing. */
	public void AddItems(ArrayList<T> list)
	{
		if (list != null && list.size() > 0)
		{
			items.addAll(list);
			notifyDataSetChanged();
		}
	}

	@Override
	public int getCount()
	{
		return items.size();
	}

	@Override
	public Object getItem(int position)
	{
		return items.get(position);
	}

	@Override
	public long getItemId(int position)
	{
		// Ids are positions, so they shift whenever rows are cleared or reloaded.
		return position;
	}

	/**
	 * Unlike AddItems, this always redraws, even when the list was already empty.
	 */
	public void ClearData()
	{
		items.clear();
		notifyDataSetChanged();
	}
}
