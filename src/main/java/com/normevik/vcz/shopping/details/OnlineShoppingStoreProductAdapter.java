/*
 * Shows products two per list row: row i binds product 2i on the left and product 2i+1 on the
 * right, and the right cell is hidden when none exists. setData appends to the adapter's own list
 * and clear empties it, and each then refreshes the view. Tapping a cell opens
 * RecommandProductDetailActivity with that product's id. Row views are recycled through a
 * ViewHolder stored as the view's tag.
 */
package com.normevik.vcz.shopping.details;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.normevik.tools.Util;
import com.normevik.vcz.R;
import com.normevik.vcz.recommand.RecommandProductDetailActivity;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

public class OnlineShoppingStoreProductAdapter extends BaseAdapter {
	private Activity context;
	private ArrayList<ProductListViewModel> arrayList;
	private LayoutInflater layoutInflater;
	public OnlineShoppingStoreProductAdapter(Activity context) {
		this.context = context;
		layoutInflater = LayoutInflater.from(context);
		arrayList = new ArrayList<ProductListViewModel>();
	}

	@Override
	public int getCount() {
		// The row count is rounded up: 5 products give (5+1)/2 = 3 rows, and 0 products give 0
		// rows.
		return (arrayList.size()+1)/2;
	}

	@Override
	public Object getItem(int i) {
		
		// Returns the index of the row's left product as a boxed Integer, not the product itself;
		// row 2 gives 4.
		return i*2;
	}

	@Override
	public long getItemId(int i) {
		return i*2;
	}

	@Override
	public View getView(final int i, View view, ViewGroup viewGroup) {
		   ViewHolder holder;
	        if(view == null){
	        	holder = new ViewHolder();
	            view = layoutInflater.inflate(R.layout.onlineshop_storedetail_productlist_listitem,null);
	            holder.imageView1 = (ImageView)view.findViewById(R.id.onlineshop_product_item_image1);
	            // Each image is sized once, through Util with 10 as the argument, when the row is
	            // first inflated; recycled rows keep these layout params.
	            Util.setImageViewHalfLayoutParams(context, holder.imageView1, 10);
	            holder.imageView2 = (ImageView)view.findViewById(R.id.onlineshop_product_item_image2);
	            Util.setImageViewHalfLayoutParams(context, holder.imageView2, 10);
	            holder.orgPrice1 = (TextView)view.findViewById(R.id.onlineshop_product_item_orgprice1);
	            holder.orgPrice2 = (TextView)view.findViewById(R.id.onlineshop_product_item_orgprice2);
	            holder.prePrice1 = (TextView)view.findViewById(R.id.onlineshop_product_item_presentprice1);
	            holder.prePrice2 = (TextView)view.findViewById(R.id.onlineshop_product_item_presentprice2);
	            holder.productName1 = (TextView)view.findViewById(R.id.onlineshop_product_item_productname1);
	            holder.productName2 = (TextView)view.findViewById(R.id.onlineshop_product_item_productname2);

	            view.setTag(holder);
	        }else{
	        	holder = (ViewHolder)view.getTag();
	        }
            ImageLoader.getInstance().displayImage(arrayList.get(i*2).thumbnail, holder.imageView1);

        	holder.orgPrice1.setText("￥"+arrayList.get(i*2).originalPrice);
        	// setFlags replaces every paint flag with strike-through alone, and it runs again on
        	// each bind because recycled views are rebound.
        	holder.orgPrice1.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        	
        	holder.prePrice1.setText("￥"+arrayList.get(i*2).presentPrice);
        	holder.productName1.setText(arrayList.get(i*2).name);
	    	// k captures the row, and the click listener reads arrayList at click time, so it sees
	    	// whatever list the adapter holds then.
	    	final int k = i;
	    	((View)holder.imageView1.getParent()).setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					Intent intent = new Intent(context, RecommandProductDetailActivity.class);
					intent.putExtra("id", arrayList.get(k*2).id);
					context.startActivity(intent);
				}
			});
	    	// The right cell is filled only when index 2i+1 exists. With 5 products, row 2 checks
	    	// 5 < 5, so its right cell is made INVISIBLE, which keeps its space so the left cell
	    	// stays at half width.
	    	if(i*2+1 < arrayList.size()){
	    		((View)holder.imageView2.getParent().getParent()).setVisibility(View.VISIBLE);
	    		ImageLoader.getInstance().displayImage(arrayList.get(i*2+1).thumbnail, holder.imageView2);
	    		
	    		holder.orgPrice2.setText("￥"+arrayList.get(i*2+1).originalPrice);
	    		holder.orgPrice2.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
	    		
	    		holder.prePrice2.setText("￥"+arrayList.get(i*2+1).presentPrice);
	        	holder.productName2.setText(arrayList.get(i*2+1).name);
	    		
	    		((View)holder.imageView2.getParent()).setOnClickListener(new OnClickListener() {
					
					@Override
					public void onClick(View v) {
						Intent intent = new Intent(context, RecommandProductDetailActivity.class);
						intent.putExtra("id", arrayList.get(k*2+1).id);
						context.startActivity(intent);
					}
				});
	    	}else{
	    		((View)holder.imageView2.getParent().getParent()).setVisibility(View.INVISIBLE);
	    	}
		return view;
	}
	
	public void setData(ArrayList<ProductListViewModel> arrayList) {

		// An empty list returns without a refresh. Otherwise items are appended rather than
		// replacing the current ones, so callers call clear first to show a new list.
		if (arrayList.size() == 0) {
			return;
		}
		for (int i = 0; i < arrayList.size(); i++) {
			ProductListViewModel item = arrayList.get(i);
			this.arrayList.add(item);
		}
		
		this.notifyDataSetChanged();
	}
	
	/**
	 * 清除数据
	 */
	public void clear() {
		this.arrayList.clear();
		this.notifyDataSetChanged();
	}
	private class ViewHolder {
        ImageView imageView1;
        ImageView imageView2;
        TextView orgPrice1;
        TextView orgPrice2;
        TextView prePrice1;
        TextView prePrice2;
        TextView productName1;
        TextView productName2;
    }

}
