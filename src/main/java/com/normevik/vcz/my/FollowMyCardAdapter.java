/*
 * Keeps its own card list, which starts empty; setdata appends to it and Clear empties it, each
 * telling the list to redraw. getView binds the company name, card number and image to rows,
 * reusing row views through a holder kept in the tag.
 */
package com.normevik.vcz.my;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.normevik.model.MyCardItem;
import com.normevik.vcz.R;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

/**
 * Rows of membership cards; clicks are handled by the list's owner.
 */
public class FollowMyCardAdapter extends BaseAdapter {
	Activity context;
	ArrayList<MyCardItem> arrayList;

	public FollowMyCardAdapter(Activity context) {
		// The activity is kept for its layout inflater in getView.
		this.context = context;
		arrayList = new ArrayList<MyCardItem>();
	}

	@Override
	public int getCount() {
		return arrayList.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the position rather than the MyCardItem.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// Views are inflated and looked up once per row view; recycled ones take their holder from
		// the tag.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = context.getLayoutInflater().inflate(R.layout.my_card_item, null);
			holder.imageView = (ImageView) convertView.findViewById(R.id.my_card_item_image);
			holder.textView_company = (TextView) convertView.findViewById(R.id.my_card_item_company);
			holder.textView_cardNo = (TextView) convertView.findViewById(R.id.my_card_item_cardno);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		MyCardItem item = arrayList.get(position);
		holder.textView_company.setText(item.companyName);
		// Example: card number 12345 shows as "卡号:  12345", with two spaces after the colon.
		holder.textView_cardNo.setText("卡号:  " + item.cardNo);
		ImageLoader.getInstance().displayImage(item.cardImage, holder.imageView);
		return convertView;
	}

	/**
	 * Appends the given cards; null or empty input does nothing.
	 */
	public void setdata(ArrayList<MyCardItem> list) {
		if (list == null || list.size() < 1) {
			return;
		}
		// This appends rather than replaces, so a caller that reloads from the start must call
		// Clear first or rows repeat.
		arrayList.addAll(list);
		notifyDataSetChanged();
	}

	public void Clear() {
		arrayList.clear();
		notifyDataSetChanged();
	}

	class ViewHolder {
		ImageView imageView;
		TextView textView_company;
		TextView textView_cardNo;
	}
}
