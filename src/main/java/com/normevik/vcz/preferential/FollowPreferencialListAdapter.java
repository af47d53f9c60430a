/*
 * Shows activity records in a list, one row per record with an image, a title line, a time line
 * and a discount label. Rows are appended through setdata and dropped through Clear, and each is
 * followed by a redraw. The type given at construction picks how getView fills the time line.
 */
package com.normevik.vcz.preferential;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.normevik.tools.Util;
import com.normevik.vcz.R;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.Date;

/**
 * 个人中心我的关注活动界面adapter
 */
public class FollowPreferencialListAdapter extends BaseAdapter {

	Activity context;
	/**
	 * Owned by the adapter; setdata copies references into it, so later changes to the caller's
	 * list do not show here.
	 */
	ArrayList<ActivityListViewModel> arrayList;
	Date date_start;
	int type;

	public FollowPreferencialListAdapter(Activity context, int type) {
		this.context = context;
		arrayList = new ArrayList<ActivityListViewModel>();
		this.type = type;
	}

	@Override
	public int getCount() {
		return arrayList.size();
	}

	@Override
	public Object getItem(int arg0) {
		return arg0;
	}

	@Override
	public long getItemId(int arg0) {
		return arg0;
	}

	class ViewHolder {
		public ImageView image;
		public TextView name;
		public TextView time;
		public TextView discount;
	}

	@Override
	public View getView(final int position, View convertView,
			ViewGroup parent) {

		ViewHolder holder;
		// A row is inflated and its views looked up only when there is none to recycle; a recycled
		// row carries its holder in its tag.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = context.getLayoutInflater().inflate(
					R.layout.preferential_listview2, null);
			holder.image = (ImageView) convertView
					.findViewById(R.id.preferential_listview_image);
			Util.setImageViewLayoutParams(context, holder.image,
					20);

			holder.name = (TextView) convertView
					.findViewById(R.id.preferential_text_listview_title);
			holder.time = (TextView) convertView
					.findViewById(R.id.preferential_textListview_date_name);
			
			holder.discount=(TextView) convertView.findViewById(R.id.preferential_discount);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		ActivityListViewModel tmpItem = arrayList.get(position);
		// The image is loaded by the shared ImageLoader from the pic value.
		ImageLoader.getInstance().displayImage(tmpItem.pic, holder.image);
		
		// Title and discount name are joined with one space, so title A and discount B show as A
		// B.
		holder.name.setText(tmpItem.title+" "+tmpItem.discountName);

		// With type 26 the time text depends on typeId. If typeId is empty, the time text is
		// cleared.
		if (type == 26) {
			if (Util.IsEmpty(tmpItem.typeId)) {
				holder.time.setText("");
			} else {
				holder.time.setTextSize(11);
				// Type 26 labels: typeId 1 gets a prefixed end value, while 2 and 3 show end
				// alone. Any other typeId sets no text, so a recycled row keeps its previous time
				// text.
				if (tmpItem.typeId.equals("1")) {
					holder.time.setText("距开始时间: " + tmpItem.end);
				} else if (tmpItem.typeId.equals("2")) {
					holder.time.setText(tmpItem.end);
				} else if (tmpItem.typeId.equals("3")) {
					holder.time.setText(tmpItem.end);
				}
			}
		} 
		else if(type==25){
			// Type 25 only sets the text size and leaves the time text as the row already held it.
			holder.time.setTextSize(11);
		}
		else {
			holder.time.setTextSize(11);
			// For any type other than 26 and 25, an end value equal to the ended marker is shown
			// alone, and any other value is shown after a countdown label.
			if (tmpItem.end.equals("已结束")) {
				holder.time.setText("已结束");
			} else {
				holder.time.setText("距结束时间: " + tmpItem.end);
			}
		}
		
		holder.discount.setText(tmpItem.discountName);
		
		return convertView;
	}

	public void setdata(ArrayList<ActivityListViewModel> infos) {

		// An empty list adds nothing and skips the redraw. Otherwise items are appended after
		// existing rows, so paging adds rows and Clear resets them.
		if (infos.size() >= 1) {
			for (int i = 0; i < infos.size(); i++) {
				ActivityListViewModel item = infos.get(i);
				arrayList.add(item);
			}
			notifyDataSetChanged();
		}
	}

	public void Clear() {
		arrayList.clear();
		notifyDataSetChanged();
	}

}
