/*
 * Supplies community activity summaries to a list view. Callers append a page with addItem or wipe
 * everything with Clear. getView inflates one row per item and stores its child views in a
 * ViewHolder tag, so a recycled row skips the view lookups.
 */
package com.normevik.vcz.community;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.normevik.btlistview.BtAdapter;
import com.normevik.tools.Util;
import com.normevik.vcz.BaseActivity;
import com.normevik.vcz.R;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

public class ActAdapter extends BtAdapter<CommunityActivityListViewModel> {
	public ActAdapter(BaseActivity activity) {
		super(activity);
	}

	/**
	 * Appends the items in order to the inherited items list and refreshes the view only when the
	 * list is non-null and non-empty, so a null or empty page leaves the view untouched.
	 */
	public void addItem(ArrayList<CommunityActivityListViewModel> list) {
		if (list != null && list.size() > 0) {
			for (int i = 0; i < list.size(); i++) {
				CommunityActivityListViewModel item = list.get(i);
				items.add(item);
			}
			notifyDataSetChanged();
		}
	}

	public ArrayList<CommunityActivityListViewModel> getItems() {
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
	public Object getItem(int arg0) {
		// Returns the position itself rather than the model; callers that need the data use
		// getItems.
		return arg0;
	}

	@Override
	public long getItemId(int arg0) {
		return arg0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = context.getLayoutInflater().inflate(
					R.layout.community_act_item, null);
			holder.imageView = (ImageView) convertView
					.findViewById(R.id.community_activity_list_item_pic);
			// Resizes the thumbnail only when the row is inflated; a recycled row keeps those
			// layout params.
			Util.setImageViewLayoutParams(context, holder.imageView, 0);
			holder.title = (TextView) convertView
					.findViewById(R.id.community_activity_list_item_id);
			holder.time = (TextView) convertView
					.findViewById(R.id.community_activity_list_item_ontime);
			holder.num = (TextView) convertView
					.findViewById(R.id.community_activity_list_item_peoplenum);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// Runs for every row, new or recycled, so a reused row never keeps the previous item's
		// picture or text.
		ImageLoader.getInstance().displayImage(items.get(position).thumbnail,
				holder.imageView);

		holder.title.setText(items.get(position).title);
		holder.num.setText(items.get(position).purchaseNum + "人已报名");
		holder.time.setText(items.get(position).onTime);

		return convertView;
	}

	class ViewHolder {
		ImageView imageView;
		TextView title;
		TextView time;
		TextView num;
		int id;

	}

}
