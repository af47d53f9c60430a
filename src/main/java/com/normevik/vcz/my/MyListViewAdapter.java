package com.normevik.vcz.my;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.normevik.vcz.subpage.PublicSubPageItem;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * Menu list whose fixed rows are chosen by mode; the callers route taps by row position, so the row
 * order here is their routing order. Mode 2 rows come from setdata, and mode 4 rows from
 * setCategory when one is given. Rows are built in code and need no parent.
 */
public class MyListViewAdapter extends BaseAdapter
{
	private Context context;
	private ArrayList<String> titles = new ArrayList<String>();
	private ArrayList<String> pics = new ArrayList<String>();
	private ArrayList<String> nums = new ArrayList<String>();

	public MyListViewAdapter(Context context, int mode)
	{
		this.context = context;
		// Mode 2 and any other unlisted mode start with no rows until setdata or setCategory fills
		// them.
		String[] rows = {};
		switch (mode)
		{
		case 1:
			rows = new String[] { "饭店", "宾馆", "娱乐", "购物", "交通", "生活服务", "新闻", "优惠" };
			break;
		case 3:
			rows = new String[] { "公交车", "出租车", "长途汽车" };
			break;
		case 4:
			rows = new String[] { "快递", "银行", "其他" };
			break;
		case 9:
			rows = new String[] { "求职招聘", "楼房租赁", "二手同城", "楼房买卖" };
			break;
		case 19:
			// MyAnnounceSecPublicActivity's types 0-3, also the order of MyAnnounceActivity's counts.
			rows = new String[] { "我的招聘", "我的楼房出租", "我的二手同城", "我的求职" };
			break;
		}
		titles.addAll(Arrays.asList(rows));
	}

	/** Counts shown at the right of the rows, in row order. */
	public void setFavNum(ArrayList<String> list)
	{
		// The elements are copied into nums, so later edits to the caller's list do not show.
		// Counts beyond the row count are ignored.
		nums.clear();
		nums.addAll(list);
		notifyDataSetChanged();
	}

	public void setdata(ArrayList<PublicSubPageItem> list)
	{
		// This replaces the rows but keeps nums, so counts set earlier still match rows by
		// position.
		titles.clear();
		pics.clear();
		for (PublicSubPageItem item : list)
		{
			titles.add(item.title);
			pics.add(item.imageUrl);
		}
		notifyDataSetChanged();
	}

	public void setCategory(ArrayList<CategoryListDto> list)
	{
		// This replaces the rows but leaves nums as they are, the same as setdata.
		titles.clear();
		pics.clear();
		for (CategoryListDto item : list)
		{
			titles.add(item.title);
			pics.add(item.pic);
		}
		notifyDataSetChanged();
	}

	@Override
	public int getCount()
	{
		return titles.size();
	}

	@Override
	public Object getItem(int position)
	{
		return titles.get(position);
	}

	@Override
	public long getItemId(int position)
	{
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		// convertView is never reused; a fresh row is built each time, so a row with a picture
		// never leaks into one without.
		float dp = context.getResources().getDisplayMetrics().density;
		LinearLayout row = new LinearLayout(context);
		row.setGravity(Gravity.CENTER_VERTICAL);
		// Sizes are in dp converted to pixels. For example, a 48 dp minimum height is 96 px at
		// density 2.0.
		row.setMinimumHeight((int) (48 * dp));
		row.setPadding((int) (12 * dp), (int) (6 * dp), (int) (12 * dp), (int) (6 * dp));
		// The picture slot is added only for a non-empty URL at this position; otherwise the title
		// starts at the left padding.
		if (position < pics.size() && !TextUtils.isEmpty(pics.get(position)))
		{
			ImageView pic = new ImageView(context);
			row.addView(pic, new LinearLayout.LayoutParams((int) (36 * dp), (int) (36 * dp)));
			ImageLoader.getInstance().displayImage(pics.get(position), pic);
		}
		TextView title = new TextView(context);
		title.setText(titles.get(position));
		title.setTextSize(16);
		title.setPadding((int) (8 * dp), 0, 0, 0);
		// Width 0 with weight 1 makes the title take all remaining space, so the count sits at the
		// right edge.
		row.addView(title, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
		if (position < nums.size())
		{
			TextView num = new TextView(context);
			num.setText(nums.get(position));
			num.setTextColor(Color.GRAY);
			row.addView(num);
		}
		return row;
	}
}
