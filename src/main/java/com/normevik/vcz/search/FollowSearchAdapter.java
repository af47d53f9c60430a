/*
 * Shows names in a ListView, and each row has a dot image drawn as selected or not. A row is
 * marked when its position equals the index passed to updateIndex. It is also marked when the code
 * stored at that position in a fixed table appears in the comma-separated SearchActivity.s. The
 * mark is held in the image view's tag, which is read back to pick the drawable.
 */
package com.normevik.vcz.search;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.normevik.vcz.R;

import java.util.ArrayList;

public class FollowSearchAdapter extends BaseAdapter{

	/** 上下文对象*/
	Context context;
	/**
	 * -1 means no row has been picked through updateIndex, since positions start at 0.
	 */
	int selected = -1;
	/** 装名称的List集合*/
	ArrayList<String> names ;
	ArrayList<String> text = new ArrayList<String>();
	
	/**
	 　* ListView专用的一个适配器类
	 　*/
	public FollowSearchAdapter(Context context,ArrayList<String> names) {
		super();
		this.context = context;
		this.names = names;
	}
	/**
	 * Stores the picked position and asks the list to redraw, so getView checks the mark of every
	 * visible dot again.
	 */
	public void updateIndex(int position){
		
		this.selected = position;
		this.notifyDataSetChanged();
	}
	/**
	 　* 获取该集合的长度
	 　*/
	public int getCount() {
		
		return names.size();
	}

	/**
	 　* 获取集合中指定位置的对象
	 　*/
	public Object getItem(int position) {
		
		return null;
	}

	/**
	 　* 获取集合中指定位置对象的ID
	 　*/
	public long getItemId(int position) {
	
		return 0;
	}

	/**
	 　* 获取一个View对象
	 　*/
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		// Codes are matched by position, so row 0 pairs with "3" and row 15 with "68".
		text.add("3");
		text.add("4");
		text.add("5");
		text.add("7");
		text.add("6");
		text.add("20");
		text.add("8");
		text.add("16");
		text.add("17");
		text.add("18");
		text.add("23");
		text.add("9");
		text.add("10");
		text.add("11");
		text.add("24");
		text.add("68");
		
		
		if (convertView == null) {
			
			holder = new ViewHolder();
			
			 /* 使用LayoutInflater找到子的视图对应的实例View对象*/
			convertView = ((LayoutInflater)context.
			getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.
			search_list_item, null);
			
			/* 找到该项中相应的TextView*/			
			holder.name = (TextView)convertView.findViewById(R.id.plant_list_name);
			holder.image = (ImageView)convertView.findViewById(R.id.plant_list_image);
			
			convertView.setTag(holder);					
		
		} 
		else 
		{
			holder = (ViewHolder)convertView.getTag();
		}
		
		
		holder.name.setText(names.get(position));		
		
		if(position == selected){
			holder.image.setTag(true);
		}else{
			holder.image.setTag(false);
		}
		// For example, with s equal to "5,20", rows 2 and 5 are marked, because the table holds
		// "5" at index 2 and "20" at index 5.
		String[] s=SearchActivity.s.split(",");
		String t=text.get(position);
		for(int i=0;i<s.length;i++){
			if(s[i].equals(t)){
				holder.image.setTag(true);
			}
		}
		
		
		if((Boolean)holder.image.getTag()){

			holder.image.setImageResource(R.drawable.content_choice_dot_selected);

		}
		else {
			holder.image.setImageResource(R.drawable.content_choice_dot);

		}

		return convertView;
	}
	class ViewHolder {
		TextView name;
		ImageView image;
	}

}
