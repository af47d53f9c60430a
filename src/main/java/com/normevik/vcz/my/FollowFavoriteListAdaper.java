/*
 * Lists favourite restaurants, each row showing a picture, name, star rating, address, phone and a
 * delete button. additems appends server items, and getView binds them. Each bind stores the row
 * position on the delete button's tag. Confirming a delete saves that position in index, opens a
 * new progress dialog and sends DoFavDelete with this adapter as callback. OnSuccess raises
 * MainActivity.isrefresh, removes the saved row and redraws; OnFailed only dismisses the dialog
 * and shows a toast.
 */
package com.normevik.vcz.my;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import com.normevik.account.AccountManager;
import com.normevik.network.NetSceneBase;
import com.normevik.network.OnSceneCallBack;
import com.normevik.vcz.MainActivity;
import com.normevik.vcz.R;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

/**
 * Receives the DoFavDelete result itself, through OnSuccess and OnFailed.
 */
public class FollowFavoriteListAdaper extends BaseAdapter implements OnSceneCallBack{
	Activity context;
	ArrayList<FavoriteRestaurantItem> items;
	public FollowFavoriteListAdaper(Activity context) {
		this.context=context;
		items=new ArrayList<FavoriteRestaurantItem>();
	}
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// The holder is kept in a field and overwritten on every bind; it is replaced by the
		// tagged holder when the row is recycled.
		holder=new ViewHolder();
		if (convertView==null) {
			convertView=context.getLayoutInflater().inflate(R.layout.myfavorite_resturant_listview_item, null);
			holder.image=(ImageView) convertView.findViewById(R.id.myfavorite_rest_listview_imageview);
			holder.name=(TextView) convertView.findViewById(R.id.myfavorite_rest_listview_text);
			holder.start=(TextView) convertView.findViewById(R.id.myfavorite_rest_listview_text2);
			holder.button=(MyButton) convertView.findViewById(R.id.myfavorite_rest_listview_btn_delete);
			holder.address=(TextView) convertView.findViewById(R.id.myfavorite_rest_listview_address);
			holder.phone=(TextView) convertView.findViewById(R.id.myfavorite_rest_listview_phone);
			holder.bar=(RatingBar) convertView.findViewById(R.id.myfavorite_ratingbar);
			convertView.setTag(holder);
		}else {
			holder=(ViewHolder) convertView.getTag();
		}
		holder.name.setText(items.get(position).name);
		ImageLoader.getInstance().displayImage(items.get(position).pictureUrl, holder.image);
		holder.start.setText("星级:");
		holder.address.setText("地址:  "+items.get(position).address);
		holder.phone.setText("电话:  "+items.get(position).phone);
		// The rating bar takes the item's star value directly; the label above only shows the
		// "星级:" prefix.
		holder.bar.setRating(items.get(position).star);
		// The position is stored on the button and read back at click time, since recycled rows
		// get a new listener on every bind.
		holder.button.setTag(position);
		holder.button.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				final int postion=Integer.parseInt(v.getTag().toString());
				new AlertDialog.Builder(context).setTitle("删除提示").
				setMessage("是否删除?").
				setPositiveButton("确定", new DialogInterface.OnClickListener() {
					
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// Kept in a field for OnSuccess once the delete is confirmed.
						index=postion;
						// A new progress dialog is made for each confirmed delete, so the
						// callbacks dismiss the one from the latest confirm.
						FollowFavoriteListAdaper.this.dialog=new ProgressDialog(context);
						FollowFavoriteListAdaper.this.dialog.setTitle("请稍后......");
						FollowFavoriteListAdaper.this.dialog.setMessage("删除中......");
						FollowFavoriteListAdaper.this.dialog.show();
						DoFavDelete delete=new DoFavDelete();
						// The user id and item id are both parsed with Integer.parseInt; a
						// non-numeric value throws NumberFormatException before any request is
						// sent.
						delete.doScene(FollowFavoriteListAdaper.this, Integer.parseInt(AccountManager.getInstance().getUserid()), items.get(index).type, Integer.parseInt(items.get(index).id));
					}
				}).setNegativeButton("取消", new DialogInterface.OnClickListener() {
					
					@Override
					public void onClick(DialogInterface dialog, int which) {
					}
				}).show();
			}
		});
		return convertView;
	}
	@Override
	public Object getItem(int position) {
		return position;
	}
	
	public void additems(ArrayList<FavoriteRestaurantItem> items){
		// Appends the given items in order and notifies after each one; an empty list adds
		// nothing.
		for (int i = 0; i < items.size(); i++) {
			if (items!=null&&items.size()>0) {
				FavoriteRestaurantItem item=items.get(i);
				this.items.add(item);
				notifyDataSetChanged();
			}
		}
	}
	/**
	 * Returns the adapter's own list, so changes made by the caller show up in the rows after the
	 * next refresh.
	 */
	public ArrayList<FavoriteRestaurantItem> getItems(){
		return items;
	}
	@Override
	public int getCount() {
		return items.size();
	}
	@Override
	public long getItemId(int id) {
		return id;
	}
	public void Clear(){
		items.clear();
		notifyDataSetChanged();
	}
	class ViewHolder{
		ImageView image;
		TextView name;
		TextView start;
		TextView address;
		TextView phone;
		RatingBar bar;
		MyButton button;
	}
	@Override
	public void OnSuccess(Object data, NetSceneBase netScene) {
		// Raises the shared MainActivity flag before the row is removed, so the main screen can
		// see that favourites have changed.
		MainActivity.isrefresh=true;
		// Removes the row stored in index when the delete was confirmed; later rows shift down by
		// one.
		items.remove(index);
		dialog.dismiss();
		notifyDataSetChanged();
		Toast.makeText(context, "删除成功", Toast.LENGTH_SHORT).show();
	}
	@Override
	public void OnFailed(int status, String info, NetSceneBase netScene) {
		dialog.dismiss();
		Toast.makeText(context, "删除失败", Toast.LENGTH_SHORT).show();
	}
	ViewHolder holder;
	/**
	 * Null until the first confirmed delete, because it is only created in the confirm handler.
	 */
	ProgressDialog dialog;
	/**
	 * Position of the last confirmed delete, shared by all rows; OnSuccess removes the entry at
	 * this index.
	 */
	int index;
}
