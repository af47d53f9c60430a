package com.normevik.vcz.news;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

/**
 * Pages are the caller's own views; the list is kept by reference, so pages the caller adds show
 * after notifyDataSetChanged.
 */
public class NewsViewPagerAdapter extends PagerAdapter
{
	private ArrayList<View> views;

	public NewsViewPagerAdapter(ArrayList<View> views)
	{
		this.views = views;
	}

	@Override
	public int getCount()
	{
		return views.size();
	}

	@Override
	public boolean isViewFromObject(View view, Object object)
	{
		return view == object;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position)
	{
		container.addView(views.get(position), 0);
		return views.get(position);
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object)
	{
		container.removeView((View) object);
	}
}
