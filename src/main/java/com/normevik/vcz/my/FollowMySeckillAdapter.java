/*
 * Shows seckill entries in a read-only list: setdata appends MySeckillItem objects, and getView
 * binds each one into a recycled row held by ViewHolder. Rows have no buttons, and the adapter
 * makes no network calls.
 */
package com.normevik.vcz.my;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.normevik.model.MySeckillItem;
import com.normevik.vcz.R;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

public class FollowMySeckillAdapter extends BaseAdapter {

	/**
	 * Caches a row's child views so rebinding skips the findViewById lookups.
	 */
	private class ViewHolder {
		ImageView imageView;
		TextView textView_title;
		TextView textView_phone;
		TextView textView_startTiem;
		TextView textView_endTime;
	}

	Activity context;
	ArrayList<MySeckillItem> arrayList;

	public FollowMySeckillAdapter(Activity context) {
		this.context = context;
		arrayList = new ArrayList<MySeckillItem>();

	}

	@Override
	public int getCount() {
		return arrayList.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the boxed position rather than the MySeckillItem.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		// The new holder is filled only for a fresh view; for a recycled view it is replaced by
		// the one in the tag.
		ViewHolder viewHolder = new ViewHolder();
		if (convertView == null) {
			convertView = context.getLayoutInflater().inflate(R.layout.myseckill_item, null);

			viewHolder.textView_title = (TextView) convertView.findViewById(R.id.myseckill_title);
			viewHolder.textView_phone = (TextView) convertView.findViewById(R.id.myseckill_phone);
			viewHolder.textView_startTiem = (TextView) convertView.findViewById(R.id.myseckill_starttime);
			viewHolder.textView_endTime = (TextView) convertView.findViewById(R.id.myseckill_endtime);
			viewHolder.imageView = (ImageView) convertView.findViewById(R.id.myseckill_imageview);
			convertView.setTag(viewHolder);
		} else {

			viewHolder = (ViewHolder) convertView.getTag();
		}

		viewHolder.textView_title.setText(arrayList.get(position).typeName);
		viewHolder.textView_phone.setText(arrayList.get(position).title);
		viewHolder.textView_startTiem.setText(arrayList.get(position).title);
		// Joins the two bounds into one validity line, e.g. start "A" and end "B" give "有效期A到B".
		viewHolder.textView_endTime.setText("有效期" + arrayList.get(position).start + "到" + arrayList.get(position).end);
		// The image is requested for every row with no empty check on pic.
		ImageLoader.getInstance().displayImage(arrayList.get(position).pic, viewHolder.imageView);
		return convertView;
	}

	/**
	 * adapter加载数据
	 * 
	 * @param arrayL
	 */
	public void setdata(ArrayList<MySeckillItem> arrayL) {

		// Null or empty input is ignored; otherwise all items are appended and the view is
		// notified once.
		if (arrayL == null || arrayL.size() < 1) {
			return;

		} else {
			for (int i = 0; i < arrayL.size(); i++) {
				MySeckillItem item = arrayL.get(i);
				arrayList.add(item);
			}
			notifyDataSetChanged();
		}
	}

	/**
	 * Empties the list and redraws the view with no rows.
	 */
	public void Clrar() {
		arrayList.clear();
		notifyDataSetChanged();
	}
}
