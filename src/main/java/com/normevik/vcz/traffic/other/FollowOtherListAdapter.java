/*
 * Shows each OtherInfo in the shared item list as a row with its picture, name and phone, and
 * reuses rows that were already inflated through a holder kept in each row's tag.
 */
package com.normevik.vcz.traffic.other;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.normevik.normallist.NormalAdapter;
import com.normevik.vcz.R;
import com.nostra13.universalimageloader.core.ImageLoader;

public class FollowOtherListAdapter extends NormalAdapter<OtherInfo>  {
	public FollowOtherListAdapter(Activity ctx) {
		super(ctx);
	}
	
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder Holder;
		// The layout is inflated and its views looked up only when the list has no recycled row to
		// offer; otherwise the holder saved in the tag saves repeated findViewById calls.
		if (convertView == null) {
			Holder =new ViewHolder();
			convertView = context.getLayoutInflater()
					.inflate(R.layout.entertainment_list_item, null);
			Holder.image=(ImageView) convertView.findViewById(R.id.ktvImage);
			Holder.name=(TextView) convertView.findViewById(R.id.ktvName);
			Holder.phone=(TextView) convertView.findViewById(R.id.ktvPhone);
			convertView.setTag(Holder);
		}else{
			Holder = (ViewHolder) convertView.getTag();
		}
		final OtherInfo tmpItem=items.get(position);
		// ImageLoader draws the pic value into the row's image, and the text is set on every call,
		// so a recycled row never keeps the previous item's values.
		ImageLoader.getInstance().displayImage(tmpItem.pic, Holder.image);
		Holder.name.setText(tmpItem.name);
		Holder.phone.setText(tmpItem.phone);
		return convertView;
	}
	/**
	 * Holds the child views of one row and is stored as that row's tag.
	 */
	class ViewHolder{
		ImageView image;
		TextView name;
		TextView phone;
		TextView introduce;
	}
}
