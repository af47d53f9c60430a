/*
 * Binds each MallInfo from the inherited items list to a row, reusing row views through a holder
 * kept in each view's tag; the picture loads asynchronously through the shared ImageLoader.
 */
package com.normevik.vcz.mall;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.normevik.normallist.NormalAdapter;
import com.normevik.tools.CalculateDistance;
import com.normevik.vcz.R;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * Shop list rows in the shared entertainment_list_item layout.
 */
public class MallListAdapter extends NormalAdapter<MallInfo> {

	public MallListAdapter(Activity context) {
		super(context);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// Only a fresh row view is inflated and looked up. A recycled one reuses the holder in its
		// tag, so every field below must be set on each call to replace the previous row's values.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = context.getLayoutInflater().inflate(
					R.layout.entertainment_list_item, null);
			holder.image = (ImageView) convertView.findViewById(R.id.ktvImage);
			holder.name = (TextView) convertView.findViewById(R.id.ktvName);
			holder.phone = (TextView) convertView.findViewById(R.id.ktvPhone);
			holder.distance = (TextView) convertView.findViewById(R.id.Ktv_distance);
			holder.address = (TextView) convertView.findViewById(R.id.ktvAddress);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		MallInfo tmpItem = items.get(position);
		// Runs on every binding, recycled rows included, so the image follows the row's current
		// shop.
		ImageLoader.getInstance().displayImage(tmpItem.pic, holder.image);
		holder.name.setText(tmpItem.name);
		holder.phone.setText(tmpItem.phone);
		holder.distance.setText(CalculateDistance.getCalculateDistance(tmpItem.distance));
		holder.address.setText("地址:" + tmpItem.address);
		return convertView;
	}

	class ViewHolder {
		ImageView image;
		TextView name, phone, distance, address;
	}
}
