/*
 * Lists saved traffic contacts, each row showing a name, a bracketed type label, phone, address
 * and a delete button. getdata appends MyTrafficItem entries, and getView binds rows through a
 * ViewHolder kept in the view tag. Confirming a delete stores the row position in index, shows a
 * ProgressDialog and sends DoFavDelete with this adapter as the callback. OnSuccess removes the
 * entry at index, and OnFailed only dismisses the dialog and reports failure.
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
import android.widget.TextView;
import android.widget.Toast;

import com.normevik.account.AccountManager;
import com.normevik.network.NetSceneBase;
import com.normevik.network.OnSceneCallBack;
import com.normevik.vcz.MainActivity;
import com.normevik.vcz.R;

import java.util.ArrayList;

public class FollowTrafficAdapter extends BaseAdapter implements OnSceneCallBack {

	Activity context;
	ArrayList<MyTrafficItem> arrayList;

	/**
	 * Shown while a delete request runs; replaced on each confirmation and dismissed by whichever
	 * callback arrives.
	 */
	ProgressDialog progressDialog;

	/**
	 * Position of the row whose delete was last confirmed, read by OnSuccess to choose the entry
	 * to remove.
	 */
	int index;

	public FollowTrafficAdapter(Activity context) {
		this.context = context;
		arrayList = new ArrayList<MyTrafficItem>();
	}

	@Override
	public int getCount() {
		return arrayList.size();
	}

	@Override
	public Object getItem(int position) {

		// Returns the boxed position rather than the MyTrafficItem.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// The new holder is filled only for a fresh view; a recycled view swaps in the holder
		// saved in its tag.
		ViewHolder myholder = new ViewHolder();
		if (convertView == null) {
			convertView = context.getLayoutInflater().inflate(R.layout.my_traffiic_tem, null);

			myholder.textView_name = (TextView) convertView.findViewById(R.id.mytraffic_text_title);
			myholder.textView_type = (TextView) convertView.findViewById(R.id.mytraffic_text_type);
			myholder.textView_phone = (TextView) convertView.findViewById(R.id.my_traffic_phone);
			myholder.textView_address = (TextView) convertView.findViewById(R.id.my_traffic_address);
			myholder.button_dele = (Button) convertView.findViewById(R.id.my_traffic_button);
			convertView.setTag(myholder);
		} else {

			myholder = (ViewHolder) convertView.getTag();
		}
		// Name, address and phone are set on every bind, the last two with a label prefix.
		myholder.textView_name.setText(arrayList.get(position).name);
		myholder.textView_address.setText("地址:  " + arrayList.get(position).address);
		myholder.textView_phone.setText("电话:  " + arrayList.get(position).phone);

		// type must parse as an integer. For values other than 16, 17, 18 or 23 the type text is not
		// reset, so a recycled row keeps the previous row's label.
		if (Integer.parseInt(arrayList.get(position).type) == 16) {
			myholder.textView_type.setText("(公交车)");
		} else if (Integer.parseInt(arrayList.get(position).type) == 17) {
			myholder.textView_type.setText("(出租车)");
		} else if (Integer.parseInt(arrayList.get(position).type) == 18) {

			myholder.textView_type.setText("(长途汽车)");
		} else if (Integer.parseInt(arrayList.get(position).type) == 23) {
			myholder.textView_type.setText("(其他)");
		}

		// The position is saved on the button so the click handler can find the entry again.
		myholder.button_dele.setTag(position);
		myholder.button_dele.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				// Parses the tapped row's position from the button tag.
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
						// Unlike in the favorable and news adapters, the item id is passed as
						// stored without parsing; only the user id is parsed as an integer.
						favdelete.doScene(FollowTrafficAdapter.this,
								Integer.parseInt(AccountManager.getInstance().getUserid()),
								arrayList.get(index).type,
								arrayList.get(index).id);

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
	 * 获取arraylist数据
	 * 
	 * @param arrayList1
	 */
	public void getdata(ArrayList<MyTrafficItem> arrayList1) {

		// Null or empty input is ignored; otherwise all items are appended and the view is
		// notified once.
		if (arrayList1 == null || arrayList1.size() < 1) {

			return;
		} else {
			for (int i = 0; i < arrayList1.size(); i++) {
				MyTrafficItem item = arrayList1.get(i);
				arrayList.add(item);
			}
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
		// Removes by the position saved at confirmation, e.g. confirming row 1 removes the entry
		// at index 1.
		arrayList.remove(index);
		notifyDataSetChanged();
		Toast.makeText(context, "删除成功", Toast.LENGTH_SHORT).show();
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
	class ViewHolder {
		TextView textView_name;
		TextView textView_type;
		TextView textView_phone;
		TextView textView_address;
		Button button_dele;
	}

}
