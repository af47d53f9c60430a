/*
 * Binds each WashInfo to a list row. A row is inflated only when no convertView is passed in, and
 * its child views are cached in a ViewHolder stored as the row's tag, so a recycled row skips the
 * findViewById calls. The picture loads through ImageLoader, the address gets a "地址:" prefix and
 * the distance string is formatted by CalculateDistance.
 */
package com.normevik.vcz.entertainment.wash;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.normevik.normallist.NormalAdapter;
import com.normevik.tools.CalculateDistance;
import com.normevik.vcz.R;
import com.nostra13.universalimageloader.core.ImageLoader;

public class FollowWashListAdapter extends NormalAdapter<WashInfo>
{
	
	public FollowWashListAdapter(Activity context)
	{
		super(context);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) 
	{
		ViewHolder holder;  
		if (convertView == null)
		{  
			holder = new ViewHolder();  
			convertView = context.getLayoutInflater().inflate(R.layout.entertainment_list_item, null);  
			holder.image =(ImageView) convertView.findViewById(R.id.ktvImage);
			holder.name = (TextView) convertView.findViewById(R.id.ktvName);  
			holder.phone = (TextView) convertView.findViewById(R.id.ktvPhone);
			holder.address = (TextView) convertView.findViewById(R.id.ktvAddress);
			holder.distance = (TextView) convertView.findViewById(R.id.Ktv_distance); 
			convertView.setTag(holder);  
		}
		else 
		{    
			holder = (ViewHolder) convertView.getTag();  
		}  
		
		// Position indexes items directly; this adapter itself applies no header offset.
		WashInfo tmpItem = items.get(position);
		ImageLoader.getInstance().displayImage(tmpItem.pic, holder.image);
		holder.name.setText(tmpItem.name);  
		holder.phone.setText(tmpItem.phone);
		holder.address.setText("地址:"+tmpItem.address);
		holder.distance.setText(CalculateDistance.getCalculateDistance(tmpItem.distance));
		return convertView;
	}
	
	class ViewHolder
	{  
		ImageView image;  
		TextView name;
		TextView phone;
		TextView address;
		TextView distance;
	}  

}
