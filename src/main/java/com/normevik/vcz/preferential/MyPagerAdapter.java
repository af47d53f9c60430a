package com.normevik.vcz.preferential;

import android.view.View;

import com.normevik.vcz.news.NewsViewPagerAdapter;

import java.util.ArrayList;

/**
 * Same pager as NewsViewPagerAdapter, under the name the preferential screens use.
 */
public class MyPagerAdapter extends NewsViewPagerAdapter
{
	public MyPagerAdapter(ArrayList<View> views)
	{
		super(views);
	}
}
