/*
 * Binds rows of a cart cursor to read-only list items that show image, name, quantity, and current
 * and original price. The cursor must supply the columns productPic, productName, productCount,
 * productPresentPrice and productOriginalPrice. newView inflates the layout given to the
 * constructor and stores its child views in a ViewHolder tag. bindView runs for both new and
 * recycled rows, reads that tag and fills it from the current cursor row.
 */
package com.normevik.vcz.shopping.details;

import android.app.Activity;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Paint;
import android.support.v4.widget.CursorAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.normevik.vcz.R;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * 购物车数据适配器
 *
 */
public class CartCursorAdapter extends CursorAdapter {

	private Activity context;
	private Cursor c;
	private LayoutInflater inflater;
	private int layout;
	private boolean isWhiteBg=false;//背景是否为白色
	
	public CartCursorAdapter(Activity c, Cursor cu, int layout) {
		// The true flag makes CursorAdapter requery the cursor itself when the underlying data
		// changes.
		super(c, cu,true);
		this.context = c;
		this.c = cu;
		this.layout = layout;
		this.inflater = context.getLayoutInflater();
	}
	
	@Override
	public void bindView(View view, Context context, Cursor cursor) {
		ViewHolder holder = (ViewHolder)view.getTag();
		String image = cursor.getString(cursor.getColumnIndex("productPic"));
		String name = cursor.getString(cursor.getColumnIndex("productName"));
		String count = cursor.getString(cursor.getColumnIndex("productCount"));
		String prePrice = cursor.getString(cursor.getColumnIndex("productPresentPrice"));
		String orgPrice = cursor.getString(cursor.getColumnIndex("productOriginalPrice"));
		ImageLoader.getInstance().displayImage(image, holder.image);
		// Quantity is shown as a label with the count appended, for example "数量  X3".
		holder.count.setText("数量  X"+count);
		holder.name.setText(name);
		holder.prePrice.setText("￥"+prePrice);
		holder.orgPrice.setText("￥"+orgPrice);
		// Only the original price gets the strike-through; the current price is drawn plainly.
		holder.orgPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG); //中划线
	}

	@Override
	public View newView(Context context, Cursor cursor, ViewGroup parent) {
		ViewHolder holder = new ViewHolder();
		View view = inflater.inflate(layout, null);
		// The flag is read only when a row view is created, so setWhiteBg must be called before
		// rows appear; views already made keep their old background.
		if (isWhiteBg) view.setBackgroundResource(R.color.white);
		holder.image = (ImageView)view.findViewById(R.id.cart_listitem_product_image);
		holder.count = (TextView)view.findViewById(R.id.cart_listitem_product_count);
		holder.name = (TextView)view.findViewById(R.id.cart_listitem_product_name);
		holder.prePrice = (TextView)view.findViewById(R.id.cart_listitem_product_preprice);
		holder.orgPrice = (TextView)view.findViewById(R.id.cart_listitem_product_orgprice);
		view.setTag(holder);
		return view;
	}

	/**
	 * 设置是否为白色背景
	 * 
	 * @param flag true则为白色背景，false无背景
	 */
	public void setWhiteBg(boolean flag) {
		this.isWhiteBg = flag;
	}
	
	class ViewHolder {
		ImageView image;
		TextView count;
		TextView name;
		TextView prePrice;
		TextView orgPrice;
	}
	
}
