/*
 * Binds a list of second-hand listings to rows of the building_item layout. getView reuses a
 * recycled row's ViewHolder from its tag or inflates a row and stores a new one, then fills title,
 * condition, price, time and a thumbnail loaded through ImageLoader. The list passed to the
 * constructor is kept by reference, so changes to it, including Clear, appear after
 * notifyDataSetChanged.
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
import com.normevik.vcz.market.SecondhandListDto;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

public class SecondHandAdapter extends BaseAdapter
{
	private Context context;

	public ArrayList<SecondhandListDto> array;

	private LayoutInflater inflater;

	public SecondHandAdapter(Context context, ArrayList<SecondhandListDto> array)
	{
		this.context = context;
		this.array = array;
		inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount()
	{
		return array.size();
	}

	@Override
	public Object getItem(int position)
	{
		// Returns the position itself, not the listing; the listing is at array.get(position).
		return position;
	}

	@Override
	public long getItemId(int position)
	{
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		// This new holder is kept only when a row is inflated; a recycled row swaps it for the
		// holder saved in its tag.
		ViewHolder viewHolder = new ViewHolder();
		if (convertView == null)
		{
			convertView = inflater.inflate(R.layout.building_item, null);
			viewHolder.imageView = (ImageView) convertView.findViewById(R.id.building_item_image);
			viewHolder.textView_title = (TextView) convertView.findViewById(R.id.building_item_title);
			viewHolder.textView_secondTitle = (TextView) convertView.findViewById(R.id.building_item_title_sec);
			viewHolder.textView_price = (TextView) convertView.findViewById(R.id.building_item_titlt_price);
			viewHolder.textView_time = (TextView) convertView.findViewById(R.id.building_item_titlt_time);
			convertView.setTag(viewHolder);
		} else
		{
			viewHolder = (ViewHolder) convertView.getTag();
		}
		viewHolder.imageView.setVisibility(View.VISIBLE);
		viewHolder.textView_title.setText(array.get(position).title);
		viewHolder.textView_secondTitle.setText(array.get(position).new_old);
		viewHolder.textView_price.setText(array.get(position).price);
		viewHolder.textView_time.setText(array.get(position).ctime);
		String thumbString=array.get(position).thumbnail;
		
		// only the first of several ';'-separated thumbnails is shown
		if(thumbString.contains(";"))
		{
			// For example "a.jpg;b.jpg" becomes "a.jpg".
			thumbString=thumbString.split(";")[0];
		}
		ImageLoader.getInstance().displayImage(thumbString, viewHolder.imageView);
		return convertView;
	}

	public void Clear()
	{
		// Empties the same list object the caller passed in, then refreshes so getCount returns 0.
		array.clear();
		notifyDataSetChanged();
	}

	class ViewHolder
	{
		ImageView imageView;
		TextView textView_title, textView_secondTitle, textView_price, textView_time;
	}
}
