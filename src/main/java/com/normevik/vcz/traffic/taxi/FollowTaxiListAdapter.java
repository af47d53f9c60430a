/*
 * Binds each BusInfo of the taxi list into a taix_item row, reusing recycled row views through a
 * ViewHolder kept in the view's tag.
 */
package com.normevik.vcz.traffic.taxi;

import android.app.Activity;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.normevik.normallist.NormalAdapter;
import com.normevik.vcz.R;
import com.normevik.vcz.traffic.bus.BusInfo;

public class FollowTaxiListAdapter extends NormalAdapter<BusInfo> {

	public FollowTaxiListAdapter(Activity context) {
		super(context);
	}
	
	@Override  
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder=null;
		// A new row is inflated and its two TextViews are looked up once; recycled rows take them
		// from the tag instead.
		if (convertView==null) {
			viewHolder = new ViewHolder();
			convertView = context.getLayoutInflater().inflate(R.layout.taix_item, null);
			viewHolder.textView_fir =(TextView) convertView.findViewById(R.id.taxi_item_fir);
			viewHolder.textView_sec =(TextView) convertView.findViewById(R.id.taxi_item_sec);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		// Rows are read by position from the adapter's items, so position must be below
		// items.size().
		BusInfo tmpItem = items.get(position);
		viewHolder.textView_fir.setText("车牌号："+tmpItem.name);
		viewHolder.textView_sec.setText("联系电话: "+Html.fromHtml("<u>"+tmpItem.phone+"</u>"));
		
		return convertView;  
	}  
	
	class ViewHolder {  
		 TextView textView_fir,textView_sec;
	} 

}
