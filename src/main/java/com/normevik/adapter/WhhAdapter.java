/*
 * Draws restaurant and hotel rows from WhhListItem data, while the BtAdapter base holds the rows
 * and redraws the list when pages are added or cleared. getView keeps a row's child views in a
 * ViewHolder set as the row's tag, so findViewById runs only when a row is first inflated and
 * recycled rows just get new values.
 */
package com.normevik.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.normevik.btlistview.BtAdapter;
import com.normevik.tools.CalculateDistance;
import com.normevik.vcz.R;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

/**
 * Restaurant and hotel rows, drawn with the star_listview_item row; addItem and Clear redraw
 * themselves.
 */
public class WhhAdapter extends BtAdapter<WhhListItem>
{
	public WhhAdapter(Activity context)
	{
		super(context);
	}

	public void addItem(ArrayList<WhhListItem> list)
	{
		AddItems(list);
	}

	public ArrayList<WhhListItem> getItems()
	{
		// Returns the base's live list; changing it directly does not redraw the list until
		// notifyDataSetChanged is called.
		return items;
	}

	public void Clear()
	{
		ClearData();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		ViewHolder holder;
		if (convertView == null)
		{
			holder = new ViewHolder();
			convertView = context.getLayoutInflater().inflate(R.layout.star_listview_item, null);
			holder.pic = (ImageView) convertView.findViewById(R.id.listview_image);
			holder.name = (TextView) convertView.findViewById(R.id.listview_title);
			holder.star = (RatingBar) convertView.findViewById(R.id.listview_star);
			holder.distance = (TextView) convertView.findViewById(R.id.listview_distance);
			holder.address = (TextView) convertView.findViewById(R.id.listview_address);
			// The row's price fields have no data here.
			convertView.findViewById(R.id.listview_price).setVisibility(View.GONE);
			convertView.findViewById(R.id.listview_avg).setVisibility(View.GONE);
			convertView.findViewById(R.id.listview_type).setVisibility(View.GONE);
			// Read back in the else branch when this row view is recycled.
			convertView.setTag(holder);
		}
		else
		{
			holder = (ViewHolder) convertView.getTag();
		}
		WhhListItem item = items.get(position);
		// Uses the loader's default options, unlike the other adapters here, which pass options
		// from ImageManager.
		ImageLoader.getInstance().displayImage(item.pic, holder.pic);
		holder.name.setText(item.name);
		// The raw float from the item; the RatingBar limits it to its own number of stars.
		holder.star.setRating(item.star);
		// The distance string is in metres: "850" shows "850米", "1234" shows "1.2公里", and text
		// that does not parse shows "".
		holder.distance.setText(CalculateDistance.getCalculateDistance(item.distance));
		holder.address.setText(item.location);
		return convertView;
	}

	class ViewHolder
	{
		ImageView pic;
		TextView name;
		RatingBar star;
		TextView distance;
		TextView address;
	}
}
