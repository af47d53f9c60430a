/*
 * Adapter that fills each row of the hospital list with the image, name, phone, address and
 * formatted distance of the HospitalInfo at that position.
 */
package com.normevik.vcz.lifeservice.hospital;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.normevik.normallist.NormalAdapter;
import com.normevik.tools.CalculateDistance;
import com.normevik.vcz.R;
import com.nostra13.universalimageloader.core.ImageLoader;

public class FollowHospitalListAdapter extends NormalAdapter<HospitalInfo>{

	public FollowHospitalListAdapter(Activity context) {
		super(context);
	}

	@Override
	public View getView(int position, View view, ViewGroup arg2) {
		ViewHolder holder;
		// A fresh row is inflated only when the list offers no recycled view. Its child views are
		// cached in a ViewHolder tag, so reused rows skip the lookups.
		if(view==null){
			holder=new ViewHolder();
			view=context.getLayoutInflater().inflate(R.layout.entertainment_list_item, null);
			holder.image=(ImageView)view.findViewById(R.id.ktvImage);
			holder.name=(TextView)view.findViewById(R.id.ktvName);
			holder.phone=(TextView)view.findViewById(R.id.ktvPhone);
			holder.address=(TextView)view.findViewById(R.id.ktvAddress);
			holder.distance=(TextView)view.findViewById(R.id.Ktv_distance);
			view.setTag(holder);
		}
		else{
			holder=(ViewHolder)view.getTag();
		}
		HospitalInfo tmpItem=(HospitalInfo)items.get(position);
		// The image loads asynchronously into the reused ImageView, so a recycled row shows the
		// new item's picture once it arrives.
		ImageLoader.getInstance().displayImage(tmpItem.pic, holder.image);
		holder.name.setText(tmpItem.name);
		holder.phone.setText(tmpItem.phone);
		holder.address.setText("地址:"+tmpItem.address);
		holder.distance.setText(CalculateDistance.getCalculateDistance(tmpItem.distance));
		return view;
	}
	class ViewHolder{
		ImageView image;
		TextView name,phone,address,distance;
	}
}
