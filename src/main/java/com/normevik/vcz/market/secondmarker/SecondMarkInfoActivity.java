/*
 * Shows one second-market listing. onCreate binds the views and shows a loading prompt, then picks
 * a title from the intent and starts a DoSecondMarketScenes request for the listing id. The result
 * comes back through OnSuccess, which fills the text views and the first picture, or through
 * OnFailed, which switches the prompt to an error. From the error state, OnRetryClick runs the
 * request again. The items field is null until the first success, and the phone click handler
 * relies on that.
 */
package com.normevik.vcz.market.secondmarker;

import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.normevik.network.NetSceneBase;
import com.normevik.network.OnSceneCallBack;
import com.normevik.tools.Util;
import com.normevik.ui.view.LoadingHelper;
import com.normevik.ui.view.LoadingListener;
import com.normevik.vcz.BaseActivity;
import com.normevik.vcz.R;
import com.nostra13.universalimageloader.core.ImageLoader;

public class SecondMarkInfoActivity extends BaseActivity implements
		OnSceneCallBack, LoadingListener,View.OnClickListener {
	TextView textView_title;
	ImageButton button_back;
	TextView[] textViews;
	LoadingHelper helper;
	Intent intent;
	String id;
	int type;
	SecondMarketItems items;
	ImageView imageView;
	/**
	 * The order fixes the meaning of each textViews index: 0 title, 1 name, 2 phone, 3 time view,
	 * 4 price, 5 new/old, 6 info. OnSuccess and init both depend on these positions.
	 */
	int[] ids = {R.id.second_markinfo_title,R.id.second_markinfo_name,R.id.second_markinfo_phone,
			R.id.second_markinfo_time,	R.id.second_markinfo_price,R.id.second_markinfo_newold,R.id.second_markinfo_info};
	
	/**
	 * The array is sized from ids here so that init can fill it slot by slot after setContentView.
	 */
	public SecondMarkInfoActivity() {
		textViews = new TextView[ids.length];
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.buildinginfo_layout);
		init();
	}

	private void init() {
		for (int i = 0; i < ids.length; i++) {
			textViews[i] = (TextView)findViewById(ids[i]);
		}
		imageView = (ImageView) findViewById(R.id.second_markinfo_image);
		textView_title = (TextView) this
				.findViewById(R.id.top_title_textview);
		button_back = (ImageButton) this.findViewById(R.id.top_title_back_ibtn);
		button_back.setOnClickListener(this);
		// Index 2 is the phone view, which is underlined and made clickable so that onClick can
		// dial it.
		textViews[2].setOnClickListener(this);
		textViews[2].getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG); 
		helper = new LoadingHelper(this, findViewById(R.id.prompt_linear));
		helper.ShowLoading();
		helper.SetListener(this);
		// Order matters: getIntentInfo sets the title, then setType may overwrite it, and only
		// then getdata uses the id read from the intent.
		this.getIntentInfo();
		this.setType();
		this.getdata();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.second_markinfo_phone:
			// items is only set in OnSuccess, so a tap before data arrives is ignored.
			if (items != null) {
				Util.AlterPhone(this,items.item.phone);
			}
			break;
		case R.id.top_title_back_ibtn:
			finish();
			break;
		}
		
	}



	private void getIntentInfo() {
		Intent intent = getIntent();
		type = intent.getIntExtra("type", 0);
		id = intent.getStringExtra("id");
		// The "title" extra is only a default; a cate_id of 4 or 3 replaces it just below.
		if(!Util.IsEmpty(intent.getStringExtra("title"))){
			textView_title.setText(intent.getStringExtra("title"));
		}
		// getInt returns 0 when cate_id is absent, so neither branch runs and the earlier title
		// stays.
		int cate_id =intent.getExtras().getInt("cate_id");
		if(cate_id==4){
			textView_title.setText("出售");
		}else if (cate_id == 3) {
			textView_title.setText("求购");
		}
	}

	private void setType() {
		// A type of 1 or 2 overrides any title chosen from cate_id. For example, cate_id 3 with
		// type 1 ends up showing 出售.
		if (type == 1) {
			this.textView_title.setText("出售");
		} else if (type == 2) {
			this.textView_title.setText("求购");
		}
	}

	private void getdata() {
		DoSecondMarketScenes scenes = new DoSecondMarketScenes();
		scenes.doBuyScene(this, id);
	}

	@Override
	public void OnRetryClick() {
		// The prompt goes back to loading before a new scene is started, so a retry looks the same
		// as the first load.
		helper.ShowLoading();
		this.getdata();
	}

	@Override
	public void OnFailed(int status, String info, NetSceneBase netScene) {
		// A status of -2 gets the helper's generic error view; any other status shows the server's
		// info text instead.
		if (status == -2) {
			helper.ShowError();
		} else {
			helper.ShowErrorInfo(info);
		}
	}

	@Override
	public void OnSuccess(Object data, NetSceneBase netScene) {
		helper.Hide();
		// The cast relies on DoSecondMarketScenes creating SecondMarketItems as its JSON item.
		items = (SecondMarketItems) data;
		textViews[0].setText(items.item.title);
		// Empty name, address and info each fall back to the placeholder 暂无, while title, phone,
		// price and new/old are shown as they are.
		if(Util.IsEmpty(items.item.name)){
			textViews[1].setText("暂无");
		}else{
			textViews[1].setText(items.item.name);
		}
		textViews[2].setText(items.item.phone);
		if(Util.IsEmpty(items.item.address)){
			// The view at index 3, bound to the time id, is filled with the listing's address.
			textViews[3].setText("暂无");
		}else{
			textViews[3].setText(items.item.address);
		}
		
		textViews[4].setText(items.item.price);
		textViews[5].setText(items.item.NewOld);
		if(Util.IsEmpty(items.item.info)){
			textViews[6].setText(Html.fromHtml("暂无"));
		}else{
			// The info text is rendered as HTML, so markup in the content field is formatted
			// rather than shown raw.
			textViews[6].setText(Html.fromHtml(items.item.info));
		}
		
		// Only the first picture URL is shown; when the list is empty the image view keeps its
		// layout default.
		if(items.item.arrayList.size()!=0){
			ImageLoader.getInstance().displayImage(items.item.arrayList.get(0),imageView);
		}
	}
}
