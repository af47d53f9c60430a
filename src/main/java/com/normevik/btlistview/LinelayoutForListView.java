/*
 * Lays out every row of a MyListViewAdapter at once in a vertical LinearLayout, with no scrolling
 * or view reuse, and reports taps by row index. setAdapter binds right away, so setOnItemClick and
 * SetOnDrawCompleteListener must be set first. Binding calls the completion listener at its end,
 * and a tap calls the click listener. Each row gets its position as view id, and a tap maps that
 * id back to a position through arrayList.
 */
package com.normevik.btlistview;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;

import com.normevik.vcz.R;
import com.normevik.vcz.my.MyListViewAdapter;
import com.normevik.vcz.subpage.MyListViewOnCompleteListener;
import com.normevik.vcz.subpage.MyOnitemClickListener;

import java.util.ArrayList;

public class LinelayoutForListView extends LinearLayout
{
	MyListViewAdapter adapter;
	View BottommNullview;
	Context context;
	ArrayList<Integer> arrayList;
	MyOnitemClickListener clickListener;
	MyListViewOnCompleteListener completeListener;
	/**
	 * Shared index, written by the bind loop and by getIndex. A click reports it right after
	 * getIndex sets it to the tapped row.
	 */
	int item;

	public LinelayoutForListView(Context context) 
	{
		super(context);
		this.context=context;
		init();
	}
	
	public LinelayoutForListView(Context context, AttributeSet attrs) 
	{

		super(context, attrs);
		this.context=context;
		init();
	}

	public void bindLinearLayout()
	{
		int count= adapter.getCount();
		// Clears the index list and the views added earlier, so calling this again rebinds the rows.
		if(arrayList.size()!=0)
		{
			arrayList.clear();
		}
		removeAllViews();
		for(int i=0;i<count;i++)
		{
            item=i;
            // A null convertView makes the adapter build a fresh view for every row.
            View v=adapter.getView(i, null, null);
            // The id is the position, so row 3 gets id 3, which getIndex later looks up.
            v.setId(i);
            arrayList.add(v.getId());
            v.setOnClickListener(new OnClickListener()
            {
				@Override
				public void onClick(View v)
				{
					getIndex(v.getId());
					clickListener.setOnItemClick(item);
				}
			});
            addView(v, i);
		}
		completeListener.OnComplete();
	}
	
	public void setAdapter(MyListViewAdapter adapter)
	{
		this.adapter=adapter;
		bindLinearLayout();
	}
	private void init()
	{
		arrayList=new ArrayList<Integer>();
		this.setOrientation(LinearLayout.VERTICAL);
		this.setBackgroundResource(R.drawable.system_config_listviw_bg);
		this.setPadding(1, 0, 1, 0);
	}
	
	public void setOnItemClick(MyOnitemClickListener clickListener)
	{
		this.clickListener=clickListener;
	}
	
	private void getIndex(int id)
	{
		Log.i("ljs", "come in getIndex");
		// Linear scan of arrayList. Since each id equals its position, id 2 gives item 2; an id
		// not found leaves item unchanged.
		for(int j=0;j<arrayList.size();j++)
		{
			if(id==arrayList.get(j))
			{
				item=j;
			}
		}
	}
	public void SetOnDrawCompleteListener(MyListViewOnCompleteListener completeListener)
	{
		this.completeListener=completeListener;
		
	}
}
