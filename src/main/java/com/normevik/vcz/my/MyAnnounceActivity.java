/*
 * Shows how many posts the user has published in each category and opens that category's list on
 * tap. Counts come from DoGetPostNumScene for the stored user id, and OnSuccess rebuilds a
 * five-entry list and hands it to the adapter.
 */
package com.normevik.vcz.my;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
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

public class MyAnnounceActivity extends BaseActivity implements LoadingListener,OnSceneCallBack,View.OnClickListener{
	
	PostNumItems items;
	ArrayList<String> arrayList;
	ListView listView;
	MyListViewAdapter adapter;
	LoadingHelper helper;
	
	ImageButton button_back;
	TextView textView_title;
	
	Intent intent;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.myannounce_layout);
		init();
	}
	
	private void init()
	{
		button_back=(ImageButton)findViewById(R.id.top_title_back_ibtn);
		button_back.setOnClickListener(this);
		textView_title=(TextView)findViewById(R.id.top_title_textview);
		textView_title.setText("我的发布");
		listView=(ListView)findViewById(R.id.myannounce_layout_listview);
		// The adapter is attached before any data exists; the counts reach it later through
		// setFavNum.
		adapter=new MyListViewAdapter(MyAnnounceActivity.this,19);
		listView.setAdapter(adapter);
		helper=new LoadingHelper(this, findViewById(R.id.prompt_linear));
		// The loading prompt starts hidden, and OnRetryClick shows it again before refetching.
		helper.Hide();
		arrayList=new ArrayList<String>();
		SetListView();
		GetData();
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.top_title_back_ibtn:
			finish();
			break;
		default:
			break;
		}
	}

	private void SetListView()
	{
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener()
		{
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int position,
					long arg3) {
				intent=new Intent();
				// The row position is passed as the text extra "type"; for example, the third row
				// sends "2", so rows must stay in the count order used by OnSuccess.
				intent.putExtra("type", ""+position);
				intent.setClass(MyAnnounceActivity.this, MyAnnounceSecPublicActivity.class);
				startActivityForResult(intent, 0);
			}
			
		});
	}

	private void GetData() {
		DoGetPostNumScene scene=new DoGetPostNumScene();
		scene.doGetPostNum(this, AccountManager.getInstance().getUserid());
	}

	@Override
	public void OnFailed(int status, String info, NetSceneBase netScene) {
		// Status -2 gets a fixed network-settings hint, and any other failure shows the server's
		// info text.
		if (status == -2)
			ShowToast("请检查网络设置!");
		else
			ShowToast(info);
	}

	@Override
	public void OnSuccess(Object data, NetSceneBase netScene) {
		items=(PostNumItems)data;
		// Clearing first stops a refetch from appending a second set of five counts after the
		// first.
		if(arrayList.size()!=0)
		{
			arrayList.clear();
		}
		// The order here, job offers, rentals, second-hand, job applications and house buying,
		// fixes which row shows which count; it follows MyAnnounceSecPublicActivity's types.
		arrayList.add(items.inviteJob);
		arrayList.add(items.rent);
		arrayList.add(items.second);
		arrayList.add(items.appleJob);
		arrayList.add(items.houseBuy);
		adapter.setFavNum(arrayList);
	}
	
	@Override
	public void OnRetryClick() {
		helper.ShowLoading();
		GetData();	
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Refetches whatever the result code is, so returning from any category screen refreshes
		// the counts.
		GetData();
	}
	
	private void ShowToast(String s)
	{
		Toast.makeText(this, s, Toast.LENGTH_SHORT).show();
	}
}
