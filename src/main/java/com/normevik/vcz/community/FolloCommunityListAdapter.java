/*
 * Renders CommunityDetailDto entries from the inherited items list as community_item rows, each
 * showing the community name and its distance.
 */
package com.normevik.vcz.community;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.normevik.normallist.NormalAdapter;
import com.normevik.vcz.R;

public class FolloCommunityListAdapter extends NormalAdapter<CommunityDetailDto> {

	public FolloCommunityListAdapter(Activity context) {
		super(context);
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) 
	{
		// Reuses the ViewHolder tagged on a recycled row and inflates only for new rows; both
		// texts are rebound every time so reused rows show the current entry.
		ViewHolder viewHolder;
		if (convertView == null) 
		{
			viewHolder = new ViewHolder();
			convertView = context.getLayoutInflater().inflate(R.layout.community_item, null);
			viewHolder.name = (TextView) convertView.findViewById(R.id.community_listitem_name);
			viewHolder.distance = (TextView) convertView.findViewById(R.id.community_listitem_distance);
			convertView.setTag(viewHolder);
		} 
		else
		{
			viewHolder = (ViewHolder) convertView.getTag();
		}
		
		CommunityDetailDto tmpItem = items.get(position);
		viewHolder.name.setText(tmpItem.name);
		// Wraps the raw distance value in the fixed text, so a distance of 120 shows as 距离120米.
		viewHolder.distance.setText("距离" + tmpItem.distance + "米");
		return convertView;
	}

	class ViewHolder 
	{
		TextView name;
		TextView distance;
	}
}
