/*
 * Feeds reply entries from the inherited items list into a list view, one
 * community_topic_reply_item row each. Callers append pages with addItem or empty the list with
 * Clear, and both refresh the view. getView reads items by position at draw time, so the list and
 * getCount always agree.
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

public class CommunityTopicReplyAdapter extends BtAdapter<CommunityReplyDetailDto>
{

	public CommunityTopicReplyAdapter(Activity context)
	{
		super(context);
	}

	public void addItem(ArrayList<CommunityReplyDetailDto> _items)
	{
		// Appends in order and refreshes only when something was added, so a null or empty page
		// leaves both the list and the view untouched.
		if (_items != null && _items.size() > 0)
		{
			for (int i = 0; i < _items.size(); i++)
			{
				CommunityReplyDetailDto item = _items.get(i);
				items.add(item);
			}
			notifyDataSetChanged();
		}
	}
	
	public ArrayList<CommunityReplyDetailDto> getItems() {
		return items;
	}

	public void Clear()
	{
		items.clear();
		notifyDataSetChanged();
	}
	
	@Override
	public int getCount() {
		
		return items.size();
	}

	/**
	 * Returns the position itself rather than the reply; to get the entry, use
	 * getItems().get(position).
	 */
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
		
		// A recycled row brings its ViewHolder in the tag, so views are inflated and looked up
		// only for new rows. Every shown field is then rebound, so a reused row never keeps the
		// previous entry's text or avatar.
		ViewHolder viewHolder;
		if (convertView == null) 
		{
			viewHolder = new ViewHolder();
			convertView = context.getLayoutInflater().inflate(R.layout.community_topic_reply_item, null);
			viewHolder.iv1 = (ImageView) convertView.findViewById(R.id.iv1);
			viewHolder.nickname = (TextView) convertView.findViewById(R.id.tv_nickname2);
			viewHolder.realname = (TextView) convertView.findViewById(R.id.tv_realname2);
			viewHolder.time = (TextView) convertView.findViewById(R.id.tv_time2);
			viewHolder.c = (TextView) convertView.findViewById(R.id.tv_content2);
			convertView.setTag(viewHolder);
			
		} 
		else 
		{
			viewHolder = (ViewHolder) convertView.getTag();
		}
		ImageLoader.getInstance().displayImage(items.get(position).avatar,viewHolder.iv1);
		viewHolder.nickname.setText(items.get(position).username);
		// Both the nickname and realname views show the username.
		viewHolder.realname.setText(items.get(position).username);
		viewHolder.c.setText(items.get(position).content);
		viewHolder.time.setText(items.get(position).ctime);
		return convertView;
	}

	class ViewHolder 
	{
		int id;
		ImageView iv1;
		TextView nickname;
		TextView realname;
		TextView time;
		TextView c;
	}
}
