/*
 * Lists the user's own announcements of one category, picked by type, with a change and a delete
 * button on each row. setData appends server items, and getView binds them. Types 2 and 3 show
 * salary text with no picture, other types show an image and HTML info, and SetTitle adds a suffix
 * based on cate_id. Change opens the edit screen that matches type on the host Activity with
 * request code 100. Delete asks for confirmation, saves the row position in index, shows the
 * shared progress dialog and sends DoDeleteMyAccounceScene with this adapter as callback.
 * OnSuccess then removes the saved row.
 */
package com.normevik.vcz.my;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.normevik.account.AccountManager;
import com.normevik.network.NetSceneBase;
import com.normevik.network.OnSceneCallBack;
import com.normevik.vcz.R;
import com.normevik.vcz.announce.AnnounceRentActivity;
import com.normevik.vcz.announce.change.AppleyJobChnageActivity;
import com.normevik.vcz.announce.change.InviteJobChangeActivity;
import com.normevik.vcz.announce.change.SecondChangeActivity;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

/**
 * Acts as the delete request's callback, so the network result comes back here rather than to the
 * hosting activity.
 */
public class FollowAnnounceAdapter extends BaseAdapter implements OnSceneCallBack {

	/**
	 * Must be an Activity, because ChangeBtnClick calls startActivityForResult on it and the
	 * result goes to that activity.
	 */
	Activity context;
	LayoutInflater inflater;
	ArrayList<MyAnnounceItem> arrayList;
	// 用来区分界面
	int type;
	
	/**
	 * One progress dialog, created in the constructor, is reused for every delete.
	 */
	ProgressDialog dialog;
	
	public FollowAnnounceAdapter(Activity context,int type) {
		this.context = context;
		this.type = type;
		inflater = LayoutInflater.from(context);
		arrayList = new ArrayList<MyAnnounceItem>();
		
		dialog = new ProgressDialog(context);
	}
	@Override
	public int getCount() {
		return arrayList.size();
	}

