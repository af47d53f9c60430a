/*
 * Adapts a list of building listings to rows built from the building_item layout. getView reuses
 * rows through a ViewHolder kept in the row's tag. It shows the image and fills the title,
 * content, price and time from the DTO at the row's position. The first thumbnail URL goes to
 * ImageLoader. The adapter holds the caller's list itself, and Clear empties that list and
 * refreshes.
 */
package com.normevik.vcz.my;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.normevik.vcz.R;
import com.normevik.vcz.market.BuildListDto;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

public class BuildingAdapter extends BaseAdapter {

	private LayoutInflater inflater;

	public ArrayList<BuildListDto> array;

	private Context context;

	public BuildingAdapter(Context context,
			ArrayList<BuildListDto> array) {
		this.context = context;
		this.array = array;
		inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return array.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the position rather than the DTO; the data is read through array.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Only a fresh row keeps this holder; a recycled row takes the holder from its tag.
		ViewHolder holder = new ViewHolder();
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.building_item, null);
			holder.imageView = (ImageView) convertView
					.findViewById(R.id.building_item_image);
			holder.textView_title = (TextView) convertView
					.findViewById(R.id.building_item_title);
			holder.textView_secondTitle = (TextView) convertView
					.findViewById(R.id.building_item_title_sec);
			holder.textView_price = (TextView) convertView
					.findViewById(R.id.building_item_titlt_price);
			holder.textView_time = (TextView) convertView
					.findViewById(R.id.building_item_titlt_time);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// The visibility is set on every row because the same layout is used by ApplayJobAdapter,
		// which hides the image.
		holder.imageView.setVisibility(View.VISIBLE);
		holder.textView_title.setText(array.get(position).title);
		holder.textView_secondTitle.setText(array.get(position).content);
		holder.textView_price.setText(array.get(position).price);
		holder.textView_time.setText(array.get(position).ctime);
		String thumb = array.get(position).thumbnail;
		// Only the first of several ";"-joined URLs is loaded. For example, "x.png;y.png" gives
		// "x.png".
		if (thumb.contains(";")) {
			thumb = thumb.split(";")[0];
		}
		ImageLoader.getInstance().displayImage(thumb, holder.imageView);
		return convertView;
	}

	class ViewHolder {
		ImageView imageView;
		TextView textView_title;
		TextView textView_secondTitle;
		TextView textView_price;
		TextView textView_time;
	}

	public void Clear() {
		// This empties the list shared with the caller, not a copy, then tells the list view to
		// redraw.
		array.clear();
		this.notifyDataSetChanged();
	}
}
