/*
 * Feeds topic entries from the inherited items list into a list view, one community_forum_item row
 * each. Pages are appended with addItem or dropped with Clear, both refreshing the view, and
 * getView reads the list by position when drawing.
 */
package com.normevik.vcz.community;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.normevik.btlistview.BtAdapter;
import com.normevik.vcz.BaseActivity;
import com.normevik.vcz.R;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

public class ForumAdapter extends BtAdapter<CommunityTopicDetailDto>
{

	public ForumAdapter(BaseActivity context)
	{
		super(context);
	}

	public void addItem(ArrayList<CommunityTopicDetailDto> _items)
	{
		// Appends in order and refreshes only when entries were added; a null or empty page
		// changes nothing.
		if (_items != null && _items.size() > 0)
		{
			for (int i = 0; i < _items.size(); i++)
			{
				CommunityTopicDetailDto item = _items.get(i);
				items.add(item);
			}
			notifyDataSetChanged();
		}
	}
	
	public ArrayList<CommunityTopicDetailDto> getItems() {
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
		// Views are looked up only when a row is first inflated, and the holder travels in the
		// row's tag for reuse. Every shown field is rebound so a recycled row carries no previous
		// entry's data.
		ViewHolder viewHolder;
		if (convertView == null) 
		{
			viewHolder = new ViewHolder();
			convertView = context.getLayoutInflater().inflate(R.layout.community_forum_item, null);
			viewHolder.iv1 = (ImageView) convertView.findViewById(R.id.iv);
			viewHolder.iv2 = (ImageView) convertView.findViewById(R.id.iv2);
			viewHolder.nickname = (TextView) convertView.findViewById(R.id.tv_nickname);
			viewHolder.realname = (TextView) convertView.findViewById(R.id.tv_realname);
			viewHolder.c = (TextView) convertView.findViewById(R.id.tv_c);
			viewHolder.date = (TextView) convertView.findViewById(R.id.tv_date);
			viewHolder.time = (TextView) convertView.findViewById(R.id.tv_time);
			viewHolder.num = (TextView) convertView.findViewById(R.id.tv_num);
			convertView.setTag(viewHolder);
			
		} 
		else 
		{
			viewHolder = (ViewHolder) convertView.getTag();
		}
		ImageLoader.getInstance().displayImage(items.get(position).avatar,viewHolder.iv1);
		// Every row gets the same sex icon regardless of the entry.
		viewHolder.iv2.setImageResource(R.drawable.sex_x);
		viewHolder.nickname.setText(items.get(position).username);
		viewHolder.c.setText(items.get(position).content);
		// For example, a ctime of 10:30 shows as 发布时间:10:30.
		viewHolder.time.setText("发布时间:"+items.get(position).ctime);
		// The num view shows the author's user id as text.
		viewHolder.num.setText(items.get(position).userid+"");
		// Records the topic id on the holder, so each recycled row carries the id of the entry it
		// currently shows.
		viewHolder.id=items.get(position).id;
		return convertView;
	}

	class ViewHolder 
	{
		int id;
		ImageView iv1;
		ImageView iv2;
		TextView nickname;
		TextView realname;
		TextView time;
		TextView c;
		TextView num;
	    TextView date;
	}
}
