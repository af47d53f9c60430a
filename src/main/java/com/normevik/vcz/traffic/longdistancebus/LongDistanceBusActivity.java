/*
 * Shows the long-distance bus list and opens a detail screen for the tapped entry. The
 * NormalListView gets this activity as its callback. CreateScene supplies the page request and
 * OnDataReceived appends each parsed page to the adapter. OnItemClick passes the entry's id and
 * name to the detail activity, which reads them back as "id" and "TITLE".
 */
package com.normevik.vcz.traffic.longdistancebus;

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
import com.normevik.vcz.traffic.bus.BusInfo;
import com.normevik.vcz.traffic.bus.BusInfos;
import com.normevik.vcz.traffic.longdistancebus.detail.LongDistanceBusDescribActivity;

public class LongDistanceBusActivity extends BaseActivity implements View.OnClickListener, NormalListviewCallBack {

	FollowLongDistanceBusListAdapter adapter;
	NormalListView list;
	TextView title;
	ImageView map;
	ImageButton back;
	ImageButton search;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.traffic_bus_norefresh_layout);
		// The title bar views are bound first, then the list is set up and loading starts.
		titleInit();
		init();
	}

	private void init() {
		adapter = new FollowLongDistanceBusListAdapter(this);
		list = (NormalListView) findViewById(R.id.traffic_bus_norefresh_normallistview);
		// The callback and adapter are set before StartLoading, so the first page has somewhere to
		// go when it arrives.
		list.SetCallBack(this);
		list.SetAdapter(adapter);
		list.StartLoading();
	}

	private void titleInit() {
		title = (TextView) findViewById(R.id.top_title_textview);
		title.setText("长途汽车");
		map = (ImageView) findViewById(R.id.top_title_image_map);
		// The map and search buttons are hidden here, so their click branches below only run if
		// the buttons are shown again.
		map.setVisibility(View.GONE);
		back = (ImageButton) findViewById(R.id.top_title_back_ibtn);
		back.setOnClickListener(this);
		search = (ImageButton) findViewById(R.id.top_title_search_ibtn);
		search.setOnClickListener(this);
		search.setVisibility(View.GONE);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.top_title_back_ibtn:
			finish();
			break;
		case R.id.top_title_search_ibtn:
			Intent intent_search = new Intent();
			intent_search.setClass(this, SearchActivity.class);
			// Search and map screens are both given the code 18, the same type code the list
			// request uses.
			intent_search.putExtra("intent", 18 + "");
			startActivity(intent_search);
			break;
		case R.id.top_title_image_map:
			Intent intent = new Intent(this, WhhMapActivity.class);
			intent.putExtra("MapType", "18");
			startActivity(intent);
			break;
		default:
			break;
		}
	}

	@Override
	public void OnItemClick(int position, Object obj) {
		// Items in this list come from BusInfos, so each clicked object is taken to be a BusInfo.
		BusInfo tmpInfo = (BusInfo) obj;
		Intent intent = new Intent();
		intent.setClass(this, LongDistanceBusDescribActivity.class);
		// The keys "id" and "TITLE" must match what LongDistanceBusDescribActivity reads from its
		// intent.
		intent.putExtra("id", tmpInfo.id);
		intent.putExtra("TITLE", tmpInfo.name);
		startActivity(intent);
	}

	@Override
	public NormalListScene CreateScene() {
		// Returns a new scene on each call, so each request gets its own instance.
		DoGetLongDisBusScene scene = new DoGetLongDisBusScene();
		return scene;
	}

	@Override
	public int OnDataReceived(Object datas) {
		BusInfos infos = (BusInfos) datas;
		adapter.AddItems(infos.items);
		// Returns how many items this page added, for example 0 for an empty page.
		return infos.items.size();
	}
}
