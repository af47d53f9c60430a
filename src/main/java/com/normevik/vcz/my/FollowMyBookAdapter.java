/*
 * Backs a list of booking entries with an ArrayList of MybookItem and lets each row delete its
 * entry on the server. setdata appends items, and getView binds each recycled row through the
 * MyBookHolder kept in the view's tag. The row's button opens a confirm dialog; confirming shows a
 * ProgressDialog and starts a DoDeleteOrderScenes request. That request's callback forwards to
 * this adapter's OnFailed or OnSuccess, which dismiss the dialog and, on success, drop the item
 * from the list. The progressDialog and index fields are shared between the tap handler and those
 * callbacks.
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

/**
 * 订鱼adapter
 *
 */
public class FollowMyBookAdapter extends BaseAdapter implements OnSceneCallBack {

	Activity context;
	/**
	 * Backing list, public so callers can read it directly; rows appear in its order and every
	 * adapter position indexes into it.
	 */
	public ArrayList<MybookItem> list;
	/** 删除对话框 */
	ProgressDialog progressDialog;
	/** item序号 */
	int index;

	/**
	 * 自定义viewholder
	 *
	 */
	public class MyBookHolder {
		TextView name;
		TextView time;
		TextView num;
		TextView demand;
		Button button;
	}

	/**
	 * The activity supplies both the layout inflater for rows and the context for dialogs and
	 * toasts; the list starts empty.
	 */
	public FollowMyBookAdapter(Activity context) {
		this.context = context;

		this.list = new ArrayList<MybookItem>();
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the boxed position rather than the MybookItem, so callers that need the item
		// read list themselves.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * 设置适配器数据
	 *
	 * @param arrayList
	 */
	public void setdata(ArrayList<MybookItem> arrayList) {

		// Appends every item in order after the existing ones and notifies the view after each
		// addition; an empty argument never enters the loop and sends no notification.
		for (int i = 0; i < arrayList.size(); i++) {
			if (arrayList.size() < 1) {
				return;
			}
			MybookItem mybookItem = arrayList.get(i);

			list.add(mybookItem);
			notifyDataSetChanged();
		}
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		MyBookHolder holder = null;
		// Only a fresh row is inflated and searched with findViewById; a recycled row reuses the
		// holder stored in its tag.
		if (convertView == null) {
			holder = new MyBookHolder();
			convertView = context.getLayoutInflater().inflate(R.layout.mycenter_dingyu_listview_item, null);
			holder.name = (TextView) convertView.findViewById(R.id.MyBookName);
			holder.time = (TextView) convertView.findViewById(R.id.MyBookTime);
			holder.num = (TextView) convertView.findViewById(R.id.MyBookNum);
			holder.demand = (TextView) convertView.findViewById(R.id.MyBookDemand);
			holder.button = (Button) convertView.findViewById(R.id.mybook_delete_btn);
			convertView.setTag(holder);
		} else {
			holder = (MyBookHolder) convertView.getTag();
		}

		// All four text fields are set on every bind, each label prefixed to the raw value, so a
		// recycled row shows this position's text.
		holder.demand.setText("要求:  " + list.get(position).demand);
		holder.name.setText(list.get(position).name);
		holder.num.setText("人数:  " + list.get(position).num);
		holder.time.setText("时间:  " + list.get(position).time);

		// The position is stored on the button so the click handler can tell which row was tapped;
		// each bind replaces the previous listener.
		holder.button.setTag(position);
		holder.button.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				// Reads the position back from the tag, e.g. a tag of 3 selects list.get(3).
				int postion = Integer.parseInt(v.getTag().toString());
				// The tapped item is kept per tap so a later tap cannot change which row is
				// deleted.
				final MybookItem item = list.get(postion);
				AlertDialog.Builder builder = new AlertDialog.Builder(context);
				builder.setTitle("删除提示");
				builder.setMessage("是否删除?");
				builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {

					public void onClick(DialogInterface dialog, int which) {
						// Each confirmation puts a new ProgressDialog in the field; the callbacks
						// dismiss whichever dialog the field holds when they run.
						progressDialog = new ProgressDialog(context);

						progressDialog.setTitle("请稍后......");
						progressDialog.setMessage("删除中......");
						progressDialog.show();

						DoDeleteOrderScenes deleteScenes = new DoDeleteOrderScenes();
						// Uses the item captured at tap time, so it refers to the row of this tap.
						deleteScenes.doScene(new OnSceneCallBack() {

							@Override
							public void OnFailed(int retCode, String errMsg, NetSceneBase netScene) {
								FollowMyBookAdapter.this.OnFailed(retCode, errMsg, netScene);
							}

							@Override
							public void OnSuccess(Object result, NetSceneBase netScene) {
								// indexOf finds the item's position at reply time and yields -1 if
								// the item is no longer in the list, for example after Clear.
								index = list.indexOf(item);
								FollowMyBookAdapter.this.OnSuccess(result, netScene);
							}
						}, item.orderId,
								AccountManager.getInstance().getUserid());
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
	 * 清除adapter里的数据
	 */
	public void Clear() {
		// After this, a delete reply still in flight finds index -1 and removes nothing.
		list.clear();
		notifyDataSetChanged();
	}

	@Override
	public void OnFailed(int retCode, String errMsg, NetSceneBase netScene) {
		// Dismisses the progress dialog and shows a failure toast; the list is left unchanged, so
		// the row stays visible.
		progressDialog.dismiss();
		Toast.makeText(context, "删除失败", Toast.LENGTH_SHORT).show();

	}

	@Override
	public void OnSuccess(Object result, NetSceneBase netScene) {
		progressDialog.dismiss();
		Toast.makeText(context, "删除成功", Toast.LENGTH_SHORT).show();

		// Removes by position, which is looked up from the deleted item when the request returns.
		if (index >= 0) {
			list.remove(index);
		}
		notifyDataSetChanged();
		// Sets the static refresh flag on MainActivity only after the list has been updated.
		MainActivity.isrefresh = true;

	}

}
