/*
 * Lists favourite hotels, each row showing a picture, name, address, phone and a delete button.
 * setdata appends server items, and getView binds them and stores the row position on the delete
 * button. Confirming a delete saves that position in index, opens a new progress dialog and sends
 * DoFavDelete with this adapter as callback. On success the shared MainActivity.isrefresh flag is
 * raised, the saved row is removed and the list redraws; on failure only the dialog and a toast
 * change.
 */
package com.normevik.vcz.my;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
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
 * Serves as the DoFavDelete callback, so delete results return to OnSuccess and OnFailed here.
 */
public class FollowFavoriteNormmallAdapter extends BaseAdapter implements OnSceneCallBack{
	Activity context;
	ArrayList<MyfavoriteHotelItem> list;
	public FollowFavoriteNormmallAdapter(Activity context) {
		this.context=context;
		list=new ArrayList<MyfavoriteHotelItem>();
	}
	public void setdata(ArrayList<MyfavoriteHotelItem> arrayList){
		// Appends each given item in order and notifies after each one; an empty list adds nothing
		// and causes no redraw.
		for (int i = 0; i < arrayList.size(); i++) {
			if (arrayList!=null&&arrayList.size()>0) {
				MyfavoriteHotelItem item=arrayList.get(i);
				list.add(item);
				notifyDataSetChanged();
			}
		}
	}
	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return position;
	}

	@Override
	public long getItemId(int id) {
		return id;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A fresh holder is allocated here, but for a recycled row it is replaced by the one
		// stored in the view's tag.
		ViewHolder holder=new ViewHolder();
		if (convertView==null) {
			convertView=context.getLayoutInflater().inflate(R.layout.myfavorite_hotel_listview_item, null);
			holder.imageView=(ImageView) convertView.findViewById(R.id.myfavorite_hotel_listview_item_image);
			holder.textView=(TextView) convertView.findViewById(R.id.myfavorite_hotel_listview_item_name);
			holder.button=(Button) convertView.findViewById(R.id.myfavorite_hotel_listview_item_buttondelete);
			holder.textView_add=(TextView) convertView.findViewById(R.id.myfavorite_hotel_listview_item_address);
			holder.textView_phone=(TextView) convertView.findViewById(R.id.myfavorite_hotel_listview_item_phone);
			convertView.setTag(holder);
		}else {
			holder=(ViewHolder) convertView.getTag();
		}
		holder.textView.setText(list.get(position).name);
		holder.textView_add.setText("地址:  "+list.get(position).address);
		holder.textView_phone.setText("电话:  "+list.get(position).phone);
		// The tag carries the current position because the listener is rebuilt on every bind and
		// reads it when clicked.
		holder.button.setTag(position);
		ImageLoader.getInstance().displayImage(list.get(position).pictureUrl, holder.imageView);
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
						// A new progress dialog is created for each confirmed delete; the
						// callbacks dismiss the one from the latest confirm.
						FollowFavoriteNormmallAdapter.this.dialog=new ProgressDialog(context);
						// Unlike the message, the title comes from a string resource.
						FollowFavoriteNormmallAdapter.this.dialog.setTitle(R.string.delete_ing_title);
						FollowFavoriteNormmallAdapter.this.dialog.setMessage("删除中......");
						FollowFavoriteNormmallAdapter.this.dialog.show();
						DoFavDelete delete=new DoFavDelete();
						// The user id and item id are parsed with Integer.parseInt, so a
						// non-numeric value throws NumberFormatException before the request is
						// sent.
						delete.doScene(FollowFavoriteNormmallAdapter.this, Integer.parseInt(AccountManager.getInstance().getUserid()), list.get(index).type, Integer.parseInt(list.get(index).id));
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
	public void OnSuccess(Object data, NetSceneBase netScene) {
		// Raises the shared MainActivity flag so other screens can see that the favourites
		// changed.
		MainActivity.isrefresh=true;
		// Removes the row saved in index when the delete was confirmed; later rows move up one
		// position.
		list.remove(index);
		dialog.dismiss();
		notifyDataSetChanged();
		Toast.makeText(context, "删除成功", Toast.LENGTH_SHORT).show();
	}
	@Override
	public void OnFailed(int status, String info, NetSceneBase netScene) {
		dialog.dismiss();
		Toast.makeText(context, "删除失败", Toast.LENGTH_SHORT).show();
	}
	/**
	 * Empties the list and redraws, ready for setdata to reload it.
	 */
	public void Clear(){
		list.clear();
		notifyDataSetChanged();
	}
	/**
	 * Position of the last confirmed delete, shared by every row and read by OnSuccess.
	 */
	int index;
	class ViewHolder{
		ImageView imageView;
		TextView textView;
		Button button;
		TextView textView_add;
		TextView textView_phone;
	}
	/**
	 * Null until the first delete is confirmed, because only the confirm handler creates it.
	 */
	ProgressDialog dialog;
}
