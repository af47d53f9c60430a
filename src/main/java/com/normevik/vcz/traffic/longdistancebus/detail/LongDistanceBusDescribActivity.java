/*
 * Shows one long-distance bus record. The id and title come from the launching intent. init shows
 * the loading view and starts a DoGetLongDisBusScene. The oncallBack either fills the text fields
 * on success or shows an error. A retry from the loading view repeats the same request with a new
 * scene. Tapping the phone number passes the shown text to Util.AlterPhone.
 */
package com.normevik.vcz.traffic.longdistancebus.detail;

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
import com.normevik.vcz.traffic.bus.details.BusInfos;

/**
 * 长途汽车详情
 */
public class LongDistanceBusDescribActivity extends BaseActivity implements View.OnClickListener, LoadingListener {

	TextView title;
	ImageButton back;
	TextView nextText;
	ImageButton next;
	Intent intent;
	ImageView map;

	LoadingHelper loadingHelper;
	DoGetLongDisBusScene scene;

	TextView from;// 始发地
	TextView destination;// 终点
	TextView departureTime;// 发车时间
	TextView interval;// 时间间隔
	TextView price;// 票价
	TextView driveCicuit;// 行驶路线
	TextView phoneNum;// 电话
	TextView company;// 所属公司

	/**
	 * One callback instance is shared by the first request and every retry.
	 */
	OnSceneCallBack oncallBack = new OnSceneCallBack() {

		@Override
		public void OnSuccess(Object datas, NetSceneBase netScene) {
			loadingHelper.Hide();
			BusInfos infos = (BusInfos) datas;
			// Values come from the details BusInfos item: start, end, startTime, frequency, price,
			// parts and phone.
			BusInfo tmp = infos.item;
			from.setText(tmp.start);
			destination.setText(tmp.end);
			departureTime.setText(tmp.startTime);
			// An interval that contains "无" or "没有", or is empty, is shown as "其他"; for example
			// "无" shows "其他", while any other text is shown unchanged.
			if (tmp.frequency.contains("无") || tmp.frequency.contains("没有") || tmp.frequency.isEmpty()) {
				interval.setText("其他");
			} else {
				interval.setText(tmp.frequency);
			}
			price.setText(tmp.price);
			driveCicuit.setText(tmp.parts);
			phoneNum.setText(tmp.phone);
		}

		@Override
		public void OnFailed(int status, String info, NetSceneBase netScene) {
			// Failures go to ErrorAlert with the status and info from the scene.
			ErrorAlert(status, info);
		}
	};

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.traffic_longbus_describ_layout);
		titleInit();
		init();
	}

	private void init() {
		// The loading view wraps the prompt_linear layout. This activity is its listener, so a
		// retry click reaches OnRetryClick.
		loadingHelper = new LoadingHelper(this, findViewById(R.id.prompt_linear));
		loadingHelper.SetListener(this);
		intent = getIntent();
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
		scene = new DoGetLongDisBusScene();
		// The id extra comes from the list screen's OnItemClick.
		scene.doScene(intent.getStringExtra("id"));
		scene.SetCallBack(oncallBack);
	}

	private void titleInit() {
		intent = getIntent();
		title = (TextView) findViewById(R.id.top_title_textview);
		// The title is the bus name passed by the list screen under "TITLE".
		title.setText(intent.getStringExtra("TITLE"));
		back = (ImageButton) findViewById(R.id.top_title_back_ibtn);
		back.setOnClickListener(this);
		map = (ImageView) findViewById(R.id.top_title_image_map);
		map.setVisibility(View.GONE);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.top_title_back_ibtn:
			finish();
			break;
		case R.id.top_title_image_map:
			// Overwrites the intent field, so the retry path re-reads getIntent() rather than
			// trusting this field.
			intent = new Intent(this, WhhMapActivity.class);
			intent.putExtra("MapType", "18");
			startActivity(intent);
			break;
		case R.id.phoneNum:
			// The number is taken from the text shown on screen, trimmed, so it matches the last
			// value loaded.
			String phone = this.phoneNum.getText().toString().trim();
			Util.AlterPhone(this, phone);
			break;
		default:
			break;
		}
	}

	@Override
	public void OnRetryClick() {
		// The launching intent is fetched again because the intent field may have been replaced in
		// onClick.
		intent = getIntent();
		loadingHelper.ShowLoading();
		scene = new DoGetLongDisBusScene();
		scene.doScene(intent.getStringExtra("id"));
		scene.SetCallBack(oncallBack);
	}
}
