/*
 * Fills list rows for OtherInfo items using the entertainment_list_item layout. The looked-up
 * views are kept in a ViewHolder stored as the row's tag, so a recycled row skips findViewById.
 */
package com.normevik.vcz.entertainment.other;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.normevik.normallist.NormalAdapter;
import com.normevik.tools.CalculateDistance;
import com.normevik.vcz.R;
import com.nostra13.universalimageloader.core.ImageLoader;

public class FollowOtherListAdapter extends NormalAdapter<OtherInfo> {

	public FollowOtherListAdapter(Activity context) {
		super(context);
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		ViewHolder holder;
		// A null view means there is no row to recycle, so the row is inflated and its five views
		// are looked up once.
		if (null == view) {
			holder = new ViewHolder();
			view = context.getLayoutInflater().inflate(
					R.layout.entertainment_list_item, null);
			holder.image = (ImageView) view.findViewById(R.id.ktvImage);
			holder.name = (TextView) view.findViewById(R.id.ktvName);
			holder.phone = (TextView) view.findViewById(R.id.ktvPhone);
			holder.address = (TextView) view.findViewById(R.id.ktvAddress);
			holder.distance = (TextView)view.findViewById(R.id.Ktv_distance);
 			view.setTag(holder);
		} else {
			holder = (ViewHolder) view.getTag();
		}

		OtherInfo tmpItem = items.get(position);
		ImageLoader.getInstance().displayImage(tmpItem.pic, holder.image);
		holder.name.setText(tmpItem.name);
		holder.phone.setText(tmpItem.phone);
		// The address gets a fixed "地址:" label in front.
		holder.address.setText("地址:"+tmpItem.address);
		// The raw distance string is formatted by CalculateDistance before display.
		holder.distance.setText(CalculateDistance.getCalculateDistance(tmpItem.distance));
 		return view;
	}

	class ViewHolder {
		ImageView image;
		TextView name;
		TextView phone;
		TextView address;
		TextView distance;	 
	}
}
