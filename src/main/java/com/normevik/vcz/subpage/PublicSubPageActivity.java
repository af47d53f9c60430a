/*
 * Lists the entries of one category chosen by the integer "id" extra, and opens a detail, map or
 * search screen from it. titleInit reads the id, shows the loading view and sets the title from
 * the id. It then starts DoPublicSubPageScenes with this activity as callback and sets up the
 * list. OnSuccess stores the parsed items, hands them to the adapter and hides the loading view,
 * while the list itself becomes visible only when it reports OnComplete. The same id picks the
 * title, the detail activity for a tapped row and the value passed to search.
 */
package com.normevik.vcz.subpage;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.normevik.btlistview.LinelayoutForListView;
import com.normevik.network.NetSceneBase;
import com.normevik.network.OnSceneCallBack;
import com.normevik.ui.view.LoadingHelper;
import com.normevik.ui.view.LoadingListener;
import com.normevik.vcz.BaseActivity;
import com.normevik.vcz.R;
import com.normevik.vcz.entertainment.ktv.KTVActivity;
import com.normevik.vcz.home.theme.HotelActivity;
import com.normevik.vcz.home.theme.RestaurantActivity;
import com.normevik.vcz.lifeservice.post.PostActivity;
import com.normevik.vcz.map.WhhMapActivity;
import com.normevik.vcz.my.MyListViewAdapter;
import com.normevik.vcz.search.SearchActivity;
import com.normevik.vcz.shopping.ShoppingActivity;

public class PublicSubPageActivity extends BaseActivity implements
		OnClickListener, OnSceneCallBack, LoadingListener,
		MyListViewOnCompleteListener {

	LoadingHelper helper;
	LinelayoutForListView listView;
	PublicSubPageItems items;
	MyListViewAdapter adapter;
	ImageButton back;
	ImageButton search;
	LinearLayout top;
	Intent intent;
	ImageView map;
	TextView title;
	int id;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.public_sub_page_layout);

		titleInit();
	}

	private void titleInit() {
		
		 // A missing extra falls back to 3, the id titled 宾馆 and routed to HotelActivity.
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
		// Integer.parseInt of a literal just yields that number; ids other than 4, 19, 3, 8 and 21
		// keep the layout's title and make row taps do nothing.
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
		listView = (LinelayoutForListView) findViewById(R.id.entertainment_listview);
		listView.SetOnDrawCompleteListener(this);
		setListView();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.top_title_back_ibtn:
			finish();
			break;
		case R.id.top_title_linear:
		case R.id.top_title_image_map: {
			if (items == null) {
				break;
			}
			Intent intent = new Intent(this, WhhMapActivity.class);
			// setType reads items, so the map opens only once data has arrived.
			intent.putExtra("MapType", setType());
			startActivity(intent);
			break;
		}
		case R.id.top_title_search_ibtn: {
			Intent intent = new Intent();
			intent.setClass(this, SearchActivity.class);
			// Search receives the category id as a string rather than an int.
			intent.putExtra("intent", ""+id);
			startActivity(intent);
			break;
		}
		}
	}

	private void setListView() {
		listView.setOnItemClick(new MyOnitemClickListener() {

			@Override
			public void setOnItemClick(int position) {
				Log.i("ljs", "" + position);
				intent = new Intent();
				// Rows exist only after OnSuccess set the adapter, so items is loaded by the time
				// a tap arrives; each branch passes the tapped row's title and id to the matching
				// detail screen.
				if (id == Integer.parseInt("4")) {
					startActivity(intent
							.putExtra("title", items.arrayList.get(position).title)
							.putExtra("id", items.arrayList.get(position).id)
							.setClass(PublicSubPageActivity.this,
									RestaurantActivity.class));
				} else if (id == Integer.parseInt("3")) {
					startActivity(intent
							.putExtra("title", items.arrayList.get(position).title)
							.putExtra("id", items.arrayList.get(position).id)
							.setClass(PublicSubPageActivity.this,
									HotelActivity.class));
				} else if (id == Integer.parseInt("19")) {
					startActivity(intent
							.putExtra("title", items.arrayList.get(position).title)
							.putExtra("id", items.arrayList.get(position).id)
							.setClass(PublicSubPageActivity.this,
									KTVActivity.class));
				} else if (id == Integer.parseInt("8")) {
					startActivity(intent
							.putExtra("title", items.arrayList.get(position).title)
							.putExtra("id", items.arrayList.get(position).id)
							.setClass(PublicSubPageActivity.this,
									ShoppingActivity.class));
				} else if (id == Integer.parseInt("21")) {
					startActivity(intent
							.putExtra("title", items.arrayList.get(position).title)
							.putExtra("id", items.arrayList.get(position).id)
							.setClass(PublicSubPageActivity.this,
									PostActivity.class));
				}
			}

		});
	}

	private void getdata(int id) {
		DoPublicSubPageScenes scenes = new DoPublicSubPageScenes();
		scenes.doScene(this, id);
	}

	@Override
	public void OnFailed(int status, String info, NetSceneBase netScene) {
		// A status of -2 shows the helper's generic error view; any other status shows the info
		// text passed in.
		if (status == -2) {
			helper.ShowError();
		} else {
			helper.ShowErrorInfo(info);
		}
	}

	@Override
	public void OnSuccess(Object data, NetSceneBase netScene) {
		items = (PublicSubPageItems) data;
		// items is kept for setType and row taps; the adapter receives its list before being
		// attached.
		adapter.setdata(items.arrayList);
		listView.setAdapter(adapter);
		helper.Hide();
	}

	@Override
	public void OnRetryClick() {
		// A retry repeats the same request for the same id with this activity as callback.
		getdata(id);
	}

	private String setType() {
		String type = "";
		// Joins the ids of all loaded rows with commas and no trailing comma, e.g. ids 5, 9 and 12
		// give "5,9,12"; an empty list gives an empty string.
		for (int i = 0; i < items.arrayList.size(); i++) {
			if (i == items.arrayList.size() - 1) {
				type += items.arrayList.get(i).id;
			} else {
				type += items.arrayList.get(i).id + ",";
			}
		}

		return type;
	}

	@Override
	public void OnComplete() {
		// The list stays hidden until it reports that drawing has finished.
		listView.setVisibility(View.VISIBLE);
	}
}
