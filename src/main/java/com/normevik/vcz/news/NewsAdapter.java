/*
 * Binds news items to rows whose views are created in code once, then recycled through a holder
 * kept in the row's tag. addItem and Clear forward to the base adapter's AddItems and ClearData.
 */
package com.normevik.vcz.news;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.normevik.btlistview.BtAdapter;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

/**
 * News rows (picture, title, subtitle, time), built in code; addItem and Clear redraw themselves.
 */
public class NewsAdapter extends BtAdapter<GetNewsItem>
{
	public NewsAdapter(Activity context)
	{
		super(context);
	}

	public void addItem(ArrayList<GetNewsItem> list)
	{
		AddItems(list);
	}

	public void Clear()
	{
		ClearData();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		ViewHolder holder;
		if (convertView == null)
		{
			// All sizes scale from 8 dp. At density 2, pad is 16 px and the picture is 160 by 128
			// px (80 by 64 dp).
			int pad = (int) (8 * context.getResources().getDisplayMetrics().density);
			holder = new ViewHolder();
			LinearLayout row = new LinearLayout(context);
			row.setPadding(pad, pad, pad, pad);
			holder.pic = new ImageView(context);
			// CENTER_CROP fills the fixed box and cuts off whatever overflows, so images of any
			// shape keep the same row size.
			holder.pic.setScaleType(ImageView.ScaleType.CENTER_CROP);
			row.addView(holder.pic, new LinearLayout.LayoutParams(pad * 10, pad * 8));
			LinearLayout texts = new LinearLayout(context);
			texts.setOrientation(LinearLayout.VERTICAL);
			texts.setPadding(pad, 0, 0, 0);
			holder.title = new TextView(context);
			holder.title.setTextSize(16);
			holder.subTitle = new TextView(context);
			holder.time = new TextView(context);
			texts.addView(holder.title);
			texts.addView(holder.subTitle);
			texts.addView(holder.time);
			row.addView(texts);
			row.setTag(holder);
			convertView = row;
		}
		else
		{
			holder = (ViewHolder) convertView.getTag();
		}
		// Every bind resets the picture and all three texts, so a recycled row shows only this
		// item.
		GetNewsItem item = items.get(position);
		ImageLoader.getInstance().displayImage(item.pic, holder.pic);
		holder.title.setText(item.title);
		holder.subTitle.setText(item.subTitle);
		holder.time.setText(item.ctime);
		return convertView;
	}

	class ViewHolder
	{
		ImageView pic;
		TextView title;
		TextView subTitle;
		TextView time;
	}
}
