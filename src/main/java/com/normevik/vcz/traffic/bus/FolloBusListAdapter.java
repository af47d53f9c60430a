package com.normevik.vcz.traffic.bus;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.normevik.normallist.NormalAdapter;
import com.normevik.vcz.R;

/**
 * Route rows in the taxi row layout: the route name, then its start and end stations.
 */
public class FolloBusListAdapter extends NormalAdapter<BusInfo> {

	public FolloBusListAdapter(Activity context) {
		super(context);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = context.getLayoutInflater().inflate(R.layout.taix_item, null);
			viewHolder.textView_fir = (TextView) convertView.findViewById(R.id.taxi_item_fir);
			viewHolder.textView_sec = (TextView) convertView.findViewById(R.id.taxi_item_sec);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		BusInfo tmpItem = items.get(position);
		viewHolder.textView_fir.setText(tmpItem.name);
		viewHolder.textView_sec.setText(tmpItem.start + " - " + tmpItem.end);
		return convertView;
	}

	class ViewHolder {
		TextView textView_fir, textView_sec;
	}
}
