/*
 * Shows the details of one bus line, whose id and display title arrive as the "id" and "TITLE"
 * intent extras. init shows the loading prompt and starts a details DoGetBusScene. Its callback
 * hides the prompt and copies start, end, departure time, interval, price, route and phone into
 * the text views, or raises an error alert on failure. OnRetryClick repeats the same request with
 * a new scene. Tapping the phone number passes its trimmed text to Util.AlterPhone.
 */
package com.normevik.vcz.traffic.bus.details;

import android.content.Intent;
import android.os.Bundle;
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
import com.normevik.vcz.map.WhhMapActivity;
import com.normevik.vcz.traffic.bus.BusInfo;

public class BusDescribActivity extends BaseActivity implements View.OnClickListener,LoadingListener{

	ImageView map;
	ImageButton back,next;
	TextView title,nextText;
	TextView from,destination,departureTime,interval,price,driveCicuit,phoneNum,company;
	Intent intent;
	/**
	 * This is the details-package scene, so its response is parsed into details.BusInfos rather
	 * than the list-page class.
	 */
	DoGetBusScene scene;
	LoadingHelper loadingHelper;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.traffic_bus_describ_layout);
		
		titleInit();
		init();
	}
	
	private void init(){
		loadingHelper=new LoadingHelper(this, findViewById(R.id.prompt_linear));
		loadingHelper.SetListener(this);
		intent=getIntent();
		from = (TextView) findViewById(R.id.from);
		destination = (TextView) findViewById(R.id.destination);
		departureTime = (TextView) findViewById(R.id.departureTime);
		interval = (TextView) findViewById(R.id.interval);
		price = (TextView) findViewById(R.id.price);
		driveCicuit = (TextView) findViewById(R.id.driveCicuit);
		
		phoneNum = (TextView) findViewById(R.id.phoneNum);
		phoneNum.setOnClickListener(this);
		
		company = (TextView) findViewById(R.id.company);
		
		loadingHelper.ShowLoading();
		scene=new DoGetBusScene();
		// The id extra is read as a String, matching BusInfo.id as BusActivity puts it. A missing
		// extra gives null here.
		scene.doScene(intent.getStringExtra("id"));
		scene.SetCallBack(callback);
	}
	
	OnSceneCallBack callback=new OnSceneCallBack() {
		
		@Override
		public void OnSuccess(Object data, NetSceneBase netScene) {
			loadingHelper.Hide();
			// details.BusInfos carries a single item, which it creates only when the response
			// status is 1.
			BusInfo temp=((BusInfos) data).item;
			from.setText(temp.start);
			destination.setText(temp.end);
			departureTime.setText(temp.startTime);
			// An empty value, or one containing 无 or 没有, is shown as 其他. frequency must not be
			// null here, or isEmpty throws.
			if(temp.frequency.isEmpty()||temp.frequency.contains("无")
					||temp.frequency.contains("没有"))
				interval.setText("其他");
			else
				interval.setText(temp.frequency);
			
			price.setText(temp.price);
			driveCicuit.setText(temp.parts);
			phoneNum.setText(temp.phone);
		}
		
		@Override
		public void OnFailed(int status, String info, NetSceneBase netScene) {
			ErrorAlert(status, info);
		}
	};
	
	private void titleInit(){
		intent = getIntent();
		String ti = intent.getStringExtra("TITLE");
		title = (TextView) findViewById(R.id.top_title_textview);
		title.setText(ti);
		
		back = (ImageButton) findViewById(R.id.top_title_back_ibtn);
		back.setOnClickListener(this);
		
		map = (ImageView) findViewById(R.id.top_title_image_map);
		map.setVisibility(View.GONE);
		isShowMapIcon(map, null);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.top_title_back_ibtn:
			finish();
			break;
		case (R.id.top_title_image_map):
			intent = new Intent(this,WhhMapActivity.class);
			intent.putExtra("MapType", "16");//发送地图类型的id
			startActivity(intent);
			break;
		case R.id.phoneNum:
			// The shown text is trimmed so that stray spaces around the server value do not reach
			// Util.AlterPhone.
			String s=phoneNum.getText().toString().trim();
			Util.AlterPhone(this, s);
			break;
					
		}
	}

	@Override
	public void OnRetryClick() {
		// Re-reads the same intent and builds a fresh scene rather than reusing the old one, then
		// repeats the request that init made.
		intent=getIntent();
		loadingHelper.ShowLoading();
		scene=new DoGetBusScene();
		scene.doScene(intent.getStringExtra("id"));
		scene.SetCallBack(callback);
		
	}
}
