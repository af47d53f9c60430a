/*
 * Life-services menu screen: it sets up the shared title bar and a list, and starts other screens
 * from both. Title-bar taps open the map or search screen with a comma-separated category string.
 * List taps open the post, hospital or other screen according to row position. titleInit must run
 * after setContentView because every view it binds is looked up in that layout.
 */
package com.normevik.vcz.lifeservice;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.normevik.vcz.BaseActivity;
import com.normevik.vcz.R;
import com.normevik.vcz.lifeservice.hospital.HospitalActivity;
import com.normevik.vcz.lifeservice.other.OtherActivity;
import com.normevik.vcz.lifeservice.post.PostActivity;
import com.normevik.vcz.map.WhhMapActivity;
import com.normevik.vcz.my.MyListViewAdapter;
import com.normevik.vcz.search.SearchActivity;

public class LifeServiceActivity extends BaseActivity implements View.OnClickListener{
	TextView title;
	LinearLayout top;
	ListView listView;
	View gone;
	ImageView map;
	ImageButton back,search;
	MyListViewAdapter adapter;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.entertainment_layout);
		titleInit();
		init();
	}
	private void init(){
		
	}
	
	private void titleInit(){
		title=(TextView)findViewById(R.id.top_title_textview);
		title.setText("生活");
		top=(LinearLayout)findViewById(R.id.top_title_linear);
		top.setOnClickListener(this);
		map=(ImageView)findViewById(R.id.top_title_image_map);
		map.setVisibility(View.VISIBLE);
		back=(ImageButton)findViewById(R.id.top_title_back_ibtn);
		back.setOnClickListener(this);
		search=(ImageButton)findViewById(R.id.top_title_search_ibtn);
		search.setOnClickListener(this);
		// The adapter's second argument is passed as given. Row taps in setListView are handled
		// purely by position, so the order of the adapter's rows decides which screen each row
		// opens.
		adapter=new MyListViewAdapter(this, 4);
		listView=(ListView)findViewById(R.id.entertainment_listview);
		listView.setAdapter(adapter);
		setListView();
	}


	@Override
	public void onClick(View v) {
		switch(v.getId())
		{
			// The map icon and the whole title strip both open the map screen, but the strip adds
			// one more category to the list. Search sends its list under the key "intent" rather
			// than "MapType".
			case R.id.top_title_back_ibtn:this.finish();break;
			case R.id.top_title_image_map://地图图标按钮事件
				Intent intent=new Intent(this,WhhMapActivity.class);
			    intent.putExtra("MapType", "9,10,20");
				startActivity(intent);
				break;
			case R.id.top_title_search_ibtn://搜索图标按钮事件
				Intent intent2=new Intent();
				intent2.setClass(this, SearchActivity.class);
				intent2.putExtra("intent", "9,10,11");
				startActivity(intent2);
				break;
			case R.id.top_title_linear:
				Intent intent3=new Intent(this,WhhMapActivity.class);
				intent3.putExtra("MapType", "9,10,20,11");
				startActivity(intent3);
				break;
		}
	}
	
	private void setListView(){
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener(){
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1,int arg2, long arg3) {
				// Position 0 opens the post screen with id "9" and its title, 1 opens the hospital
				// screen and 2 opens the other screen; any later position does nothing.
				switch(arg2)
				{
				case 0:startActivity(new Intent().setClass(LifeServiceActivity.this, PostActivity.class).putExtra("id", "9").putExtra("title", "快递"));break;
				case 1:startActivity(new Intent().setClass(LifeServiceActivity.this, HospitalActivity.class));break;
				case 2:startActivity(new Intent().setClass(LifeServiceActivity.this, OtherActivity.class));break;
				default:break;
				}
			}
			
		});
	}
	
}
