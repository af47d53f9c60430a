/*
 * Shows search results as a list. Extras "s" and "type" and the ishome flag from the launching
 * intent feed a DoPostSearchScene, and each parsed TitleInfos batch is appended to the adapter.
 * Tapping a row opens a detail activity chosen from the row's parent id or type. onCreate runs
 * titleInit before init so that ishome is read from the intent before the list starts loading.
 */
package com.normevik.vcz.search.details;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.normevik.normallist.NormalListScene;
import com.normevik.normallist.NormalListView;
import com.normevik.normallist.NormalListviewCallBack;
import com.normevik.tools.Util;
import com.normevik.vcz.BaseActivity;
import com.normevik.vcz.R;
import com.normevik.vcz.search.DoPostSearchScene;

public class SearchDiscribActivity extends BaseActivity implements View.OnClickListener, NormalListviewCallBack{
	
	NormalListView list;
	FollowTitleListAdapter adapter;
	Intent intent;
	TextView title;
	TextView next;
	ImageButton back;
	ImageButton search;
	/**
	 * Read from the "ishome" extra, defaulting to 1 when absent, and passed on to the search scene
	 * in CreateScene.
	 */
	int ishome;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.traffic_bus_norefresh_layout);
		titleInit();
		init();
	}
	
	public void init(){
		adapter=new FollowTitleListAdapter(this);
		list=(NormalListView)findViewById(R.id.traffic_bus_norefresh_normallistview);
		list.SetCallBack(this);
		list.SetAdapter(adapter);
		list.StartLoading();
	}
	
	public void titleInit(){
		ishome=getIntent().getIntExtra("ishome",1);
		title = (TextView) findViewById(R.id.top_title_textview);
		title.setText("查询列表");
		back = (ImageButton) findViewById(R.id.top_title_back_ibtn);;
		back.setOnClickListener(this);
		search = (ImageButton) findViewById(R.id.top_title_search_ibtn);
		search.setVisibility(View.GONE);
		next = (TextView) findViewById(R.id.top_title_search_text);
		next.setVisibility(View.GONE);
	}

	/**
	 * Only the back button registers this listener, so any click here closes the screen.
	 */
	@Override
	public void onClick(View v) {
		finish();
	}

	/**
	 * The row goes out as extras "id", "TYPE", "TITLE" and "title". For parent id "69", "15" or
	 * "2", the target class is looked up in Util.activity by the row's type. For any other parent
	 * id, it is looked up by the parent id itself, with isBuy true only for "76" or "77". Example:
	 * parent id "76" opens the class stored under "76" with isBuy true.
	 */
	@Override
	public void OnItemClick(int index, Object data) {
		TitleInfo temp=(TitleInfo)data;
		intent=new Intent();
		intent.putExtra("id", temp.id); 
		intent.putExtra("TYPE", temp.type);
		intent.putExtra("TITLE", temp.title);
		intent.putExtra("title", temp.type_title);
		if(temp.parentId.equals("69")||temp.parentId.equals("15")||temp.parentId.equals("2")){
			intent.setClass(this, Util.activity.get(temp.type));
			startActivity(intent);
		}else{
			if(temp.parentId.equals("76")||temp.parentId.equals("77")){
				intent.putExtra("isBuy", true);	
			}else{
				intent.putExtra("isBuy", false);
			}
			intent.setClass(this, Util.activity.get(temp.parentId));
			startActivity(intent);
		}
	}

	/**
	 * Builds the search from the launching intent's "s" and "type" extras plus ishome, reusing the
	 * intent field.
	 */
	@Override
	public NormalListScene CreateScene() {
		intent=getIntent();
		DoPostSearchScene scene=new DoPostSearchScene();
		scene.getType(intent.getStringExtra("s"),intent.getStringExtra("type"),ishome);
		return scene;
	}

	/**
	 * Appends the batch and returns its size to the list view.
	 */
	@Override
	public int OnDataReceived(Object data) {
		TitleInfos infos=(TitleInfos)data;
		adapter.AddItems(infos.items);
		return infos.items.size();
	}
}
