/*
 * Renders OtherInfo entries as list rows showing picture, name, phone, address and formatted
 * distance, and reuses inflated rows through a ViewHolder kept in the row's tag.
 */
package com.normevik.vcz.lifeservice.other;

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
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// A new row is inflated and its views are looked up once; a recycled row gets its holder
		// back from the tag, so findViewById is skipped.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = context.getLayoutInflater().inflate(
					R.layout.entertainment_list_item, null);
			holder.image = (ImageView) convertView.findViewById(R.id.ktvImage);
			holder.name = (TextView) convertView.findViewById(R.id.ktvName);
			holder.phone = (TextView) convertView.findViewById(R.id.ktvPhone);
			holder.address = (TextView) convertView
					.findViewById(R.id.ktvAddress);
			holder.distance = (TextView) convertView
					.findViewById(R.id.Ktv_distance);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		OtherInfo tmpItem = items.get(position);
		// ImageLoader loads the picture into the row asynchronously; distance stays a string until
		// CalculateDistance formats it for display.
		ImageLoader.getInstance().displayImage(tmpItem.pic, holder.image);
		holder.name.setText(tmpItem.name);
		holder.phone.setText(tmpItem.phone);
		holder.address.setText("地址:" + tmpItem.address);
		holder.distance.setText(CalculateDistance.getCalculateDistance(tmpItem.distance));
		return convertView;
	}

	class ViewHolder {
		ImageView image;
		TextView name;
		TextView phone;
		TextView address;
		TextView distance;
	}
}
