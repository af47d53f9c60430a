/*
 * Shows RecruitListDto rows in the building_item layout. The adapter keeps the caller's list by
 * reference, so changes to array, including Clear, show after notifyDataSetChanged. getView reuses
 * row views through a ViewHolder stored in the view tag.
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
import com.normevik.vcz.market.RecruitListDto;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

public class RecruitAdapter extends BaseAdapter {
	public ArrayList<RecruitListDto> array;
	private Context context;
	private LayoutInflater inflater;

	public RecruitAdapter(Context context, ArrayList<RecruitListDto> array) {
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
		// Returns the position rather than the element; callers must index array themselves.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// On a recycled row this fresh holder is replaced by the one in the tag.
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
		} else
			holder = (ViewHolder) convertView.getTag();
		// The image stays hidden, but the thumbnail below is still loaded into it.
		holder.imageView.setVisibility(View.GONE);
		holder.textView_title.setText(array.get(position).title);
		holder.textView_secondTitle.setText(array.get(position).companyName);
		holder.textView_price.setText(array.get(position).salary);
		holder.textView_time.setText(array.get(position).ctime);
		String thumb = array.get(position).thumbnail;
		// A thumbnail may list several URLs separated by ";", and only the first is shown:
		// "a.jpg;b.jpg" gives "a.jpg".
		if (thumb.contains(";")) {
			thumb = thumb.split(";")[0];
		}
		ImageLoader.getInstance().displayImage(thumb, holder.imageView);
		return convertView;
	}

	class ViewHolder {
		public ImageView imageView;
		public TextView textView_title;
		public TextView textView_secondTitle;
		public TextView textView_price;
		public TextView textView_time;
	}

	/**
	 * Clears the list passed to the constructor, since it is the same object, and then refreshes
	 * the view.
	 */
	public void Clear() {
		array.clear();
		this.notifyDataSetChanged();
	}
}
