/*
 * Renders comment rows for RemarkActivity's list from the items list inherited from BtAdapter.
 * Each row is inflated from one of two layouts, chosen by isShow: one includes a rating bar, the
 * other does not. Recycled rows keep the holder from the layout they were first inflated with, so
 * the flag should be set before any row is built. addItem appends pages and Clear empties the
 * list, and each calls notifyDataSetChanged.
 */
package com.normevik.vcz.remark.book;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.normevik.btlistview.BtAdapter;
import com.normevik.model.GetCommentsItem;
import com.normevik.tools.Util;
import com.normevik.vcz.BaseActivity;
import com.normevik.vcz.R;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

public class RemarkAdapter extends BtAdapter<GetCommentsItem> {

	boolean isShow = true;

	public RemarkAdapter(BaseActivity context) {
		super(context);
	}

	/**
	 * Null or empty input returns early, so no needless refresh is triggered.
	 */
	public void addItem(ArrayList<GetCommentsItem> newItems) {
		if (null == newItems || newItems.size() <= 0) {
			return;
		}
		for (int i = 0; i < newItems.size(); i++) {
			GetCommentsItem item = newItems.get(i);
			items.add(item);
		}
		notifyDataSetChanged();
	}

	public ArrayList<GetCommentsItem> getItems() {
		return items;
	}

	public void Clear() {
		items.clear();
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * Requires each item's time to be numeric text (it is parsed as a long for Util.convertTime),
	 * and in star mode its star to be parseable as a float; otherwise the parse throws
	 * NumberFormatException.
	 */
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (isShow) {
			ViewHolder holder = null;
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = context.getLayoutInflater().inflate(
						R.layout.remark_item, null);
				holder.image = (ImageView) convertView
						.findViewById(R.id.remark_photo);
				holder.name = (TextView) convertView
						.findViewById(R.id.remark_name);
				holder.time = (TextView) convertView
						.findViewById(R.id.remark_time);
				holder.star = (RatingBar) convertView
						.findViewById(R.id.remark_star);
				holder.remark = (TextView) convertView
						.findViewById(R.id.remark_content);
				holder.textView = (TextView) convertView
						.findViewById(R.id.remark_starText);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			// With no photo URL the default icon is set explicitly, which also replaces any image
			// left on a recycled row.
			if (!Util.IsEmpty(items.get(position).photo)) {
				ImageLoader.getInstance().displayImage(
						items.get(position).photo, holder.image);
			} else {
				holder.image.setImageResource(R.drawable.default_head_icon);
			}
			holder.name.setText(items.get(position).nickname);
			holder.time.setText(Util.convertTime(Long
					.parseLong(items.get(position).time)));
			holder.remark.setText(items.get(position).comment);
			holder.star.setRating(Float.parseFloat(items.get(position).star));
		} else {
			ViewHolder holder = null;
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = context.getLayoutInflater().inflate(
						R.layout.remark_nostart_item, null);
				holder.image = (ImageView) convertView
						.findViewById(R.id.remark_nostart_photo);
				holder.name = (TextView) convertView
						.findViewById(R.id.remark_nostar_name);
				holder.time = (TextView) convertView
						.findViewById(R.id.remark_nostart_time);
				holder.remark = (TextView) convertView
						.findViewById(R.id.remark_nostar_content);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			if (!Util.IsEmpty(items.get(position).photo)) {
				ImageLoader.getInstance().displayImage(
						items.get(position).photo, holder.image);
			} else {
				holder.image.setImageResource(R.drawable.default_head_icon);
			}
			holder.name.setText(items.get(position).nickname);
			holder.time.setText(Util.convertTime(Long
					.parseLong(items.get(position).time)));
			holder.remark.setText(items.get(position).comment);

		}
		return convertView;
	}

	/**
	 * Call before rows are created, because existing rows are not re-inflated when the flag
	 * changes.
	 */
	public void setIsShowVisable(boolean isShow) {
		this.isShow = isShow;
	}

	/**
	 * Cached in the row's tag so views are looked up once per inflation; star and textView are
	 * filled only from the rated layout.
	 */
	class ViewHolder {
		ImageView image;// 头像
		TextView name;// 名字
		TextView time;// 时间；

		RatingBar star;// 评分
		TextView textView;// 评价
		TextView remark;
	}

}
