/*
 * Lists the entries returned by the DoEntertainmenListScenes request for a category id taken from
 * the "id" extra, and routes taps to that category's screen. titleInit shows the loading view,
 * sets the title from the id and starts the request. OnSuccess keeps the parsed items and turns
 * them into title-and-image rows for the adapter. The title and the click routing branch on the
 * same id values, so a new category needs both chains extended.
 */
package com.normevik.vcz.entertainment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.normevik.network.NetSceneBase;
import com.normevik.network.OnSceneCallBack;
import com.normevik.ui.view.LoadingHelper;
import com.normevik.ui.view.LoadingListener;
import com.normevik.vcz.BaseActivity;
import com.normevik.vcz.R;
import com.normevik.vcz.entertainment.ktv.KTVActivity;
import com.normevik.vcz.home.theme.HotelActivity;
import com.normevik.vcz.home.theme.RestaurantActivity;
import com.normevik.vcz.lifeservice.LifeServiceActivity;
import com.normevik.vcz.map.WhhMapActivity;
import com.normevik.vcz.my.MyListViewAdapter;
import com.normevik.vcz.search.SearchActivity;
import com.normevik.vcz.shopping.ShoppingActivity;
import com.normevik.vcz.subpage.PublicSubPageItem;

import java.util.ArrayList;

public class EntertainmentActivity extends BaseActivity implements View.OnClickListener, OnSceneCallBack, LoadingListener {
	TextView title;
	LoadingHelper helper;
	ListView listView;
	/**
	 * Holds the last parsed response. It stays null until OnSuccess runs, and click positions
	 * index its arrayList.
	 */
	EntertainmentItems items;
	MyListViewAdapter adapter;
	LinearLayout top;
	ImageButton back;
	Intent intent;
	ImageView map;
	ImageButton search;
	int id;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.entertainment_layout);
		titleInit();
	}

	private void titleInit() {
		// Defaults to 3 when there is no id extra, which selects the 宾馆 title and HotelActivity.
		id = getIntent().getIntExtra("id", 3);

		helper = new LoadingHelper(this, findViewById(R.id.prompt_linear));
		helper.SetListener(this);
		helper.ShowLoading();

		title = (TextView) findViewById(R.id.top_title_textview);
		top = (LinearLayout) findViewById(R.id.top_title_linear);
		top.setOnClickListener(this);
		map = (ImageView) findViewById(R.id.top_title_image_map);
		map.setVisibility(View.VISIBLE);
		back = (ImageButton) findViewById(R.id.top_title_back_ibtn);
		back.setOnClickListener(this);
		search = (ImageButton) findViewById(R.id.top_title_search_ibtn);
		search.setOnClickListener(this);
		adapter = new MyListViewAdapter(this, 2);

		// Integer.parseInt of a literal is the same as comparing with that number. Ids other than
		// 4, 19, 3, 8 and 21 keep the layout's default title.
		if (id == Integer.parseInt("4")) {
			title.setText("饭店");
		} else if (id == Integer.parseInt("19")) {
			title.setText("娱乐");
		} else if (id == Integer.parseInt("3")) {
			title.setText("宾馆");
		} else if (id == Integer.parseInt("8")) {
			title.setText("购物");
		} else if (id == Integer.parseInt("21")) {
			title.setText("生活服务");
		}
		getdata(id);
		listView = (ListView) findViewById(R.id.entertainment_listview);
		listView.setAdapter(adapter);
		setListView();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.top_title_search_ibtn:
			Intent intent = new Intent();
			intent.setClass(EntertainmentActivity.this, SearchActivity.class);
			intent.putExtra("intent", "20");
			startActivity(intent);
			break;
		case R.id.top_title_back_ibtn:
			finish();
			break;
		case R.id.top_title_linear:
			Intent inte = new Intent(this, WhhMapActivity.class);
			// Opens the map with a fixed MapType list; the map-icon case below passes a shorter
			// list.
			inte.putExtra("MapType", "5,7,6,20,20");
			startActivity(inte);
			break;
		case R.id.top_title_image_map:
			Intent in = new Intent(this, WhhMapActivity.class);
			in.putExtra("MapType", "5,7,6,20");
			startActivity(in);
			break;
		default:
			break;
		}
	}

	private void setListView() {
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
				// arg2 indexes items.arrayList, which works because OnSuccess builds the adapter
				// rows one-for-one in the same order. Each branch adds the row title and opens the
				// screen for the current category; any other id starts nothing.
				intent = new Intent().putExtra("id", items.arrayList.get(arg2).id);
				if (id == Integer.parseInt("4")) {
					startActivity(intent.putExtra("title", items.arrayList.get(arg2).title).setClass(EntertainmentActivity.this, RestaurantActivity.class));
				} else if (id == Integer.parseInt("3")) {
					startActivity(intent.putExtra("title", items.arrayList.get(arg2).title).setClass(EntertainmentActivity.this, HotelActivity.class));
				} else if (id == Integer.parseInt("19")) {
					startActivity(intent.putExtra("title", items.arrayList.get(arg2).title).setClass(EntertainmentActivity.this, KTVActivity.class));
				} else if (id == Integer.parseInt("8")) {
					startActivity(intent.putExtra("title", items.arrayList.get(arg2).title).setClass(EntertainmentActivity.this, ShoppingActivity.class));
				} else if (id == Integer.parseInt("21")) {
					startActivity(intent.putExtra("title", items.arrayList.get(arg2).title).setClass(EntertainmentActivity.this, LifeServiceActivity.class));
				}
			}
		});
	}

	private void getdata(int id) {
		DoEntertainmenListScenes scenes = new DoEntertainmenListScenes();
		scenes.doScene(this, id);
	}

	@Override
	public void OnSuccess(Object data, NetSceneBase netScene) {
		items = (EntertainmentItems) data;
		ArrayList<PublicSubPageItem> rows = new ArrayList<PublicSubPageItem>();
		// Builds one row per item, copying only title and imageUrl; the ids stay in items for the
		// click handler.
		for (EntertainmentItem item : items.arrayList) {
			PublicSubPageItem row = new PublicSubPageItem();
			row.title = item.title;
			row.imageUrl = item.imageUrl;
			rows.add(row);
		}
		adapter.setdata(rows);
		helper.Hide();
	}

	@Override
	public void OnFailed(int status, String info, NetSceneBase netScene) {
		// Only status -2 switches to the error view with its retry; other failures leave the
		// loading view showing.
		if (status == -2) {
			helper.ShowError();
		}
	}

	@Override
	public void OnRetryClick() {
		// Retry repeats the same request with the id read in titleInit.
		getdata(id);
	}

}
