/*
 * Shows the market menu screen: a titled header with back and search buttons over a list whose
 * rows open the building-lease screen. onCreate removes the window title, inflates the layout and
 * calls init. init binds the header views and builds the adapter, then setListview attaches the
 * adapter and the row click handler.
 */
package com.normevik.vcz.market;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import com.normevik.vcz.BaseActivity;
import com.normevik.vcz.R;
import com.normevik.vcz.market.buildinglease.BuildingLeaseActivity;
import com.normevik.vcz.my.MyListViewAdapter;
import com.normevik.vcz.search.SearchActivity;

public class MarketActivity extends BaseActivity {
	ListView listView;
	MyListViewAdapter adapter;

	ImageButton button_back;
	TextView textView_title;
	ImageButton button_search;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must run before setContentView, since Android rejects window feature requests once
		// content has been set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.setContentView(R.layout.marke_layout);
		init();
	}

	private void init() {
		listView = (ListView) findViewById(R.id.market_listview);
		button_back = (ImageButton) findViewById(R.id.top_title_back_ibtn);
		button_back.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				// Closes this screen, returning to the activity that started it.
				MarketActivity.this.finish();
			}
		});
		
		textView_title=(TextView) findViewById(R.id.top_title_textview);
		textView_title.setText("赶集");
		
		button_search=(ImageButton) findViewById(R.id.top_title_search_ibtn);
		button_search.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				DoSearch();
			}
		});
	
		adapter = new MyListViewAdapter(this, 9);
		setListview();
	}

	private void setListview() {
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener()

		{

			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// The zero-based row position becomes the "type" extra, e.g. tapping the third row
				// passes 2.
				startActivity(new Intent().putExtra("type", position).
						setClass(MarketActivity.this, BuildingLeaseActivity.class));
			}
		});
	}
	
	private void DoSearch()
	{
		Intent intent = new Intent();
		intent.setClass(this, SearchActivity.class);
		// Passes a fixed string under the "intent" extra for SearchActivity to read.
		intent.putExtra("intent", "69");
		startActivity(intent);
	}
}
