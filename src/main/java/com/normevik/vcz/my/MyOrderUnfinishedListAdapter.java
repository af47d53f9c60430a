/*
 * Binds each order line item to a reused cart row through a view holder. It loads the thumbnail
 * and shows the count and both prices.
 */
package com.normevik.vcz.my;

import android.app.Activity;
import android.graphics.Paint;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.normevik.model.OrderItemsViewModel;
import com.normevik.normallist.NormalAdapter;
import com.normevik.vcz.R;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * Line items of one order, drawn in the cart's row layout as CartCursorAdapter does.
 */
public class MyOrderUnfinishedListAdapter extends NormalAdapter<OrderItemsViewModel> {

	public MyOrderUnfinishedListAdapter(Activity context) {
		super(context);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// The five views are looked up once per inflated row and kept in its tag, so recycled rows
		// skip findViewById.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = context.getLayoutInflater().inflate(R.layout.cart_list_item, null);
			holder.image = (ImageView) convertView.findViewById(R.id.cart_listitem_product_image);
			holder.count = (TextView) convertView.findViewById(R.id.cart_listitem_product_count);
			holder.name = (TextView) convertView.findViewById(R.id.cart_listitem_product_name);
			holder.prePrice = (TextView) convertView.findViewById(R.id.cart_listitem_product_preprice);
			holder.orgPrice = (TextView) convertView.findViewById(R.id.cart_listitem_product_orgprice);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		OrderItemsViewModel item = items.get(position);
		ImageLoader.getInstance().displayImage(item.thumbnail, holder.image);
		// A count of 3 shows as "数量  X3". Prices get a "￥" prefix as given, with no formatting.
		holder.count.setText("数量  X" + item.count);
		holder.name.setText(item.name);
		holder.prePrice.setText("￥" + item.presentPrice);
		holder.orgPrice.setText("￥" + item.originalPrice);
		// setFlags replaces the paint's whole flag set with strike-through alone. It runs on every
		// bind, so recycled rows keep the line.
		holder.orgPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
		return convertView;
	}

	/**
	 * Holds the row's views between binds.
	 */
	class ViewHolder {
		ImageView image;
		TextView count;
		TextView name;
		TextView prePrice;
		TextView orgPrice;
	}
}
