/*
 * Lays ShoppingInfo entries out two per row. Row p shows items 2p and 2p+1, and the second slot is
 * hidden when the count is odd. setData appends batches and clear empties the list, both notifying
 * the view. Tapping either half opens OnlineShoppingDetailActivity with that store's id.
 */
package com.normevik.vcz.shopping;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.normevik.tools.Util;
import com.normevik.vcz.R;
import com.normevik.vcz.shopping.details.OnlineShoppingDetailActivity;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

public class OnlineShoppingStoreAdapter extends BaseAdapter {
	private Activity context;
	private LayoutInflater layoutInflater;
	private ArrayList<ShoppingInfo> arrayList;

	public OnlineShoppingStoreAdapter(Activity context) {
		this.context = context;
		layoutInflater = LayoutInflater.from(context);
		arrayList = new ArrayList<ShoppingInfo>();
	}

	/**
	 * Rows round up: 5 stores give (5+1)/2 = 3 rows, 4 give 2, and 0 give 0.
	 */
	@Override
	public int getCount() {
		return (arrayList.size() + 1) / 2;
	}

	/**
	 * Returns the index of the row's first store as a boxed Integer, not the ShoppingInfo itself.
	 */
	@Override
	public Object getItem(int position) {
		return position * 2;
	}

	@Override
	public long getItemId(int position) {
		return position * 2;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// Both images are sized through Util.setImageViewHalfLayoutParams with 10 only when a row
		// is inflated; recycled rows keep that sizing.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = layoutInflater.inflate(
					R.layout.onlineshop_list_store_item, null);
			holder.imageStore1 = (ImageView) convertView
					.findViewById(R.id.onlineshop_store_item_image1);
			Util.setImageViewHalfLayoutParams(context, holder.imageStore1, 10);
			holder.imageStore2 = (ImageView) convertView
					.findViewById(R.id.onlineshop_store_item_image2);
			Util.setImageViewHalfLayoutParams(context, holder.imageStore2, 10);
			holder.textStoreName1 = (TextView) convertView
					.findViewById(R.id.onlineshop_store_item_storename1);
			holder.textStoreName2 = (TextView) convertView
					.findViewById(R.id.onlineshop_store_item_storename2);
			holder.textDistance1 = (TextView) convertView
					.findViewById(R.id.onlineshop_store_item_distance1);
			holder.textDistance2 = (TextView) convertView
					.findViewById(R.id.onlineshop_store_item_distance2);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// item1
		ImageLoader.getInstance().displayImage(
				arrayList.get(position * 2).thumbnail, holder.imageStore1);
		holder.textStoreName1.setText(arrayList.get(position * 2).name);
		// Distance is shown with "米" appended.
		holder.textDistance1.setText(arrayList.get(position * 2).distance
				+ "米");
		// Copied for the click listeners: the first slot opens index k*2 and the second k*2+1.
		final int k = position;
		((View) holder.imageStore1.getParent())
				.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						Intent intent = new Intent(context,
								OnlineShoppingDetailActivity.class);
						intent.putExtra("id", arrayList.get(k * 2).id);
						context.startActivity(intent);
					}
				});

		// item2

		if (position * 2 + 1 < arrayList.size()) {
			((View) holder.imageStore2.getParent()).setVisibility(View.VISIBLE);
			// Reached only when index 2p+1 exists. With 5 stores, row 2 would need index 5, so its
			// second slot is hidden instead. Visibility is reset to VISIBLE first because a
			// recycled row may have been hidden. Hiding uses INVISIBLE rather than GONE, so the
			// first slot keeps its half width.
			ImageLoader.getInstance().displayImage(
					arrayList.get(position * 2 + 1).thumbnail,
					holder.imageStore2);
			holder.textStoreName2.setText(arrayList.get(position * 2 + 1).name);
			holder.textDistance2.setText(arrayList.get(position * 2 + 1).distance
					+ "米");
			((View) holder.imageStore2.getParent())
					.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							Intent intent = new Intent(context,
									OnlineShoppingDetailActivity.class);
							intent.putExtra("id",
									arrayList.get(k * 2 + 1).id);
							context.startActivity(intent);
						}
					});
		} else {
			((View) holder.imageStore2.getParent())
					.setVisibility(View.INVISIBLE);
		}
		return convertView;
	}

	/**
	 * Appends each entry in order after the existing ones, with no duplicate check. An empty list
	 * returns without notifying, and a null argument throws at size().
	 */
	public void setData(ArrayList<ShoppingInfo> arrayList) {

		if (arrayList.size() != 0) {
			for (int i = 0; i < arrayList.size(); i++) {
				ShoppingInfo shoppingInfo = arrayList.get(i);
				this.arrayList.add(shoppingInfo);
			}
			this.notifyDataSetChanged();
		} else {
			return;
		}

	}

	/**
	 * Empties the list and notifies, so getCount drops to 0.
	 */
	public void clear() {
		this.arrayList.clear();
		this.notifyDataSetChanged();
	}

	/**
	 * Holds the views of both halves of one row.
	 */
	private class ViewHolder {
		ImageView imageStore1, imageStore2;
		TextView textStoreName1, textStoreName2, textDistance1, textDistance2;
	}
}
