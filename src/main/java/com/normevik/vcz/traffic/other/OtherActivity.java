/*
 * Lists the "other" traffic service entries. onCreate sets up the title bar, then gives
 * NormalListView this activity as callback and the adapter, and starts loading. The list gets its
 * request object from CreateScene, passes each parsed OtherInfos to OnDataReceived and reports
 * taps to OnItemClick, which opens the detail screen with the tapped entry's id. Back closes the
 * screen, and search opens the search screen with the same type code.
 */
package com.normevik.vcz.traffic.other;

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
import com.normevik.vcz.traffic.other.detals.OtherDiscribActivity;

public class OtherActivity extends BaseActivity implements  View.OnClickListener,NormalListviewCallBack{
	TextView title;
	ImageView map;
	ImageButton back,search;
	NormalListView list;
	FollowOtherListAdapter adapter;
	/**
	 * Type code used for the map intent; CreateScene and the search extra use the same value 23
	 * written as literals.
	 */
	final int type=23;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.traffic_bus_norefresh_layout);
		titleInit();
		init();
	}
	private void init(){
		 adapter = new FollowOtherListAdapter(this);
		 list = (NormalListView) findViewById(R.id.traffic_bus_norefresh_normallistview);
		 // The callback and adapter are set before StartLoading, so the list has both when loading
		 // begins.
		 list.SetCallBack(this);
		 list.SetAdapter(adapter);
		 list.StartLoading();
	}
	private void titleInit(){
		title=(TextView) findViewById(R.id.top_title_textview);
		title.setText("其他");
		map=(ImageView) findViewById(R.id.top_title_image_map);
		map.setVisibility(View.GONE);
		
		back = (ImageButton) findViewById(R.id.top_title_back_ibtn);
		back.setOnClickListener(this);
		search =(ImageButton) findViewById(R.id.top_title_search_ibtn);
		search.setOnClickListener(this);		
	}
	
	@Override
	public void onClick(View v) {
		Intent intent;
		switch (v.getId()) {
		case R.id.top_title_back_ibtn:
			finish();
			break;
		case R.id.top_title_search_ibtn:
			intent=new Intent();
			intent.setClass(OtherActivity.this, SearchActivity.class);
			// The search screen gets the type as a string extra named "intent".
			intent.putExtra("intent", "23");
			startActivity(intent);
			break;
		case R.id.top_title_image_map:
			intent=new Intent(this,WhhMapActivity.class);
			intent.putExtra("MapType",""+type);
			startActivity(intent);
			break;
		default:
			break;
		}
	}
	@Override
	public void OnItemClick(int position, Object obj) {
		// obj is the tapped row's OtherInfo, and only its id is passed on, because the detail
		// screen fetches the rest itself.
		OtherInfo tmpInfo=(OtherInfo) obj;
		Intent intent = new Intent();
		intent.setClass(OtherActivity.this, OtherDiscribActivity.class);
		intent.putExtra("id", tmpInfo.id);
		startActivity(intent);
	}
	@Override
	public NormalListScene CreateScene() {
		DoGetOtherScene scene=new DoGetOtherScene();
		scene.setType(23);
		return scene;
	}
	@Override
	public int OnDataReceived(Object result) {
		OtherInfos infos = (OtherInfos) result;
		adapter.AddItems(infos.items);
		return infos.items.size();
	}
}
