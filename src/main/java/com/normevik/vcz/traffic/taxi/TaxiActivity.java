/*
 * Shows the taxi list screen: a NormalListView pulls pages through the DoGetTaxiScene returned by
 * CreateScene, and OnDataReceived appends each parsed BusInfos page to FollowTaxiListAdapter.
 * Tapping a row opens TaxiDiscribActivity with the row's id and passes its phone to
 * Util.AlterPhone. The title bar leaves only the back button visible, since search and map are
 * hidden.
 */
package com.normevik.vcz.traffic.taxi;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.normevik.normallist.NormalListScene;
import com.normevik.normallist.NormalListView;
import com.normevik.normallist.NormalListviewCallBack;
import com.normevik.tools.Util;
import com.normevik.vcz.BaseActivity;
import com.normevik.vcz.R;
import com.normevik.vcz.map.WhhMapActivity;
import com.normevik.vcz.search.SearchActivity;
import com.normevik.vcz.traffic.bus.BusInfo;
import com.normevik.vcz.traffic.bus.BusInfos;
import com.normevik.vcz.traffic.taxi.detail.TaxiDiscribActivity;

public class TaxiActivity extends BaseActivity implements View.OnClickListener,
		NormalListviewCallBack {
	ImageButton search;
	NormalListView list;
	FollowTaxiListAdapter adapter;
	final int type = 5;
	TextView title;
	ImageButton back;
	ImageView map;

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.traffic_bus_norefresh_layout);
		titleInit();		
		init();
	}

	private void init() {
		adapter = new FollowTaxiListAdapter(this);
		list = (NormalListView) findViewById(R.id.traffic_bus_norefresh_normallistview);
		// The activity is both callback and data sink, so the callback and adapter are set before
		// StartLoading begins the first load.
		list.SetCallBack(this);
		list.SetAdapter(adapter);
		list.StartLoading();

	}

	private void titleInit() {
		title = (TextView) findViewById(R.id.top_title_textview);
		title.setText("出租车");
		map = (ImageView) findViewById(R.id.top_title_image_map);
		map.setVisibility(View.GONE);
		back = (ImageButton) findViewById(R.id.top_title_back_ibtn);
		back.setOnClickListener(this);
		search = (ImageButton) findViewById(R.id.top_title_search_ibtn);
		search.setOnClickListener(this);
		search.setVisibility(View.GONE);
	}

	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.top_title_search_ibtn:
			final Intent intent = new Intent();
			intent.setClass(TaxiActivity.this, SearchActivity.class);
			// Passes the same type code "17" that the list request sends.
			intent.putExtra("intent", "17");
			startActivity(intent);
			break;
		case R.id.top_title_back_ibtn:
			this.finish();
			break;
		case R.id.top_title_image_map:
			final Intent intent1 = new Intent(TaxiActivity.this,
					WhhMapActivity.class);
			intent1.putExtra("MapType","17");
			startActivity(intent1);
			break;
		}
	}

	@Override
	public NormalListScene CreateScene() {
		DoGetTaxiScene scene = new DoGetTaxiScene();
		return scene;
	}

	@Override
	public int OnDataReceived(Object data) {
		// The cast holds because DoGetTaxiScene builds a BusInfos parser; a page with eight rows
		// adds eight items and returns 8.
		BusInfos infos = (BusInfos) data;
		adapter.AddItems(infos.items);
		return infos.items.size();
	}

	@Override
	public void OnItemClick(int position, Object obj) {
		BusInfo tmpInfo = (BusInfo)obj;
		final Intent intent = new Intent();
		intent.setClass(TaxiActivity.this, TaxiDiscribActivity.class);
		// Only the id travels to the detail screen, which fetches the rest itself; the phone goes
		// to Util.AlterPhone right after that screen is started.
		intent.putExtra("id", tmpInfo.id);
		startActivity(intent);
		Util.AlterPhone(TaxiActivity.this, tmpInfo.phone);
		
	}

}
