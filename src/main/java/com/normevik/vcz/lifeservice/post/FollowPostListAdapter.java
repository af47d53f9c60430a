/*
 * Binds PostInfo rows from the adapter's items into list rows. Each row shows an image, name,
 * phone, labelled address and formatted distance.
 */
package com.normevik.vcz.lifeservice.post;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.normevik.normallist.NormalAdapter;
import com.normevik.tools.CalculateDistance;
import com.normevik.vcz.R;
import com.nostra13.universalimageloader.core.ImageLoader;

public class FollowPostListAdapter extends NormalAdapter<PostInfo>
{
	public FollowPostListAdapter(Activity context) 
	{
		super(context);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) 
	{
		ViewHolder holder;
		// Inflates a row only when no recycled view is given. The looked-up child views are kept
		// in a ViewHolder stored as the view's tag, so recycled rows skip findViewById.
		if(convertView == null)
		{
			holder = new ViewHolder();
			convertView = context.getLayoutInflater().inflate(R.layout.entertainment_list_item, null);
			holder.image = (ImageView)convertView.findViewById(R.id.ktvImage);
			holder.name = (TextView) convertView.findViewById(R.id.ktvName);
			holder.phone = (TextView) convertView.findViewById(R.id.ktvPhone);
			holder.address = (TextView) convertView.findViewById(R.id.ktvAddress);
			holder.distance = (TextView) convertView.findViewById(R.id.Ktv_distance);
			convertView.setTag(holder);
		}
		else
		{
			holder = (ViewHolder)convertView.getTag();
		}
		PostInfo tmpItem = items.get(position);
		// ImageLoader loads the row's pic into the recycled image view, so rows reused while
		// scrolling show the current item's picture.
		ImageLoader.getInstance().displayImage(tmpItem.pic, holder.image);
		holder.name.setText(tmpItem.name);
		holder.phone.setText(tmpItem.phone);
		// The address is prefixed with the fixed label "地址:".
		holder.address.setText("地址:"+tmpItem.address);
		// The raw distance string goes through CalculateDistance before display.
		holder.distance.setText(CalculateDistance.getCalculateDistance(tmpItem.distance));
		return convertView;
	}
	
	/**
	 * Holds one row's child views, found once per inflated row.
	 */
	class  ViewHolder
	{
		ImageView image;
		TextView name;
		TextView phone;
		TextView introduce;
		TextView address;
		TextView distance;
	}
}
