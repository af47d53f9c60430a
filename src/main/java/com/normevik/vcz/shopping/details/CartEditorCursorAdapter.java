/*
 * Binds one shop's cart rows to editable list items with minus, plus and delete controls. These
 * controls write straight to the cart database through CartSQLiteOpenHelper. After each write the
 * adapter calls the OnCursorChangedCallBack, which is how the screen learns to reload; the adapter
 * itself does not swap its cursor in that path. Each row's product id, shop id and count come from
 * the cursor when the row is bound, and the row's click listeners capture them.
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

import com.normevik.database.CartSQLiteOpenHelper;
import com.normevik.vcz.R;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * 购物车数据适配器，编辑列表
 *
 */

public class CartEditorCursorAdapter extends CursorAdapter {

	private Activity context;
	private Cursor c;
	private LayoutInflater inflater;
	private int layout;
	private String shopId;
	private CartSQLiteOpenHelper helper;
	private OnCursorChangedCallBack callback;
	
	
	public CartEditorCursorAdapter(Activity c, Cursor cu, int layout,
			String shopId) {
		super(c, cu, true);
		this.context = c;
		this.c = cu;
		this.layout = layout;
		this.shopId = shopId;
		this.inflater = context.getLayoutInflater();
		helper = new CartSQLiteOpenHelper(context);
	}
	
	/**
	 * Must be set before any row button is clicked, because every button calls it.
	 */
	public void setOnCursorChangedInterface(OnCursorChangedCallBack callback) {
		this.callback = callback;
	}

	@Override
	public void bindView(View view, Context context, Cursor cursor) {
		final ViewHolder holder = (ViewHolder)view.getTag();
		// Both ids come from the row's own columns; this shopId hides the field set in the
		// constructor.
		final String id = cursor.getString(cursor.getColumnIndex("productId"));
		final String shopId = cursor.getString(cursor.getColumnIndex("shopId"));
		String image = cursor.getString(cursor.getColumnIndex("productPic"));
		String name = cursor.getString(cursor.getColumnIndex("productName"));
		String count = cursor.getString(cursor.getColumnIndex("productCount"));
		String prePrice = cursor.getString(cursor.getColumnIndex("productPresentPrice"));
		String orgPrice = cursor.getString(cursor.getColumnIndex("productOriginalPrice"));
		// The count column must hold an integer string, since parseInt throws on anything else.
		// The value is fixed at bind time, so the listeners work from it and not from the text on
		// screen.
		final int productCount = Integer.parseInt(count);
		ImageLoader.getInstance().displayImage(image, holder.image);
		holder.count.setText(count);
		holder.name.setText(name);
		holder.prePrice.setText("￥"+prePrice);
		holder.orgPrice.setText("￥"+orgPrice);
		holder.orgPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG); //中划线
		holder.reduce.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// With a count of 3, minus shows and stores 2; with a count of 1 nothing happens,
				// so the quantity never drops below 1 here.
				if (productCount>1) {//当商品数量为1时，不作处理
					int newCount = productCount-1;
					holder.count.setText(""+newCount);
					helper.updataProductById(id, shopId,newCount);
					callback.onCursorChanged();
				}
			}
		});
		holder.add.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// There is no upper limit: a count of 3 becomes 4 and is stored.
				int newCount = productCount+1;
				holder.count.setText(""+newCount);
				helper.updataProductById(id, shopId,newCount);
				callback.onCursorChanged();
			}
		});
		holder.delete.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Deletes this product for this shop only; the callback then lets the screen
				// rebuild its lists from the database.
				helper.deleteProductById(id, shopId);
				helper.queryProductByShopId(shopId);
				callback.onCursorChanged();
			}
		});
	}

	@Override
	public View newView(Context context, Cursor cursor, ViewGroup parent) {
		ViewHolder holder = new ViewHolder();
		// Child views are looked up once here and kept in the tag, so bindView can reuse them for
		// recycled rows.
		View view = inflater.inflate(layout, null);
		holder.image = (ImageView)view.findViewById(R.id.cart_listitem_editor_product_image);
		holder.delete = (ImageView)view.findViewById(R.id.cart_listitem_editor_delete);
		holder.add = (TextView)view.findViewById(R.id.cart_listitem_editor_add);
		holder.count = (TextView)view.findViewById(R.id.cart_listitem_editor_product_count);
		holder.reduce = (TextView)view.findViewById(R.id.cart_listitem_editor_reduce);
		holder.name = (TextView)view.findViewById(R.id.cart_listitem_editor_product_name);
		holder.prePrice = (TextView)view.findViewById(R.id.cart_listitem_editor_preprice);
		holder.orgPrice = (TextView)view.findViewById(R.id.cart_listitem_editor_orgprice);
		view.setTag(holder);
		return view;
	}

	class ViewHolder {
		ImageView image;
		ImageView delete;
		TextView add;
		TextView count;
		TextView reduce;
		TextView name;
		TextView prePrice;
		TextView orgPrice;
	}
	
}
