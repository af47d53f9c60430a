package com.normevik.vcz.search.details;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.normevik.normallist.NormalAdapter;
import com.normevik.vcz.R;

/**
 * Search result rows: the title, then the category title and time.
 */
public class FollowTitleListAdapter extends NormalAdapter<TitleInfo> {

	public FollowTitleListAdapter(Activity context) {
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
		TitleInfo tmpItem = items.get(position);
		viewHolder.textView_fir.setText(tmpItem.title);
		viewHolder.textView_sec.setText(tmpItem.type_title + "  " + tmpItem.time);
		return convertView;
	}

	class ViewHolder {
		TextView textView_fir, textView_sec;
	}
}
