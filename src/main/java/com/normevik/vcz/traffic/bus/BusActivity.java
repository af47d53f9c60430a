/*
 * Shows a paged list of bus lines through NormalListView. init registers this activity as the
 * list's callback and starts loading. The list asks CreateScene for a DoGetBusScene to fetch
 * pages, and passes each parsed BusInfos to OnDataReceived, which appends its items to the adapter
 * and returns how many arrived. Tapping a row opens BusDescribActivity with the line's id and its
 * name under "TITLE". The search and map buttons are hidden, so only back is usable in the title
 * bar.
 */
package com.normevik.vcz.traffic.bus;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.normevik.normallist.NormalListScene;
import com.normevik.normallist.NormalListView;
import com.normevik.normallist.NormalListviewCallBack;
import com.normevik.vcz.BaseActivity;
import com.normevik.vcz.R;
import com.normevik.vcz.map.WhhMapActivity;
import com.normevik.vcz.search.SearchActivity;
import com.normevik.vcz.traffic.bus.details.BusDescribActivity;

public class BusActivity extends BaseActivity implements View.OnClickListener,NormalListviewCallBack {

	NormalListView list;
	FolloBusListAdapter adapter;
	ImageView map;
	ImageButton back,search;
	TextView title;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.traffic_bus_norefresh_layout);
		
		titleInit();
		init();
	}
	
	private void init(){
		adapter = new FolloBusListAdapter(this);
		list = (NormalListView) findViewById(R.id.traffic_bus_norefresh_normallistview);
		list.SetCallBack(this);
		list.SetAdapter(adapter);
		list.StartLoading();
		
	}
	
	private void titleInit(){
		title = (TextView) findViewById(R.id.top_title_textview);
		title.setText("公交车");
		
		map = (ImageView) findViewById(R.id.top_title_image_map);
		map.setVisibility(View.GONE);//隐藏地图模块
		
		back = (ImageButton) findViewById(R.id.top_title_back_ibtn);
		back.setOnClickListener(this);
		
		search = (ImageButton) findViewById(R.id.top_title_search_ibtn);
		search.setOnClickListener(this);
		search.setVisibility(View.GONE);
	}


	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.top_title_search_ibtn:
			Intent intentsearch = new Intent();
			intentsearch.setClass(this, SearchActivity.class);
			intentsearch.putExtra("intent", "16");
			this.startActivity(intentsearch);
			break;
		case R.id.top_title_back_ibtn:
			finish();
			break;
		case (R.id.top_title_image_map):
		     Intent intent = new Intent(this,WhhMapActivity.class);
			 intent.putExtra("MapType", "16");//发送地图类型的id
			 startActivity(intent);
			break;
		}
	}

	@Override
	public void OnItemClick(int position, Object obj) {
		String ti;
		// obj is cast to BusInfo, so the list must hold the BusInfo items that OnDataReceived
		// added. The detail screen reads "id" and "TITLE" back from its intent.
		BusInfo tmpInfo=(BusInfo)obj;
		Intent intent = new Intent();
		ti = tmpInfo.name;
		intent.setClass(this, BusDescribActivity.class);
		intent.putExtra("id", tmpInfo.id);
		intent.putExtra("TITLE", ti);
		this.startActivity(intent);
	}

	@Override
	public NormalListScene CreateScene() {
		// A fresh scene is returned on each call. It fetches pages of the type-16 transport list.
		return new DoGetBusScene();
	}

	@Override
	public int OnDataReceived(Object data) {
		BusInfos infos=(BusInfos)data;
		adapter.AddItems(infos.items);
		// Returns the number of items on this page. A response whose status is not 1 parses to an
		// empty list and so gives 0.
		return infos.items.size();
	}
}
