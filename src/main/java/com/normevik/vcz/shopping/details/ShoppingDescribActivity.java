/*
 * Shows one company's detail page for the "id" extra of the launching intent, and lets the user
 * call, view pictures, open the map, read remarks or save the entry. onCreate must call titleInit
 * before init, because init attaches a listener to the next button that titleInit finds. Each load
 * builds a GetCompanyDetailScene with that id and reports to the shared callBack, which stores the
 * result in temp and fills the text views. Handlers that need the loaded data return early while
 * temp is still null. A returning remark screen that reports a new remark triggers a fresh load.
 */
package com.normevik.vcz.shopping.details;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.normevik.account.AccountManager;
import com.normevik.logic.GetCompanyDetailScene;
import com.normevik.logic.PostSaveScene;
import com.normevik.model.GetCompanyDetailItem;
import com.normevik.model.GetCompanyDetailItems;
import com.normevik.network.NetSceneBase;
import com.normevik.network.OnSceneCallBack;
import com.normevik.picture.flow.PictureViewActivity;
import com.normevik.tools.Util;
import com.normevik.ui.view.LoadingHelper;
import com.normevik.ui.view.LoadingListener;
import com.normevik.vcz.BaseActivity;
import com.normevik.vcz.R;
import com.normevik.vcz.map.WhhMapActivity;
import com.normevik.vcz.my.LoginActivity;
import com.normevik.vcz.remark.book.RemarkActivity;

