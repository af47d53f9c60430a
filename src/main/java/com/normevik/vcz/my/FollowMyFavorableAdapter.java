/*
 * Shows the user's saved favorable offers, each row with a title, start and end dates, an image
 * and a delete button. getdata appends MyFavorableItem entries, and getView binds rows through a
 * ViewHolder kept in the view tag, labelling the title by the item's numeric type. Tapping delete
 * asks for confirmation, records the row position in index, shows a ProgressDialog and sends a
 * DoFavDelete request with this adapter as the callback. OnSuccess then removes the entry at
 * index, while OnFailed only dismisses the dialog and reports failure.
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
import com.normevik.tools.Util;
import com.normevik.vcz.MainActivity;
import com.normevik.vcz.R;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

/**
 * 优惠呼叫记录
 *
 */
public class FollowMyFavorableAdapter extends BaseAdapter implements OnSceneCallBack {
	Activity context;
	ArrayList<MyFavorableItem> arrayList;
	int index;

	ProgressDialog progressDialog;

	public FollowMyFavorableAdapter(Activity context) {
		this.context = context;
		arrayList = new ArrayList<MyFavorableItem>();
	}

	@Override
	public int getCount() {
		return arrayList.size();
	}

	@Override
	public Object getItem(int position) {
		// No item object is exposed here, and getItemId likewise returns 0 for any position.
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A new holder is built on each call, but for a recycled view it is replaced by the one in
		// the tag, so findViewById runs only for fresh rows.
		ViewHolder viewHolder = new ViewHolder();
		if (convertView == null) {

			convertView = context.getLayoutInflater().inflate(R.layout.myfavorable_item, null);

			viewHolder.textView_title = (TextView) convertView.findViewById(R.id.myfavorable_title);
			viewHolder.textView_start = (TextView) convertView.findViewById(R.id.myfavorable_starttime);
			viewHolder.textView_end = (TextView) convertView.findViewById(R.id.myfavorable_endime);
			viewHolder.button = (Button) convertView.findViewById(R.id.myfavorabel_item_button);
			viewHolder.imageview = (ImageView) convertView.findViewById(R.id.myfavorable_imageview);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}

		// type is parsed as an integer, so a non-numeric value throws NumberFormatException. Codes
		// 25, 26 and 27 append a bracketed suffix: title "A" with type "26" shows "A(秒杀)". Any
		// other code shows the bare title.
		if (Integer.parseInt(arrayList.get(position).type) == 25) {

			viewHolder.textView_title.setText(arrayList.get(position).title + "(优惠券)");
		} else if (Integer.parseInt(arrayList.get(position).type) == 26) {

			viewHolder.textView_title.setText(arrayList.get(position).title + "(秒杀)");
		} else if (Integer.parseInt(arrayList.get(position).type) == 27) {

			viewHolder.textView_title.setText(arrayList.get(position).title + "(会员卡)");
		} else {
			viewHolder.textView_title.setText(arrayList.get(position).title);
		}
		viewHolder.textView_start.setText("起始日期:  " + arrayList.get(position).starttime);
		viewHolder.textView_end.setText("结束日期:  " + arrayList.get(position).endtime);

		// The image is requested only when Util.IsEmpty rejects pic; ImageLoader fills the row's
		// ImageView asynchronously.
		if (!Util.IsEmpty(arrayList.get(position).pic)) {
			ImageLoader.getInstance().displayImage(arrayList.get(position).pic, viewHolder.imageview);
		}

		// The row position rides on the button so the shared click handler knows which entry was
		// tapped.
		viewHolder.button.setTag(position);
		viewHolder.button.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				final int postion = Integer.parseInt(v.getTag().toString());
				AlertDialog.Builder builder = new AlertDialog.Builder(context);
				builder.setTitle("删除提示");
				builder.setMessage("是否删除?");
				builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {

					public void onClick(DialogInterface dialog, int which) {
						// Kept in a field for OnSuccess once the delete is confirmed.
						index = postion;
						progressDialog = new ProgressDialog(context);

						progressDialog.setTitle("请稍后......");
						progressDialog.setMessage("删除中......");
						progressDialog.show();

						DoFavDelete favdelete = new DoFavDelete();
						// The user id and the item's id are parsed as integers and type is passed
						// as the stored string; a non-numeric id throws NumberFormatException
						// before any request is sent.
						favdelete.doScene(FollowMyFavorableAdapter.this,
								Integer.parseInt(AccountManager.getInstance().getUserid()),
								arrayList.get(index).type, Integer.parseInt(arrayList.get(index).id));

					}
				});
				builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {

					}
				});
				builder.show();
			}
		});
		return convertView;
	}

	/**
	 * 赋值
	 *
	 * @param arrayList1
	 */
	public void getdata(ArrayList<MyFavorableItem> arrayList1) {
		// A null or empty argument is ignored; otherwise items are appended after the existing
		// ones and the view is notified once per added item.
		if (arrayList1 == null || arrayList1.size() < 1) {
			return;
		}
		for (int i = 0; i < arrayList1.size(); i++) {

			MyFavorableItem favorableItem = arrayList1.get(i);
			arrayList.add(favorableItem);
			notifyDataSetChanged();

		}
	}

	@Override
	public void OnFailed(int retCode, String errMsg, NetSceneBase netScene) {
		// Dismisses the dialog and shows a failure toast, leaving the list untouched.
		progressDialog.dismiss();
		Toast.makeText(context, "删除失败", Toast.LENGTH_SHORT).show();

	}

	@Override
	public void OnSuccess(Object result, NetSceneBase netScene) {

		progressDialog.dismiss();
		MainActivity.isrefresh = true;
		Toast.makeText(context, "删除成功", Toast.LENGTH_SHORT).show();
		// Removes by the position saved when delete was confirmed, e.g. confirming row 2 removes
		// the entry at index 2 here.
		arrayList.remove(index);
		notifyDataSetChanged();
	}

	/**
	 * 清空
	 */
	public void Clear() {
		// Empties the list and redraws the view with no rows.
		arrayList.clear();
		notifyDataSetChanged();
	}

	/**
	 * Caches a row's child views so each rebind skips the findViewById lookups.
	 */
	private class ViewHolder {

		TextView textView_title;
		TextView textView_start;
		TextView textView_end;
		ImageView imageview;
		Button button;
	}
}
