package com.normevik.normallist;

import android.app.Activity;
import android.widget.BaseAdapter;

import java.util.ArrayList;

/**
 * Base of the NormalListView adapters; getItem returns the row's model, which NormalListView hands
 * to OnItemClick. Subclasses only supply getView.
 */
public abstract class NormalAdapter<T> extends BaseAdapter
{
	protected Activity context;
	protected ArrayList<T> items = new ArrayList<T>();

	public NormalAdapter(Activity context)
	{
		this.context = context;
	}

	@Override
	public int getCount()
	{
		return items.size();
	}

	/** Null past the data, since the list's footer row can be tapped too. */
	@Override
	public T getItem(int position)
	{
		// Null for any position past the data, so the caller must check before using the row.
		return position < items.size() ? items.get(position) : null;
	}

	@Override
	public long getItemId(int position)
	{
		// Ids are positions and shift after ClearData.
		return position;
	}

	public void AddItems(ArrayList<T> list)
	{
		// Only null is ignored; an empty list still causes a redraw.
		if (list != null)
		{
			items.addAll(list);
			notifyDataSetChanged();
		}
	}

	public void ClearData()
	{
		items.clear();
		notifyDataSetChanged();
	}

	/** The live list, so callers index rows straight from it. */
	public ArrayList<T> getArray()
	{
		return items;
	}
}
