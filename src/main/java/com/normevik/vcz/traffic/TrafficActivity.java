/*
 * Shows a one-screen menu in one of two modes chosen by the "type" intent extra. With type -1
 * (extra missing) or 1, the title reads 交通 and a mode-3 adapter is set up at once, so taps on rows
 * 0 to 2 open the bus, taxi and long-distance bus screens. Any other type titles the screen 查询 and
 * requests the first-level categories. Only OnSuccess then builds a mode-4 adapter from them, and
 * row taps open EntertainmentActivity2 with that category's id and title. Back finishes the
 * activity, and search opens SearchActivity with code "15".
 */
package com.normevik.vcz.traffic;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.normevik.network.NetSceneBase;
import com.normevik.network.OnSceneCallBack;
import com.normevik.vcz.BaseActivity;
import com.normevik.vcz.R;
import com.normevik.vcz.entertainment.EntertainmentActivity2;
import com.normevik.vcz.map.WhhMapActivity;
import com.normevik.vcz.my.CategoryListDto;
import com.normevik.vcz.my.DoGetFirstCategory;
import com.normevik.vcz.my.GetFirstCategoryInfos;
import com.normevik.vcz.my.MyListViewAdapter;
import com.normevik.vcz.search.SearchActivity;
import com.normevik.vcz.traffic.bus.BusActivity;
import com.normevik.vcz.traffic.longdistancebus.LongDistanceBusActivity;
import com.normevik.vcz.traffic.taxi.TaxiActivity;

import java.util.ArrayList;

public class TrafficActivity extends BaseActivity implements View.OnClickListener,OnSceneCallBack{

	/**
	 * Built in titleInit for the fixed menu, or replaced in OnSuccess by one that holds the
	 * downloaded categories.
	 */
	MyListViewAdapter adapter;
	ListView listView;
	ImageView map;
	ImageButton back,search;
	TextView title;
	
	public static int TYPE_TRAFFIC = 3;
	public static int TYPE_QUERY = 4;
	
	/**
	 * Read from the "type" extra in onCreate, and -1 when the extra is missing. The row click
	 * handler reads it again at tap time to choose between the fixed entries and the category
	 * list.
	 */
	int type;
	
	private GetFirstCategoryInfos category = null;
	/**
	 * Items of the last successful category response. The category branch of the row click indexes
	 * it by list position, so it is null until OnSuccess runs.
	 */
	private ArrayList<CategoryListDto> array = null;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.traffic_layout);
		type=getIntent().getIntExtra("type", -1);
		if (type==-1||type==1) {
			titleInit();
		}else {
			titleInitQuery();
		}
	}
	
	private void titleInit(){
		title = (TextView) findViewById(R.id.top_title_textview);
		title.setText("交通");
		
		map = (ImageView) findViewById(R.id.top_title_image_map);
		// The map button is hidden, so its click case cannot fire.
		map.setVisibility(View.GONE);//隐藏地图模块
		
		back = (ImageButton) findViewById(R.id.top_title_back_ibtn);
		back.setOnClickListener(this);
		
		search = (ImageButton) findViewById(R.id.top_title_search_ibtn);
		search.setOnClickListener(this);
		
		// The fixed menu needs no downloaded data, so the adapter and the row listener are
		// attached right away.
		adapter = new MyListViewAdapter(this, 3);
		
		listView = (ListView) findViewById(R.id.traffic_listview);
		listView.setAdapter(adapter);
		
		setListView();
	}
	private void titleInitQuery(){
		title = (TextView) findViewById(R.id.top_title_textview);
		title.setText("查询");
		
		map = (ImageView) findViewById(R.id.top_title_image_map);
		map.setVisibility(View.GONE);//隐藏地图模块
		
		back = (ImageButton) findViewById(R.id.top_title_back_ibtn);
		back.setOnClickListener(this);
		
		search = (ImageButton) findViewById(R.id.top_title_search_ibtn);
		search.setOnClickListener(this);
		
		// the list is filled once the categories arrive in OnSuccess
		DoGetFirstCategory scene=new DoGetFirstCategory();
		// This activity is passed as the OnSceneCallBack, so the result returns through OnSuccess
		// or OnFailed below.
		scene.doScene(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.top_title_search_ibtn:
			Intent intentsearch = new Intent();
			intentsearch.setClass(this, SearchActivity.class);
			// Search is opened with code "15", the same code the map case sends as MapType.
			intentsearch.putExtra("intent", "15");
			TrafficActivity.this.startActivity(intentsearch);
			break;

		case R.id.top_title_back_ibtn:
			finish();
			break;
		case (R.id.top_title_image_map):
        	Intent intent = new Intent(this,WhhMapActivity.class);
 			intent.putExtra("MapType", "15");//发送地图类型的id
 			startActivity(intent);
			break;
		}
	}
	
	private void setListView(){
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Only -1 and 1 get the fixed three entries, as in onCreate; every other type
				// opens categories.
				if (type==-1||type==1) {
					switch (position) {
					case 0:
						TrafficActivity.this.startActivity(new Intent()
								.setClass(TrafficActivity.this, BusActivity.class));
						break;
					case 1:
						TrafficActivity.this.startActivity(new Intent()
								.setClass(TrafficActivity.this, TaxiActivity.class));
						break;
					case 2:
						TrafficActivity.this.startActivity(new Intent()
								.setClass(TrafficActivity.this, LongDistanceBusActivity.class));
						break;
					}
				}else {
					// The position indexes array directly, so rows must keep the order of
					// category.items. The item id must be a decimal integer string, or
					// Integer.parseInt throws NumberFormatException inside the click.
					TrafficActivity.this.startActivity(new Intent()
							.setClass(TrafficActivity.this, EntertainmentActivity2.class)
							.putExtra("id", Integer.parseInt(array.get(position).id))
							.putExtra("title", array.get(position).title));
				}
			}
		});
	}

	@Override
	public void OnFailed(int status, String info, NetSceneBase netScene) {
		// Only a long toast is shown. In query mode no adapter or row listener has been attached
		// yet, so the list stays empty.
		Toast.makeText(this, "数据下载失败",Toast.LENGTH_LONG).show();
	}

	@Override
	public void OnSuccess(Object data, NetSceneBase netScene) {
		category = (GetFirstCategoryInfos) data;
		array = category.items;
		
		// A new mode-4 adapter replaces any earlier one. listView is looked up here because the
		// query path never assigned it before this callback.
		adapter = new MyListViewAdapter(this, 4);
		adapter.setCategory(array);
		adapter.notifyDataSetChanged();
		listView = (ListView) findViewById(R.id.traffic_listview);
		listView.setAdapter(adapter);
		
		// The row listener is attached only after array is set, so a tap in query mode never
		// indexes a null list.
		setListView();
	}

}
