/*
 * Builds a full-width popup holding a grid of EntertainmentItem2 titles, one cell per item. The
 * constructor copies the caller's list and inflates the layout. The anonymous adapter reads that
 * private list by position, and setData replaces its contents and redraws the grid. Clicks on grid
 * cells go straight to the listener passed in, which receives the grid position.
 */
package com.normevik.vcz.popup;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.normevik.vcz.R;
import com.normevik.vcz.entertainment.EntertainmentItem2;

import java.util.ArrayList;

/**
 * 菜单切换popupwindow
 */
public class SecondCategoryPopupWindows extends PopupWindow{
	
	private View mainView;
	private GridView gridview;
	private Context context;
	private int currentSelect=0;
	private AdapterView.OnItemClickListener onItemClickListener;
	private LayoutInflater inflater;
	private ArrayList<EntertainmentItem2> arrayList;

	/**
	 * The grid shows a copy of the list passed in, so setData never empties the caller's list.
	 */
	public  SecondCategoryPopupWindows(Context mContext,AdapterView.OnItemClickListener ItemClickListener,ArrayList<EntertainmentItem2> arrayListss){
		context=mContext;
		onItemClickListener=ItemClickListener;
		arrayList=new ArrayList<EntertainmentItem2>(arrayListss);
		initView();
	}

	/**
	 * Runs from the constructor. It stores the inflater that the adapter's getView later uses to
	 * build cells, so it must run before the grid is shown.
	 */
	private void initView(){
		inflater = LayoutInflater.from(context);
		mainView = inflater.inflate(R.layout.secondcategory_popup_main,null);
		gridview=(GridView) mainView.findViewById(R.id.secondcate_popup_gridview);
		// The adapter field is already set here because field initializers run before the
		// constructor body.
		gridview.setAdapter(adapter);
		gridview.setOnItemClickListener(onItemClickListener);
		
		setContentView(mainView);
		setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		// A non-null background is what lets the platform's PopupWindow close on outside touches
		// and the back key.
		setBackgroundDrawable(new BitmapDrawable());
		setOutsideTouchable(true);
		setFocusable(true);
	}

	/**
	 * Serves the private arrayList; getItem and getView expect positions below getCount.
	 */
	private BaseAdapter adapter=new BaseAdapter() {

		class ViewHolder{
			public TextView textView;
		}

		ViewHolder holder;
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// A new cell is inflated only when the grid has none to recycle; a recycled cell
			// carries its holder in its tag.
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = inflater.inflate(R.layout.secondcate_grid_item,	null);
				holder.textView=(TextView) convertView.findViewById(R.id.secondcate_popup_item_textview);
				convertView.setTag(holder);
			} else {
				holder=(ViewHolder) convertView.getTag();
			}

			holder.textView.setText(arrayList.get(position).title);

			return convertView;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public Object getItem(int position) {
			return arrayList.get(position);
		}

		@Override
		public int getCount() {
			return arrayList.size();
		}};

	public void setData(ArrayList<EntertainmentItem2> data){

		// Refills the popup's own list, so the caller's list stays as it is.
		arrayList.clear();
		arrayList.addAll(data);
		adapter.notifyDataSetChanged();
	}

	/**
	 * Records the position in currentSelect and asks the grid to redraw its cells.
	 */
	public void setSelectItem(int pos){
		currentSelect=pos;
		adapter.notifyDataSetChanged();
	}
}
