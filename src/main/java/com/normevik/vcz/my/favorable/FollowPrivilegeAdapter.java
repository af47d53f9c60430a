/*
 * Backs a coupon ListView with its own list of FavorableListItem rows. SetData appends a page and
 * Clear empties the list, and each then calls notifyDataSetChanged, so paged loads build up until
 * a refresh clears them. Rows bind through a ViewHolder kept in the row view's tag. Images load
 * through the ImageLoader singleton.
 */
package com.normevik.vcz.my.favorable;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.normevik.vcz.R;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

public class FollowPrivilegeAdapter extends BaseAdapter {
	LayoutInflater layoutInflater;
	Context context;
	/**
	 * This field is package-private so that PrivilegePublicView can read a clicked row's id
	 * directly.
	 */
	ArrayList<FavorableListItem> arrayList;
   public FollowPrivilegeAdapter(Context context) {
	   this.context = context;
	   layoutInflater = LayoutInflater.from(context);
	   arrayList = new ArrayList<FavorableListItem>();
}
	@Override
	public int getCount() {
		return arrayList.size();
	}

	@Override
	public Object getItem(int position) {
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View view, ViewGroup viewgroup) {
		// A recycled view already carries its holder as its tag, so this new holder is kept only
		// for freshly inflated rows.
		ViewHolder holder = new ViewHolder();
		if (view ==null) {
			view = layoutInflater.inflate(R.layout.preferential_listview, null);
			holder.imageView = (ImageView) view.findViewById(R.id.preferential_listview_image);
			holder.textView_title = (TextView) view.findViewById(R.id.preferential_text_listview_title);
			holder.textView_end = (TextView) view.findViewById(R.id.preferential_textListview_date_name);
			holder.textView_discount = (TextView) view.findViewById(R.id.preferential_discount);
			view.setTag(holder);
		}else {
			holder = (ViewHolder) view.getTag();
		}
		holder.textView_title.setText(arrayList.get(position).title);
		// The item's end value is shown after a fixed label text.
		holder.textView_end.setText("剩余天数:"+arrayList.get(position).enddate);
		holder.textView_discount.setText(arrayList.get(position).discount);
		ImageLoader.getInstance().displayImage(arrayList.get(position).imageurl, holder.imageView);
		return view;
	}
	private class ViewHolder{
		TextView textView_title;
		ImageView imageView;
		TextView textView_end;
		TextView textView_discount;
		
	}
	public void SetData(ArrayList<FavorableListItem> arrayList_1){
		// An empty page adds nothing and skips the notify. Rows are appended and never replaced,
		// so page 2's rows follow page 1's.
		if (arrayList_1.size()!=0) {
			for (int i = 0; i < arrayList_1.size(); i++) {
				FavorableListItem item = arrayList_1.get(i);
				arrayList.add(item);
			}
			this.notifyDataSetChanged();
		}
	}
	/**
	 * This calls notifyDataSetChanged, so the list shows no rows until the next SetData.
	 */
	public void Clear(){
		arrayList.clear();
		this.notifyDataSetChanged();
	}
}