public class ShoppingDescribActivity extends BaseActivity implements
		OnClickListener, LoadingListener {

	/**
	 * Null until the first successful load; every handler that reads it checks this first, so taps
	 * before data arrives do nothing.
	 */
	GetCompanyDetailItem temp;
	/**
	 * Shared by init, the save listener and onClick; the picture and map branches overwrite it
	 * with outgoing intents, so code that needs the launching extras rereads getIntent().
	 */
	Intent intent;
	ImageView map, flow, more, userphoto;
	TextView book, name, phone, introduce, username, usertime, content, show,
			info, title;
	RelativeLayout relative, layout;
	RatingBar star;
	LoadingHelper loadingHelper;
	LinearLayout top;
	ImageButton back;
	ImageButton next;
	TextView nextText;
	GetCompanyDetailScene scene;
	/**
	 * One callback serves the first load, retries and the reload after a remark is added, so each
	 * successful response overwrites temp and the shown fields.
	 */
	OnSceneCallBack callBack = new OnSceneCallBack() {

		@Override
		public void OnSuccess(Object data, NetSceneBase netScene) {
			temp = ((GetCompanyDetailItems) data).item;
			name.setText(temp.name);
			// The number is shown underlined through Html.fromHtml; onClick later reads it back
			// with toString(), which yields the text without the markup, so Util.AlterPhone
			// receives just the number.
			phone.setText(Html.fromHtml("<u>" + temp.phone + "</u>"));
			introduce.setText(temp.introduce);
			info.setText(temp.address);

		}

		// Failures replace the loading indicator with the error; a tap on it retries.
		@Override
		public void OnFailed(int status, String info, NetSceneBase netScene) {
			loadingHelper.ShowErrorInfo(GetErrorInfo(status, info));
		}
	};

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ktv_info_layout);

		titleInit();
		init();
	}

	@Override
	public void OnRetryClick() {
		loadingHelper.ShowLoading();
		// Uses the launching intent, not the field that onClick may replace.
		String str = getIntent().getStringExtra("id");
		scene = new GetCompanyDetailScene();
		scene.setId(str);
		scene.doScene(callBack);
	}

	private void init() {
		loadingHelper = new LoadingHelper(this, findViewById(R.id.prompt_linear));
		loadingHelper.SetListener(this);

		intent = getIntent();
		flow = (ImageView) findViewById(R.id.viewFlow);
		flow.setOnClickListener(this);
		setImageViewHeight(flow);

		book = (TextView) findViewById(R.id.theme_book_btn);
		book.setVisibility(View.INVISIBLE);
		name = (TextView) findViewById(R.id.theme_location);
		phone = (TextView) findViewById(R.id.theme_phone);
		phone.setOnClickListener(this);
		introduce = (TextView) findViewById(R.id.theme_introduce);
		info = (TextView) findViewById(R.id.theme_info);

		username = (TextView) findViewById(R.id.theme_remark_name);
		usertime = (TextView) findViewById(R.id.theme_remark_time);
		content = (TextView) findViewById(R.id.theme_remark_content);
		star = (RatingBar) findViewById(R.id.theme_remark_star);
		userphoto = (ImageView) findViewById(R.id.theme_remark_photo);
		more = (ImageView) findViewById(R.id.theme_remark_more);
		relative = (RelativeLayout) findViewById(R.id.relative);
		show = (TextView) findViewById(R.id.show);

		String str = intent.getStringExtra("id");
		// The loading view stays up until a failure replaces it with the error.
		loadingHelper.ShowLoading();
		scene = new GetCompanyDetailScene();
		scene.setId(str);
		scene.doScene(callBack);

		layout = (RelativeLayout) findViewById(R.id.relativelayout_remark);
		layout.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				if (temp == null)
					return;
				Intent intent = new Intent();
				intent.putExtra("showStar", false);
				// The remark screen receives the id as an int, so a non-numeric temp.id makes
				// parseInt throw; request code 100 is what onActivityResult matches to decide on
				// reloading.
				intent.putExtra("ID", Integer.parseInt(temp.id));
				intent.setClass(ShoppingDescribActivity.this,
						RemarkActivity.class);
				startActivityForResult(intent, 100);
			}
		});

		// next was found in titleInit, so this relies on titleInit running first; it replaces the
		// activity-wide listener titleInit attached, and onClick has no case for this button.
		next.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Not logged in: a toast and the login screen instead; logged in but before data
				// loads, nothing happens.
				if (AccountManager.getInstance().IsLogin()) {
					if (temp == null)
						return;
					PostSaveScene save = new PostSaveScene();
					// Reset because onClick may have left another intent in this field; the saved
					// id must come from the launching intent.
					intent = getIntent();
					save.doScene(new OnSceneCallBack() {

						@Override
						public void OnSuccess(Object data, NetSceneBase netScene) {
							Toast.makeText(ShoppingDescribActivity.this,
									R.string.Save_Success, Toast.LENGTH_SHORT)
									.show();
						}

						@Override
						public void OnFailed(int status, String info,
								NetSceneBase netScene) {
							ErrorAlert(status, info);
						}
					}, AccountManager.getInstance().getUserid(),
							intent.getStringExtra("id"), temp.typeId);
				} else {
					Toast.makeText(ShoppingDescribActivity.this,
							R.string.No_Login_Save, Toast.LENGTH_SHORT).show();
					startActivity(new Intent(ShoppingDescribActivity.this,
							LoginActivity.class));
				}
			}
		});

	}

	private void titleInit() {
		Intent intent = getIntent();
		title = (TextView) findViewById(R.id.top_title_textview);
		title.setText(intent.getStringExtra("title"));
		map = (ImageView) findViewById(R.id.top_title_image_map);
		map.setVisibility(View.VISIBLE);
		top = (LinearLayout) findViewById(R.id.top_title_linear);
		top.setOnClickListener(this);
		back = (ImageButton) findViewById(R.id.top_title_back_ibtn);
		back.setOnClickListener(this);
		next = (ImageButton) findViewById(R.id.top_title_next_ibtn);
		next.setOnClickListener(this);
		nextText=(TextView)findViewById(R.id.top_title_next_text);
		// Label for the next button, whose click in init saves the entry.
		nextText.setText("收藏");
		isShowMapIcon(map, top);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.theme_phone:
			// Reads the displayed text back, so the number set on success is what gets passed on;
			// before any load this is whatever the layout holds.
			String s = phone.getText().toString().trim();
			Util.AlterPhone(this, s);
			break;
		case R.id.viewFlow:
			if (temp == null)
				break;
			intent = new Intent(ShoppingDescribActivity.this,
					PictureViewActivity.class);
			intent.putExtra("pic", temp.pic);
			startActivity(intent);
			break;
		case R.id.top_title_back_ibtn:
			finish();
			break;
		case R.id.top_title_linear:
		case R.id.top_title_image_map:
			if (temp == null)
				break;
			intent = new Intent(this, WhhMapActivity.class);
			intent.putExtra("typeInfo", "8");
			intent.putExtra("titleInfo", temp.name);
			intent.putExtra("idInfo", temp.id);
			// Element 1 of the coordinate array is taken as latitude and element 0 as longitude,
			// so the stored coordinate string is expected longitude first; it is parsed once per
			// extra.
			intent.putExtra("latitude", Util.coordinate2Array(temp.coordinate)[1]);
			intent.putExtra("longitude", Util.coordinate2Array(temp.coordinate)[0]);
			startActivity(intent);
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Reload only for request 100 returning RESULT_OK with data whose hasAddRemark extra is
		// true; a missing extra defaults to false and leaves the page as is.
		if (requestCode == 100) {
			if (resultCode == RESULT_OK) {
				if (data != null) {
					if (data.getBooleanExtra("hasAddRemark", false)) {
						loadingHelper.ShowLoading();
						// This local shadows the field, so the field keeps the scene from the
						// earlier load.
						GetCompanyDetailScene scene = new GetCompanyDetailScene();
						// Uses the launching intent, not the field that onClick may replace.
						scene.setId(getIntent().getStringExtra("id"));
						scene.doScene(callBack);
					}
				}
			}
		}
	}
}
