/*
 * Supplies PicGallery with one full-size zoomable ScalebleImageView per picture URL, loading each
 * through the shared image loader with the gallery display options. Each page's view is built anew
 * on every call, so every page starts at its fit-to-view scale.
 */
package com.normevik.picture.flow;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Gallery;

import com.normevik.manager.img.ImageManager;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

/**
 * One full-size ScalebleImageView per picture URL, tagged with its Integer position as PicGallery
 * expects.
 */
public class GalleryAdapter extends BaseAdapter
{
	private Context context;
	private ArrayList<String> urls;

	public GalleryAdapter(Context context, ArrayList<String> urls)
	{
		this.context = context;
		this.urls = urls;
	}

	@Override
	public int getCount()
	{
		return urls.size();
	}

	@Override
	public Object getItem(int position)
	{
		return urls.get(position);
	}

	@Override
	public long getItemId(int position)
	{
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		// convertView is ignored, so the zoom and offset of a page scrolled away never carry over
		// to the next page shown.
		ScalebleImageView view = new ScalebleImageView(context);
		view.setLayoutParams(new Gallery.LayoutParams(Gallery.LayoutParams.MATCH_PARENT,
				Gallery.LayoutParams.MATCH_PARENT));
		// An Integer holding the position, the tag type PicGallery reads.
		view.setTag(Integer.valueOf(position));
		ImageLoader.getInstance().displayImage(urls.get(position), view,
				ImageManager.getInstance().GetGalleryDisplayImageOptions());
		return view;
	}
}
