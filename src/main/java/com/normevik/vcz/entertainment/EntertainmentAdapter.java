/*
 * Turns EntertainmentInfo records into rows of a venue list. Each row's child views are reused
 * through a ViewHolder stored as the row's tag. Items are appended in batches with addItem or
 * removed with Clear, and each change notifies the list so it redraws. Thumbnails load through the
 * shared ImageLoader with memory and disk caching.
 */
package com.normevik.vcz.entertainment;

import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.normevik.btlistview.BtAdapter;
import com.normevik.tools.CalculateDistance;
import com.normevik.tools.Util;
import com.normevik.vcz.BaseActivity;
import com.normevik.vcz.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.util.ArrayList;

public class EntertainmentAdapter extends BtAdapter<EntertainmentInfo> {
	/**
	 * Downsamples images by powers of two and caches them in memory and on disk.
	 */
	DisplayImageOptions options = new DisplayImageOptions.Builder().cacheInMemory().cacheOnDisc().imageScaleType(ImageScaleType.IN_SAMPLE_POWER_OF_2).build();
	final int screenWidth;

	public EntertainmentAdapter(BaseActivity context) {
		super(context);
		DisplayMetrics dm = new DisplayMetrics();
		context.getWindowManager().getDefaultDisplay().getMetrics(dm);
		screenWidth = dm.widthPixels;
	}

	/**
	 * Null or empty batches are ignored; otherwise every item is appended and the list is notified
	 * once.
	 */
	public void addItem(ArrayList<EntertainmentInfo> items_) {
		if (items_ == null || items_.size() <= 0)
			return;

		for (int i = 0; i < items_.size(); i++) {
			EntertainmentInfo item = items_.get(i);
			items.add(item);
		}
		notifyDataSetChanged();
	}

	public ArrayList<EntertainmentInfo> getItems() {
		return items;
	}

	public void Clear() {
		items.clear();
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {
			holder = new ViewHolder();
			// Inflated without a parent; the findViewById lookups happen only here, once per new
			// row.
			convertView = context.getLayoutInflater().inflate(R.layout.star_listview_item, null);
			holder.pic = (ImageView) convertView.findViewById(R.id.listview_image);
			holder.name = (TextView) convertView.findViewById(R.id.listview_title);
			holder.star = (RatingBar) convertView.findViewById(R.id.listview_star);
			holder.price = (TextView) convertView.findViewById(R.id.listview_price);
			holder.avg = (TextView) convertView.findViewById(R.id.listview_avg);
			holder.avgPrompt = (TextView) convertView.findViewById(R.id.listview_type);
			holder.distance = (TextView) convertView.findViewById(R.id.listview_distance);
			holder.address = (TextView) convertView.findViewById(R.id.listview_address);
			convertView.setTag(holder);

		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		ImageLoader.getInstance().displayImage(items.get(position).thumbnail, holder.pic, options);
		holder.name.setText(Util.DBCtoSBC(items.get(position).name));
		holder.star.setRating(items.get(position).star);
		int avg = items.get(position).avgCost;
		// An average cost of 0 hides the price and its label; the non-zero branch makes
		// them visible again, so a recycled row shows its price.
		if (avg != 0) {
			holder.avg.setText("￥" + items.get(position).avgCost);
			holder.avg.setVisibility(View.VISIBLE);
			holder.avgPrompt.setVisibility(View.VISIBLE);
		} else {
			holder.avg.setVisibility(View.GONE);
			holder.avgPrompt.setVisibility(View.GONE);
		}
		// The integer distance is turned into a string for CalculateDistance to format.
		holder.distance.setText(CalculateDistance.getCalculateDistance("" + items.get(position).distance));
		holder.address.setText(items.get(position).address);
		return convertView;
	}

	/**
	 * getView fills pic, name, star, price, avg, avgPrompt, distance and address.
	 */
	class ViewHolder {
		int id;
		ImageView pic;
		TextView name;
		TextView address;
		TextView phone;
		TextView location;
		TextView introduce;
		TextView coordinate;
		TextView sort;
		RatingBar star;
		TextView price;
		TextView avg;
		TextView avgPrompt;
		TextView distance;
	}

}
