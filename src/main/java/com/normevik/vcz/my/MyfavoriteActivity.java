/*
 * Shows eight favorite categories, each with a count, and opens the matching category screen when
 * a row is tapped. onCreate binds the views, wires the list, then asks for the counts. OnSuccess
 * copies the eight counts from the reply into arrayList in a fixed order and hands that list to
 * the adapter. Every category screen is started for a result, and onActivityResult asks for the
 * counts again so they are current on return.
 */
package com.normevik.vcz.my;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.normevik.account.AccountManager;
import com.normevik.network.NetSceneBase;
import com.normevik.network.OnSceneCallBack;
import com.normevik.ui.view.LoadingHelper;
import com.normevik.ui.view.LoadingListener;
import com.normevik.vcz.BaseActivity;
import com.normevik.vcz.R;

import java.util.ArrayList;

public class MyfavoriteActivity extends BaseActivity implements OnSceneCallBack, LoadingListener {

	MyListViewAdapter adapter;
	ArrayList<String> arrayList;
	MyFavNumItems items;
	LoadingHelper helper;
	/** 是否删除标志 */
	public static boolean myfavoisdelete = false;
	/**
	 * One Intent is reused for every tap, and only its target class is reset before each start.
	 */
	Intent intent = new Intent();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.mycenter_favorite_layout);
		find();
		setlistview();
		// GetData must come after find, because OnSuccess writes into arrayList and the adapter,
		// and both are created there.
		GetData();
	}

	/** 控件 */
	private void find() {
		adapter = new MyListViewAdapter(this, 1);
		listView = (ListView) findViewById(R.id.mycenter_favorite_listview);
		button_back = (ImageButton) findViewById(R.id.top_title_back_ibtn);
		button_back.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
		textView_title = (TextView) findViewById(R.id.top_title_textview);
		textView_title.setText("我的收藏");

		helper = new LoadingHelper(this, findViewById(R.id.prompt_linear));
		helper.SetListener(this);
		// The prompt area starts hidden, so the first count request shows no loading indicator;
		// only OnRetryClick shows it.
		helper.Hide();

		arrayList = new ArrayList<>();

	}

	/** 点击listview跳转 */
	private void setlistview() {
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Row positions follow the same order OnSuccess uses for the counts. For example,
				// position 4 opens MyTrafficActivity and sits beside trafficNum, the fifth count
				// added. Any position outside 0 to 7 does nothing.
				switch (position) {
				case 0:
					intent.setClass(MyfavoriteActivity.this, FavoriteRestaurantActivity.class);
					startActivityForResult(intent, 0);
					break;
				case 1:
					intent.setClass(MyfavoriteActivity.this, MyfavoriteHotelActivity.class);
					startActivityForResult(intent, 0);
					break;
				case 2:
					intent.setClass(MyfavoriteActivity.this, MyFavoriteKtvActivity.class);
					startActivityForResult(intent, 0);
					break;
				case 3:
					intent.setClass(MyfavoriteActivity.this, MyfavoriteShoppingActivity.class);
					startActivityForResult(intent, 0);
					break;
				case 4:
					intent.setClass(MyfavoriteActivity.this, MyTrafficActivity.class);
					startActivityForResult(intent, 0);
					break;
				case 5:
					intent.setClass(MyfavoriteActivity.this, MyfavoriteExpressActivity.class);
					startActivityForResult(intent, 0);
					break;
				case 6:
					intent.setClass(MyfavoriteActivity.this, MyNewsActivity.class);
					startActivityForResult(intent, 0);
					break;
				case 7:
					intent.setClass(MyfavoriteActivity.this, MyFavorableActivity.class);
					startActivityForResult(intent, 0);
					break;
				default:
					break;
				}

			}
		});
	}

	/** 获取收藏数量请求 */
	private void GetData() {
		DoGetMyFavNumScene scene = new DoGetMyFavNumScene();
		// The reply arrives through OnSuccess or OnFailed on this activity, which is passed as the
		// callback.
		scene.doGetFavNum(this, AccountManager.getInstance().getUserid());

	}

	@Override
	public void OnFailed(int status, String info, NetSceneBase netScene) {
		// Status -2 gets a fixed network message, and any other failure shows the info text it was
		// given. The loading helper is left unchanged.
		if (status == -2) {
			ShowToast("请检查网络设置!");
		} else {
			ShowToast(info);
		}

	}

	@Override
	public void OnSuccess(Object data, NetSceneBase netScene) {
		items = (MyFavNumItems) data;
		// Clearing first keeps the list at exactly eight entries when the counts are fetched
		// again, for example after a category screen returns.
		if (arrayList.size() != 0) {
			arrayList.clear();
		}
		arrayList.add(items.item.restaurantNum);
		arrayList.add(items.item.hotelNum);
		arrayList.add(items.item.entertainmentNum);
		arrayList.add(items.item.shoppingNum);
		arrayList.add(items.item.trafficNum);
		arrayList.add(items.item.lifeNum);
		arrayList.add(items.item.newNum);
		arrayList.add(items.item.favorableNum);
		adapter.setFavNum(arrayList);

	}

	/** 点击重新获取 */
	@Override
	public void OnRetryClick() {
		helper.ShowLoading();
		GetData();

	}

	private void ShowToast(String string) {
		Toast.makeText(this, string, Toast.LENGTH_SHORT).show();
	}

	private ListView listView;
	private ImageButton button_back;
	private TextView textView_title;

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Runs whatever the request or result code is, so the counts are fetched anew each time a
		// started category screen returns.
		GetData();
	}
}
