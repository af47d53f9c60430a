/*
 * Renders ShoppingInfo rows for a NormalAdapter list. It inflates the entertainment list item
 * layout only for new rows and caches the child views in a ViewHolder kept as the row's tag.
 */
package com.normevik.vcz.shopping;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.normevik.normallist.NormalAdapter;
import com.normevik.vcz.R;
import com.nostra13.universalimageloader.core.ImageLoader;

public class FollowShoppingListAdapter extends NormalAdapter<ShoppingInfo> {
	public FollowShoppingListAdapter(Activity context) {
		super(context);
	}

	/**
	 * Caches looked-up child views so recycled rows skip findViewById.
	 */
	class ViewHolder {
		ImageView image;
		TextView name;
		TextView phone;
		TextView distance;
		TextView address;
	}
	
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// A null convertView means there is no recycled row, so one is inflated and tagged;
		// otherwise the holder comes from the tag.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = context.getLayoutInflater().inflate(
					R.layout.entertainment_list_item, null);
			 holder.image=
			 (ImageView)convertView.findViewById(R.id.ktvImage);
			 holder.name=
			 (TextView)convertView.findViewById(R.id.ktvName);
			 holder.phone=
			 (TextView)convertView.findViewById(R.id.ktvPhone);
			 holder.distance =
			 (TextView)convertView.findViewById(R.id.Ktv_distance);
			 holder.address =
			 (TextView)convertView.findViewById(R.id.ktvAddress);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		ShoppingInfo tmpItem = (ShoppingInfo) items.get(position);
		// Only thumbnail, name and distance are bound, and distance is shown as stored with no
		// unit appended.
		ImageLoader.getInstance().displayImage(tmpItem.thumbnail, holder.image);
		holder.name.setText(tmpItem.name);
		holder.distance.setText(tmpItem.distance);
		return convertView;
	}
}
