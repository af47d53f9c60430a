/*
 * Shows the details of one recruitment posting. init binds eleven TextViews by index, along with
 * the title bar and the image view, shows the loading prompt and sends a DoGetInviteScene request
 * for the "id" intent extra. OnSuccess stores the InviteInfoItems in infoItems, fills the views by
 * index and loads the first image URL if there is one. OnFailed and OnRetryClick drive the same
 * LoadingHelper. The phone view dials infoItems.item.phone once the data has arrived.
 */
package com.normevik.vcz.market.job;

import android.graphics.Paint;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.view.View.OnClickListener;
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

/**
 * 招聘信息详情页面
 */
public class InviteInfoActivity extends BaseActivity implements
		LoadingListener, OnSceneCallBack, OnClickListener {
	String id;
	ImageButton button_back, searchBtn;
	TextView textView_title;
	LoadingHelper helper;
	/**
	 * Positions match the writes in OnSuccess: index 10 is the phone view made clickable in init,
	 * and index 9 is set to an empty string.
	 */
	int[] ids = { R.id.jobinfo_layout_textview_company_title,
			R.id.jobinfo_layout_textview_money,
			R.id.jobinfo_layout_textview_add,
			R.id.jobinfo_layout_textview_company_name,
			R.id.jobinfo_layout_textview_time,
			R.id.jobinfo_layout_textview_info,
			R.id.jobinfo_layout_textview_edu, R.id.jobinfo_layout_textview_num,
			R.id.jobinfo_layout_textview_exp,
			R.id.jobinfo_layout_textview_people,
			R.id.jobinfo_layout_textview_phone };

	TextView[] textViews = new TextView[ids.length];

	ImageView imageView;
	InviteInfoItems infoItems;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.jobinfo_invite_layout);
		init();
	}

	private void init() {
		button_back = (ImageButton) findViewById(R.id.top_title_back_ibtn);
		searchBtn = (ImageButton) findViewById(R.id.top_title_next_ibtn);
		textView_title = (TextView) findViewById(R.id.top_title_textview);
		textView_title.setText("招聘");
		button_back.setOnClickListener(this);
		searchBtn.setOnClickListener(this);

		for (int i = 0; i < ids.length; i++) {
			textViews[i] = (TextView) findViewById(ids[i]);
		}
		// Index 10 holds R.id.jobinfo_layout_textview_phone, the id that onClick matches before it
		// dials.
		textViews[10].setOnClickListener(this);
		textViews[10].getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
		helper = new LoadingHelper(this, findViewById(R.id.prompt_linear));
		helper.ShowLoading();
		helper.SetListener(this);

		imageView = (ImageView) findViewById(R.id.jobinfo_layout_image);
		imageView.setOnClickListener(this);
		// getIntentInfo has to run before getdata because getdata sends the id field; a missing
		// extra sends null.
		getIntentInfo();
		getdata();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.top_title_back_ibtn:
			finish();
			break;
		case R.id.jobinfo_layout_textview_phone:
			// infoItems is null until OnSuccess, so a tap before loading finishes does nothing.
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
		DoGetInviteScene scene = new DoGetInviteScene();
		scene.doJobScene(this, id);
	}

	@Override
	public void OnFailed(int errorCode, String errMsg, NetSceneBase scene) {
		// Code -2 shows the plain error view; every other code shows a fixed parse-error message,
		// so errMsg itself is not displayed.
		if (errorCode == -2) {
			helper.ShowError();
		} else {
			helper.ShowErrorInfo("数据解析出错");
		}
	}

	@Override
	public void OnSuccess(Object object, NetSceneBase scene) {
		helper.Hide();
		// Stored so onClick can read the phone later; the cast expects the scene to deliver an
		// InviteInfoItems.
		infoItems = (InviteInfoItems) object;
		textViews[0].setText(infoItems.item.title);
		textViews[1].setText(infoItems.item.money);
		textViews[2].setText(infoItems.item.Address);
		textViews[3].setText(infoItems.item.CompanyName);
		// 暂无时间字段
		textViews[4].setText("");

		if (Util.IsEmpty(infoItems.item.info)) {
			textViews[5].setText(Html.fromHtml("暂无"));
		} else {
			textViews[5].setText(Html.fromHtml(infoItems.item.info));
		}

		if (Util.IsEmpty(infoItems.item.education)) {
			textViews[6].setText("暂无");
		} else {
			textViews[6].setText(infoItems.item.education);
		}

		textViews[7].setText(infoItems.item.num);
		textViews[8].setText(infoItems.item.exp);
		textViews[9].setText("");
		textViews[10].setText(infoItems.item.phone);
		// CreateFromJson adds nothing to arrayList, so the list stays as the InviteItem
		// constructor left it, empty, and no image is loaded; only index 0 would ever be used.
		if (infoItems.item.arrayList.size() != 0) {
			ImageLoader.getInstance().displayImage(
					infoItems.item.arrayList.get(0), imageView);
		}
	}

	@Override
	public void OnRetryClick() {
		// Resets the prompt to loading and re-requests the same id through a new scene.
		helper.ShowLoading();
		getdata();
	}

}