	/**
	 * Returns the position itself, not the item; callers must read arrayList for the data.
	 */
	@Override
	public Object getItem(int position) {
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * Row of the last confirmed delete, shared by all rows; OnSuccess removes the entry at this
	 * index.
	 */
	int index;
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A fresh holder is allocated on every call, but for a recycled row it is replaced by the
		// one stored in the view's tag.
		ViewHolder holder = new ViewHolder();
		if (convertView == null){
			convertView = inflater.inflate(R.layout.my_announce_item, null);
			
			holder.imageView = (ImageView)convertView.findViewById(R.id.my_announce_item_imageview);
			holder.textView_title = (TextView)convertView.findViewById(R.id.my_announce_item_title);
			holder.textView_info = (TextView)convertView.findViewById(R.id.my_announce_item_info);
			
			holder.button_change = (MyButton)convertView.findViewById(R.id.my_announce_change_btn);
			
			convertView.setTag(holder);
		}else{
			holder = (ViewHolder)convertView.getTag();
		}
		
		// 显示数据
		// 求职和招聘不显示图片
		if(type != 2 && type != 3){
			// Every other type shows the item picture and renders info as HTML; types 2 and 3 hide
			// the image and show "薪资:" plus salary instead.
			ImageLoader.getInstance().displayImage(arrayList.get(position).picUrl, holder.imageView);
			holder.imageView.setVisibility(View.VISIBLE);
			holder.textView_info.setText(Html.fromHtml(arrayList.get(position).info));
		}else{
			holder.imageView.setVisibility(View.GONE);
			holder.textView_info.setText("薪资:"+arrayList.get(position).salary);
		}
		
		// SetTitle
		SetTitle(holder, position);
		
		// The position is stored on the button because listeners are rebuilt on every bind. The
		// tag therefore always holds the row's current position, even after the view is recycled.
		holder.button_change.setTag(position);
		
		// Looked up again on every bind, since the holder filled at inflation does not set this
		// field.
		holder.button_delete = (MyButton)convertView.findViewById(R.id.my_announce_delete_btn);
		holder.button_delete.setTag(position);
		
		holder.button_change.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View view) {
				// 根据type 跳转界面
				ChangeBtnClick(Integer.parseInt(view.getTag().toString()));
			}
		});
		
		holder.button_delete.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The tag is read at click time and copied into a final local so the dialog's
				// inner listener can use it.
				final int postion = Integer.parseInt(v.getTag().toString());
				AlertDialog.Builder builder = new AlertDialog.Builder(context);
				builder.setTitle("提示");
				builder.setMessage("是否删除该发布信息?");
				// The positive slot is labelled 取消 and does nothing, so closing the dialog this
				// way deletes nothing.
				builder.setPositiveButton("取消", new DialogInterface.OnClickListener() {
					
					@Override
					public void onClick(DialogInterface dialog, int which) {
						
					}
				});
				// The confirm action sits on the negative slot; only this button starts the
				// delete.
				builder.setNegativeButton("确定", new DialogInterface.OnClickListener() {
					
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// Kept in a field for OnSuccess once the delete is confirmed.
						index = postion;
						FollowAnnounceAdapter.this.dialog.setTitle("请稍后....");
						FollowAnnounceAdapter.this.dialog.setMessage("删除中....");
						FollowAnnounceAdapter.this.dialog.show();
						
						DeleteBtnClick(index);
					}
				});
				builder.show();
			}
		});
		
		return convertView;
	}

	// 设置 数据
	public void setData(ArrayList<MyAnnounceItem> arrayList) {
		// Items are appended to what is already shown, not replacing it, so call Clear first to
		// reload. An empty list adds nothing and triggers no refresh.
		if(arrayList.size() != 0){
			for(int i = 0;i < arrayList.size();i++){
				MyAnnounceItem item = arrayList.get(i);
				this.arrayList.add(item);
			}
			notifyDataSetChanged();
		}
	}
	
	// 修改按钮 的单机事件
	private void ChangeBtnClick(int position){
		// 根据 type
		Intent intent = new Intent();
		// Every edit screen gets the item id, cate_id and isChange=true, so it opens in edit mode
		// for that record.
		intent.putExtra("id", arrayList.get(position).id);
		intent.putExtra("isChange", true);
		intent.putExtra("cate_id", arrayList.get(position).cate_id);
		// All branches use request code 100; other types start nothing.
		if(type == 1){
			// 修改出租; cate_id "1" is 求租, which the rental form shows as its type 1
			intent.setClass(context, AnnounceRentActivity.class);
			// Maps cate_id to the form's type: "1" gives 1 and any other value, such as "2", gives
			// 0.
			intent.putExtra("type", arrayList.get(position).cate_id.equals("1") ? 1 : 0);
			intent.putExtra("isBuy", false);
			context.startActivityForResult(intent, 100);
		}else if(type == 3){
			// 应聘
			intent.setClass(context, AppleyJobChnageActivity.class);
			context.startActivityForResult(intent, 100);
		}else if(type == 4){
			// 二手修改
			intent.setClass(context, SecondChangeActivity.class);
			context.startActivityForResult(intent, 100);
		}else if(type == 2){
			// 招聘修改
			intent.setClass(context, InviteJobChangeActivity.class);
			context.startActivityForResult(intent, 100);
		}else if(type == 5){
			// 二手物品修改
			intent.setClass(context, AnnounceRentActivity.class);
			intent.putExtra("isBuy", true);
			context.startActivityForResult(intent, 100);
		}
	}
	
	// 删除按钮的 单机事件
	private void DeleteBtnClick(int position){
		// 网络记录删除
		DoDeleteMyAccounceScene scene = new DoDeleteMyAccounceScene();
		// Sends the user id, this adapter's type as a string and the item id; the reply arrives in
		// OnSuccess or OnFailed.
		scene.doScene(this,AccountManager.getInstance().getUserid(), type+"", arrayList.get(position).id);
	}
	
	/**
	 * Empties the list and redraws, ready for setData to load it again.
	 */
	public void Clear(){
		arrayList.clear();
		notifyDataSetChanged();
	}
	@Override
	public void OnFailed(int status, String info, NetSceneBase netScene) {
		// On failure the row stays in the list, so the user can try again.
		dialog.dismiss();
		Toast.makeText(context, "删除失败!", Toast.LENGTH_SHORT).show();
	}

	@Override
	public void OnSuccess(Object data, NetSceneBase netScene) {
		dialog.dismiss();
		// Removes the row stored in index when the delete was confirmed.
		arrayList.remove(index);
		// Redraws so the removed row disappears and the positions of later rows shift down by one.
		notifyDataSetChanged();
		Toast.makeText(context, "删除成功!", Toast.LENGTH_SHORT).show();
	}

	// 设置标题
	private void SetTitle(ViewHolder holder,int index){
		// cate_id must be a numeric string, or Integer.parseInt throws NumberFormatException. For
		// example, type 4 with cate_id "6" gives the title plus "(求购)", while cate_id "5" gives
		// "(出售)".
		int cate_id = Integer.parseInt(arrayList.get(index).cate_id);
		if(type == 1){
			if(cate_id == 1){
				// 求租
				holder.textView_title.setText(arrayList.get(index).title+"(求租)");
			}else{
				// 出租
				holder.textView_title.setText(arrayList.get(index).title+"(出租)");
			}
		}else if(type == 2){
			holder.textView_title.setText(arrayList.get(index).title);
		}else if(type == 3){
			holder.textView_title.setText(arrayList.get(index).title);
		}else if(type == 4 || type == 5){
			if(cate_id == 4 || cate_id == 6){
				// 求购
				holder.textView_title.setText(arrayList.get(index).title+"(求购)");
			}else{
				// 出售
				holder.textView_title.setText(arrayList.get(index).title+"(出售)");
			}
		}
	}
	
	/**
	 * Caches the row's views in the convertView tag so a recycled row skips findViewById.
	 */
	class ViewHolder{
		ImageView imageView;
		TextView textView_title;
		TextView textView_info;
		MyButton button_change;
		MyButton button_delete;
	}
}
