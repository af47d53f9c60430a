/*
 * Shows search categories as a two-column grid of tappable labels and starts keyword searches.
 * init reads the "intent" extra into the static s, shows a loading view and fetches the categories
 * with DoGetSearchScene. callBack then inflates one row for each pair of items and wires each
 * label to open a screen chosen through Util.activity. The search button sends the typed text to
 * SearchDiscribActivity, and OnRetryClick repeats the category request.
 */
package com.normevik.vcz.search;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout.LayoutParams;
import android.widget.TextView;
import android.widget.Toast;

import com.normevik.network.NetSceneBase;
import com.normevik.network.OnSceneCallBack;
import com.normevik.tools.Util;
import com.normevik.ui.view.LoadingHelper;
import com.normevik.ui.view.LoadingListener;
import com.normevik.vcz.BaseActivity;
import com.normevik.vcz.R;
import com.normevik.vcz.search.details.SearchDiscribActivity;
import com.normevik.vcz.search.details.TitleInfo;
import com.normevik.vcz.search.details.TitleInfos;

import java.util.ArrayList;
import java.util.HashMap;

public class SearchActivity extends BaseActivity implements OnClickListener,LoadingListener{

	ViewGroup search_item_list;
	LoadingHelper load;
	Intent intent;
	final int textNum=16;
	/**
	 * Public and static, and read by FollowSearchAdapter, which splits it on commas.
	 */
	public static String s="";
	HashMap<String,String> text=new HashMap<String, String>();
	HashMap<Integer,String> change=new HashMap<Integer, String>();
	ImageButton back;
	TextView title;
	EditText edit;
	ImageButton search;
	/**
	 * Never changed in this class, so post always sends page 1.
	 */
	int pageindex=1;
	boolean isHome;
	/**
	 * post sets this to 1 when the "ishome" extra is true, and it is never set back to 0.
	 */
	int ishome = 0;
	DoPostSearchScene scene;
	
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.search_layout);
		
		
		titleInit();
		
		init();
		
		Util.initActivityList();
	}
	
	/**
	 * Builds (n+1)/2 rows for n items, with item 2j on the left label and item 2j+1 on the right.
	 * For example, 5 items give 3 rows, and the right label of the last row is hidden. Per-index
	 * maps hold each item's fields, and the click handlers look them up by the label's Integer
	 * tag.
	 */
	OnSceneCallBack callBack=new OnSceneCallBack() {
		
		@Override
		public void OnSuccess(Object data, NetSceneBase netScene) {
			load.Gone();
			// 接收到的数据
			final ArrayList<TitleInfo> temp = ((TitleInfos) data).items;
			
			HashMap<Integer, String> tp = new HashMap<Integer, String>();
			HashMap<Integer, String> tpid=new HashMap<Integer, String>();
			HashMap<Integer, String> tptitle=new HashMap<Integer, String>();
			
			final HashMap<Integer, String> parentid=new HashMap<Integer, String>();
			final HashMap<Integer,String> typeTitle=new HashMap<Integer, String>();
			int row=(temp.size()+1)/2;
			boolean isdouble;
			if(temp.size()%2==0){
				isdouble=true;
			}else{
				isdouble=false;
			}
			LayoutInflater flater=getLayoutInflater();
			if(!temp.isEmpty()){
			for(int j=0;j<row;j++){
				View v=flater.inflate(R.layout.search_item, null);
				LayoutParams p=new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
				p.leftMargin=20;
				p.rightMargin=20;
				p.topMargin=20;
				p.bottomMargin=0;
				search_item_list.addView(v, p);
				Animation anim =  AnimationUtils.loadAnimation(SearchActivity.this, R.anim.scale_anim);
				anim.setFillAfter(true);	
				v.startAnimation(anim);
				
				
				tp.put(j*2,temp.get(j*2).type);
				tpid.put(j*2, temp.get(j*2).id);
				tptitle.put(j*2, temp.get(j*2).title);
				parentid.put(j*2, temp.get(j*2).parentId);
				
				typeTitle.put(j*2, temp.get(j*2).type_title);
				
				TextView text1=(TextView) v.findViewById(R.id.text1);
				
				
				// The tag is the item index, boxed as an Integer, so it matches the
				// HashMap<Integer, String> keys the click handler reads.
				text1.setTag(j*2);
				TextView text2=(TextView) v.findViewById(R.id.text2);
				
				
				text1.setText(tptitle.get(j*2));
				text1.setBackgroundResource(R.drawable.search_text_bg);
				text1.setGravity(Gravity.CENTER);
				text1.setOnClickListener(new OnClickListener() {
					
					@Override
					public void onClick(View v) {
						TextView exchange = (TextView)v;
						
						edit.setText(exchange.getText());
						Intent intent=new Intent();
						String s=tpid.get(exchange.getTag());
						String s1=tp.get(exchange.getTag());
						String s2=tptitle.get(exchange.getTag());
						intent.putExtra("id", tpid.get(exchange.getTag()));
						intent.putExtra("TYPE", tp.get(exchange.getTag()));
						intent.putExtra("TITLE", typeTitle.get(exchange.getTag()));
						String parent = parentid.get(exchange.getTag());
						if(parent.equals("76") || parent.equals("77")){
							intent.putExtra("isBuy", true);
						}
						else{
							intent.putExtra("isBuy", false);
						}
						
						// For these two parent ids, the target screen is looked up in
						// Util.activity by the item's type. For any other parent id, it is looked
						// up by the parent id.
						if(parent.equals("69") || parent.equals("15")){
							
							intent.setClass(SearchActivity.this, Util.activity.get(tp.get(exchange.getTag())));
							
						}
						else{
							intent.setClass(SearchActivity.this, Util.activity.get(parentid.get(exchange.getTag())));
						}
						
						
						
						startActivity(intent);
						
					}
				});
				// Only the last row of an odd-sized list has no second item. For example, with 5
				// items row 2 would need index 5, so its right label is hidden instead of filled.
				if(j==row-1&&isdouble==false){
					text2.setVisibility(View.INVISIBLE);
				}else{
					tp.put(j*2+1,temp.get(j*2+1).type);
					tpid.put(j*2+1, temp.get(j*2+1).id);
					tptitle.put(j*2+1, temp.get(j*2+1).title);
					parentid.put(j*2+1, temp.get(j*2+1).parentId);
					
					typeTitle.put(j*2+1, temp.get(j*2+1).type_title);
					text2.setText(tptitle.get(j*2+1));
					text2.setTag(j*2+1);
					
					text2.setBackgroundResource(R.drawable.search_text_bg);
					text2.setGravity(Gravity.CENTER);
					text2.setOnClickListener(new OnClickListener() {
						
						@Override
						public void onClick(View v) {
							TextView exchange = (TextView)v;
							
							edit.setText(exchange.getText());
							
							Intent intent=new Intent();
							String s=tpid.get(exchange.getTag());
							String s1=tp.get(exchange.getTag());
							String s2=tptitle.get(exchange.getTag());
							String parent = parentid.get(exchange.getTag());
							intent.putExtra("id", tpid.get(exchange.getTag()));
							intent.putExtra("TYPE", tp.get(exchange.getTag()));
							intent.putExtra("TITLE", typeTitle.get(exchange.getTag()));
							
							if(parent.equals("76") || parent.equals("77")){
								intent.putExtra("isBuy", true);
							}
							else{
								intent.putExtra("isBuy", false);
							}
							
							if(parent.equals("69") || parent.equals("15")){
								
								intent.setClass(SearchActivity.this, Util.activity.get(tp.get(exchange.getTag())));
								
							}
							else{
								intent.setClass(SearchActivity.this, Util.activity.get(parentid.get(exchange.getTag())));
							}
							
							
							startActivity(intent);
							
						}
					});
				}
			}	
			}else
			{
				// The loading view was already hidden at the start of OnSuccess, so an empty list
				// leaves only this toast.
				Toast.makeText(SearchActivity.this, R.string.NO_DATA_LOAD, Toast.LENGTH_SHORT).show();
			}
		}
		
		@Override
		public void OnFailed(int status, String info, NetSceneBase netScene) {
			// Failures are passed to ErrorAlert with their status and info.
			ErrorAlert(status,info);
		}
	};


	private void init(){
		intent=getIntent();
		// s is set again on each creation from the "intent" extra. It is also the type sent in the
		// category request and forwarded by post.
		s=intent.getStringExtra("intent");
		search_item_list=(ViewGroup) findViewById(R.id.search_item_list);
		LayoutParams layout = new  LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.MATCH_PARENT);
		View loadview = LayoutInflater.from(this).inflate(R.layout.prompt_layout, null);
		load = new LoadingHelper(this, loadview);
		load.ShowLoading();
		load.SetListener(this);
		layout.topMargin = 20;
		// The loading view becomes the first child of search_item_list, so category rows are added
		// below it, and load.Gone hides it on success.
		search_item_list.addView(loadview,layout);
		//从get方法
		   boolean isFir=getIntent().getBooleanExtra("ishome", false);
		   // When the "ishome" extra is true, the scene sends the first-visit request, and s is
		   // not included.
		   DoGetSearchScene scene=new DoGetSearchScene();
		   scene.getType(s);
		   scene.isFir(isFir);
		   scene.doScene(callBack);
		   edit=(EditText) findViewById(R.id.top_edit);
		   search = (ImageButton) findViewById(R.id.top_title_search_ibtn);
		   search.setOnClickListener(this);
	}
	
	private void titleInit(){
		title = (TextView) findViewById(R.id.top_title_textview);
		title.setText("\u67e5\u8be2");
		back = (ImageButton) findViewById(R.id.top_title_back_ibtn);
		back.setOnClickListener(this);
	}
	
	@Override
	public void onClick(View v) {

		switch (v.getId()) {
		
			case R.id.top_title_search_ibtn:
				post();
				break;
			case R.id.top_title_back_ibtn:
				finish();
				break;
		}
	
	}
	
	/**
	 * Empty input shows a toast and returns. Otherwise the typed text is sent as "type", along
	 * with the page, s and the ishome flag as 0 or 1, to SearchDiscribActivity.
	 */
	private void post(){
		if( Util.IsEmpty(edit.getText().toString())){
	    	Toast.makeText(this, "请输入查询类容", Toast.LENGTH_SHORT).show();
	    	return;
	    }else{
	    	if(getIntent().getBooleanExtra("ishome", false)){
	    		ishome=1;
	    	}
	    	Intent intent=new Intent();
	    	intent.putExtra("type", edit.getText().toString());
	    	intent.putExtra("pageindex", pageindex);
	    	intent.putExtra("s", s);
	    	intent.putExtra("ishome", ishome);
	    	intent.setClass(this, SearchDiscribActivity.class);
	    	
	    	startActivity(intent);
	    	
	    }
	}
	
	OnSceneCallBack oncallBack = new OnSceneCallBack() {
		
		@Override
		public void OnSuccess(Object data, NetSceneBase netScene) {
		}
		
		@Override
		public void OnFailed(int status, String info, NetSceneBase netScene) {
			ErrorAlert(status,info);
		}
	};
	

	

	/**
	 * Retry shows loading again and requests the category list again.
	 */
	public void OnRetryClick() {
		// Uses the same s, "ishome" extra and callBack as init, so a successful retry adds rows
		// below the loading view.
		load.ShowLoading();
		DoGetSearchScene getScene=new DoGetSearchScene();
		getScene.getType(s);
		getScene.isFir(getIntent().getBooleanExtra("ishome", false));
		getScene.doScene(callBack);
	}
	
}
