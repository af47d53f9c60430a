/*
 * List adapter that shows activity participants (avatar, sex icon, nickname and real name in
 * parentheses) from the items list inherited from BtAdapter. addItem appends a batch and refreshes
 * the list, and Clear empties it and refreshes. getView reuses row views through a ViewHolder
 * stored as each row's tag.
 */
package com.normevik.vcz.community;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.normevik.btlistview.BtAdapter;
import com.normevik.vcz.R;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

public class CommunityDetailUsersAdapter extends BtAdapter<CommunityActivityUser> {

	public CommunityDetailUsersAdapter(Activity context) {
		super(context);
	}

	public ArrayList<CommunityActivityUser> getItems() {
		return items;
	}

	public void Clear() {
		this.items.clear();
		this.notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the position, not the user at that position; code that needs the user objects
		// goes through getItems.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * A null or empty batch is ignored and no refresh happens; otherwise the users are appended in
	 * order, followed by a single notifyDataSetChanged.
	 */
	public void addItem(ArrayList<CommunityActivityUser> tempitems) {
		if (tempitems != null && tempitems.size() > 0) {
			for (int i = 0; i < tempitems.size(); i++) {
				CommunityActivityUser item = tempitems.get(i);
				this.items.add(item);
			}
			this.notifyDataSetChanged();
		} else {
			return;
		}
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// A row is inflated only when there is no recycled view; the holder then caches the four
		// child views so later binds skip findViewById.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = context.getLayoutInflater().inflate(
					R.layout.community_activity_detail_users_list, null);
			holder.icon = (ImageView) convertView
					.findViewById(R.id.community_activity_detail_uesers_headicon);
			holder.sex = (ImageView) convertView
					.findViewById(R.id.community_activity_detail_uesers_sex);
			holder.nickname = (TextView) convertView
					.findViewById(R.id.community_activity_detail_uesers_nickname);
			holder.realname = (TextView) convertView
					.findViewById(R.id.community_activity_detail_uesers_realname);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		ImageLoader.getInstance().displayImage(items.get(position).avatar, holder.icon);
		// sex must be non-null because equals is called on it; "1" selects sex_y and any other
		// value selects sex_x.
		holder.sex.setImageResource(items.get(position).sex.equals("1") ? R.drawable.sex_y : R.drawable.sex_x);
		holder.nickname.setText(items.get(position).nickName);
		holder.realname.setText("（" + items.get(position).realName + "）");
		return convertView;
	}

	/**
	 * Per-row cache of child views, attached to the row with setTag and read back with getTag.
	 */
	class ViewHolder {

		ImageView icon;
		ImageView sex;
		TextView nickname;
		TextView realname;
	}

}
