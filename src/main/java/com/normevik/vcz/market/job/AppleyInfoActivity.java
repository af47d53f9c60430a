/*
 * Shows the details of one job-seeker posting. init binds eleven TextViews by position, shows the
 * loading prompt, reads the "id" intent extra and starts a DoGetAppleyinfoScene with the activity
 * as callback. OnSuccess hides the prompt, keeps the parsed AppleyInfoItems in infoItems and
 * writes its fields into the views by index. OnFailed shows an error through the same
 * LoadingHelper, and its retry comes back through OnRetryClick. infoItems is the state that the
 * callbacks share with the click handler that dials the phone.
 */
package com.normevik.vcz.market.job;

import android.graphics.Paint;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageButton;
import android.widget.TextView;

import com.normevik.network.NetSceneBase;
import com.normevik.network.OnSceneCallBack;
import com.normevik.tools.Util;
import com.normevik.ui.view.LoadingHelper;
import com.normevik.ui.view.LoadingListener;
import com.normevik.vcz.BaseActivity;
import com.normevik.vcz.R;

/**
 * 求职信息详情页面
 */
public class AppleyInfoActivity extends BaseActivity implements
		LoadingListener, OnSceneCallBack, OnClickListener {

	String id;
	ImageButton button_back, searchBtn;
	TextView textView_title;
	/**
	 * OnSuccess writes into textViews by index, so the position in this array decides which field
	 * each view shows. For example, index 6 (R.id.jobappley_layout_time) receives the HTML content
	 * and index 10 (R.id.jobappley_layout_phone) receives the email.
	 */
	int ids[] = { R.id.jobappley_layout_title, R.id.jobappley_layout_salary,
			R.id.jobappley_layout_education, R.id.jobappley_layout_sex,
			R.id.jobappley_layout_age, R.id.jobappley_layout_loc,
			R.id.jobappley_layout_time, R.id.jobappley_layout_need,
			R.id.jobappley_layout_info, R.id.jobappley_layout_name,
			R.id.jobappley_layout_phone };
	/**
	 * Sized from ids so both arrays keep the same length; the entries stay null until init fills
	 * them.
	 */
	TextView textViews[] = new TextView[ids.length];
	AppleyInfoItems infoItems;
	LoadingHelper helper;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.job_appley_info_layout);
		init();
	}

	private void init() {
		for (int i = 0; i < ids.length; i++) {
			textViews[i] = (TextView) findViewById(ids[i]);
		}

		textView_title = (TextView) findViewById(R.id.top_title_textview);
		textView_title.setText("求职");
		button_back = (ImageButton) findViewById(R.id.top_title_back_ibtn);
		button_back.setOnClickListener(this);
		searchBtn = (ImageButton) findViewById(R.id.top_title_next_ibtn);
		searchBtn.setOnClickListener(this);
		helper = new LoadingHelper(this, findViewById(R.id.prompt_linear));
		helper.ShowLoading();
		helper.SetListener(this);
		// Index 8 (R.id.jobappley_layout_info) is where OnSuccess shows the phone, so it is
		// underlined and dials.
		textViews[8].getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
		textViews[8].setOnClickListener(this);
		// getIntentInfo must run before getdata, which sends the id field; with no "id" extra,
		// getStringExtra returns null and that null is what gets sent.
		getIntentInfo();
		getdata();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.top_title_back_ibtn:
			finish();
			break;

		case R.id.jobappley_layout_info:
			// Reads infoItems, which stays null until OnSuccess runs; a tap on the phone view
			// before data arrives is ignored.
			if (infoItems != null) {
				Util.AlterPhone(this, infoItems.item.phone);
			}
			break;
		default:
			break;
		}
	}

	private void getIntentInfo() {
		id = getIntent().getStringExtra("id");
	}

	private void getdata() {
		DoGetAppleyinfoScene scene = new DoGetAppleyinfoScene();
		scene.doJobScene(this, id);
	}

	@Override
	public void OnFailed(int errorCode, String errMsg, NetSceneBase scene) {
		// Code -2 shows the helper's plain error view; any other code shows the errMsg text.
		if (errorCode == -2) {
			helper.ShowError();
		} else {
			helper.ShowErrorInfo(errMsg);
		}
	}

	@Override
	public void OnSuccess(Object object, NetSceneBase scene) {
		helper.Hide();
		// Kept in a field so onClick can later dial infoItems.item.phone; the cast expects the
		// scene to deliver an AppleyInfoItems.
		infoItems = (AppleyInfoItems) object;
		textViews[0].setText(infoItems.item.title);
		textViews[1].setText(infoItems.item.money);
		if (Util.IsEmpty(infoItems.item.education)) {
			textViews[2].setText("学历暂无");
		} else {
			textViews[2].setText(infoItems.item.education);
		}

		textViews[3].setText(infoItems.item.sex);
		textViews[4].setText(infoItems.item.age);
		// 为地址 暂无字段
		textViews[5].setText("");
		if (Util.IsEmpty(infoItems.item.info)) {
			textViews[6].setText(Html.fromHtml("暂无"));
		} else {
			textViews[6].setText(Html.fromHtml(infoItems.item.info));
		}
		textViews[7].setText(infoItems.item.name);
		textViews[8].setText(infoItems.item.phone);
		textViews[9].setText(infoItems.item.QQ);
		textViews[10].setText(infoItems.item.email);
	}

	@Override
	public void OnRetryClick() {
		// Puts the prompt back into its loading state and sends the same id again through a new
		// scene.
		helper.ShowLoading();
		getdata();
	}
}
