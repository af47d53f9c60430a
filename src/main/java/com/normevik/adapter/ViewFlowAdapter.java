/*
 * Feeds the home flipper one ImageView per advertisement, stretched to fill its slot, with each
 * picture loaded by URL through the shared image loader and the app's display options. The adapter
 * reads straight from the list it was given.
 */
package com.normevik.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.normevik.manager.img.ImageManager;
import com.normevik.vcz.home.AdvertisementListDto;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

/**
 * One picture per advertisement, for the home flipper.
 */
public class ViewFlowAdapter extends BaseAdapter
{
	private Context context;
	private ArrayList<AdvertisementListDto> items;

	public ViewFlowAdapter(Context context, ArrayList<AdvertisementListDto> items)
	{
		this.context = context;
		// The caller's list itself is kept, not a copy, so Clear empties the caller's list as
		// well.
		this.items = items;
	}

	public void Clear()
	{
		items.clear();
		notifyDataSetChanged();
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
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		// A recycled view is reused as it is, so any convertView passed in must be an ImageView
		// built here.
		ImageView imageView = convertView == null ? new ImageView(context) : (ImageView) convertView;
		imageView.setScaleType(ImageView.ScaleType.FIT_XY);
		ImageLoader.getInstance().displayImage(items.get(position).pic, imageView,
				ImageManager.getInstance().GetShowImageOptions());
		return imageView;
	}
}
