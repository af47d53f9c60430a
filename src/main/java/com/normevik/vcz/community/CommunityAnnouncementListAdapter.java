/*
 * Binds announcement view models from the inherited items list to rows, reusing row views through
 * a holder stored in each view's tag. AddItems clears before delegating, so rows from earlier
 * calls are dropped before the new list goes in.
 */
package com.normevik.vcz.community;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.normevik.btlistview.BtAdapter;
import com.normevik.vcz.R;

import java.util.ArrayList;

/**
 * Announcement rows: content, publisher and time.
 */
public class CommunityAnnouncementListAdapter extends BtAdapter<CommunityAnnouncementListViewModel>
{

	public CommunityAnnouncementListAdapter(Activity context)
	{
		super(context);
	}

	/**
	 * The screen passes its whole list after every page, so the rows are replaced, not appended.
	 */
	@Override
	public void AddItems(ArrayList<CommunityAnnouncementListViewModel> _items)
	{
		// The clear runs before the parent adds anything, so no row from an earlier call survives
		// this call.
		items.clear();
		super.AddItems(_items);
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the position, not the view model; callers that want the announcement must index
		// items themselves.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		// A row view is inflated only when the list offers no recycled one. A recycled view
		// already carries its holder in the tag, so the three lookups by id run once per row view.
		// The texts below are then set on every call, which replaces the previous row's values.
		if (convertView == null)
		{
			viewHolder = new ViewHolder();
			convertView = context.getLayoutInflater().inflate(R.layout.community_announcement_item, null);
			viewHolder.content = (TextView) convertView.findViewById(R.id.community_announcement_item_content);
			viewHolder.name = (TextView) convertView.findViewById(R.id.community_announcement_item_name);
			viewHolder.time = (TextView) convertView.findViewById(R.id.community_announcement_item_time);
			convertView.setTag(viewHolder);
		}
		else
		{
			viewHolder = (ViewHolder) convertView.getTag();
		}
		viewHolder.content.setText(items.get(position).content);
		viewHolder.name.setText(items.get(position).displayUserName);
		viewHolder.time.setText(items.get(position).ctime);
		return convertView;
	}

	class ViewHolder
	{
		TextView content;
		TextView name;
		TextView time;
	}
}
