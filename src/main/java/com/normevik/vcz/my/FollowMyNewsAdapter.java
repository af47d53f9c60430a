/*
 * Lists saved news entries with a title, time, optional image and delete button, following the
 * same flow as FollowMyFavorableAdapter. getdata appends MyNewsItem entries and notifies once, and
 * getView binds rows through a MyViewHolder stored in the view tag. Confirming a delete saves the
 * row position in index, shows a ProgressDialog and issues DoFavDelete with this adapter as the
 * callback. OnSuccess removes the entry at index, and OnFailed leaves the list as it is.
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

public class FollowMyNewsAdapter extends BaseAdapter implements OnSceneCallBack {

	Activity context;
	ArrayList<MyNewsItem> arrayList;

	ProgressDialog progressDialog;

	int index;

	public FollowMyNewsAdapter(Activity context) {
		this.context = context;
		arrayList = new ArrayList<MyNewsItem>();
	}

	@Override
	public int getCount() {
		return arrayList.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the boxed position rather than the MyNewsItem; getItemId returns the same
		// number.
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
		MyViewHolder myholder = new MyViewHolder();

		if (convertView == null) {
			convertView = context.getLayoutInflater().inflate(R.layout.my_news_item, null);

			myholder.textView_title = (TextView) convertView.findViewById(R.id.myfavorite_news_item_title);
			myholder.textView_ontiem = (TextView) convertView.findViewById(R.id.myfavorite_news_item_on_time);
			myholder.button = (Button) convertView.findViewById(R.id.my_news_item_button);
			myholder.imageView = (ImageView) convertView.findViewById(R.id.myfavorable_news_item_image);

			convertView.setTag(myholder);
		} else {
			myholder = (MyViewHolder) convertView.getTag();

		}
		myholder.textView_title.setText(arrayList.get(position).title);
		myholder.textView_ontiem.setText("时间:  " + arrayList.get(position).ontime);
		// The position is saved on the button so the click handler can look the entry up again.
		myholder.button.setTag(position);

		// The image is loaded only when Util.IsEmpty rejects pic.
		if (!Util.IsEmpty(arrayList.get(position).pic)) {
			ImageLoader.getInstance().displayImage(arrayList.get(position).pic,

			myholder.imageView);
		}

		myholder.button.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				// Parses the tapped row's position from the button tag, e.g. tag 0 selects the
				// first entry.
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
						// The user id and item id are parsed as integers, so a non-numeric value
						// throws NumberFormatException before the request starts.
						favdelete.doScene(FollowMyNewsAdapter.this,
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
	 * The parameter shadows the field, so this.arrayList is the adapter's own list. Null or empty
	 * input is ignored; otherwise all items are appended and the view is notified once.
	 */
	public void getdata(ArrayList<MyNewsItem> arrayList) {

		if (arrayList == null || arrayList.size() < 1) {
			return;
		}
		for (int i = 0; i < arrayList.size(); i++) {
			MyNewsItem myNewsItem = arrayList.get(i);
			this.arrayList.add(myNewsItem);
		}
		notifyDataSetChanged();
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
		// Removes the entry at the position saved when delete was confirmed, then redraws before
		// the success toast.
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

	class MyViewHolder {
		TextView textView_title;
		TextView textView_ontiem;
		ImageView imageView;
		Button button;
	}

}
