/*
 * Binds KTVInfo rows to entertainment_list_item views and reuses recycled rows through a
 * ViewHolder kept in each view's tag.
 */
package com.normevik.vcz.entertainment.ktv;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.normevik.normallist.NormalAdapter;
import com.normevik.tools.CalculateDistance;
import com.normevik.vcz.R;
import com.nostra13.universalimageloader.core.ImageLoader;

public class FollowKTVListAdapter extends NormalAdapter<KTVInfo> {

	public FollowKTVListAdapter(Activity context) {
		super(context);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder=null;
		// A new row is inflated and its five child views are looked up once; a recycled row gets
		// them back from its tag, so the lookups are not repeated on every scroll.
		if(convertView==null)
		{
			holder=new ViewHolder();
			convertView=context.getLayoutInflater().inflate(R.layout.entertainment_list_item, null);
			holder.image=(ImageView) convertView.findViewById(R.id.ktvImage);
			holder.name=(TextView) convertView.findViewById(R.id.ktvName);
			holder.phone=(TextView) convertView.findViewById(R.id.ktvPhone);
			holder.distance=(TextView) convertView.findViewById(R.id.Ktv_distance);
			holder.address = (TextView) convertView.findViewById(R.id.ktvAddress);
			convertView.setTag(holder);
		}
		else
		{
			holder=(ViewHolder) convertView.getTag();
		}
		KTVInfo tmpItem=items.get(position);
		// Images load through the shared ImageLoader instance, the distance text is formatted by
		// CalculateDistance, and the address gets a fixed label prefix.
		ImageLoader.getInstance().displayImage(tmpItem.pic,holder.image);
		holder.name.setText(tmpItem.name);
		holder.phone.setText(tmpItem.phone);
		holder.distance.setText(CalculateDistance.getCalculateDistance(tmpItem.distance));
		holder.address.setText("地址:" + tmpItem.address);
		return convertView;
	}

	class ViewHolder
	{
		private ImageView image;
		private TextView name,phone,distance,address;
	}
}
