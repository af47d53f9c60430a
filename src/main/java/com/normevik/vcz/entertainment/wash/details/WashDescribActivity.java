/*
 * Shows the detail page for one venue whose id arrives as the "id" string extra. init sends a
 * GetCompanyDetailScene, and callBack stores the parsed item in temp and fills the name, phone,
 * introduction, address and picture. titleInit must run before init, because init attaches a
 * listener to the next button that titleInit looks up. The picture, phone, title bar and map icon
 * go through onClick, which opens a picture viewer, a call prompt or a map screen. The book and
 * next buttons check login first and otherwise send the user to LoginActivity.
 */
package com.normevik.vcz.entertainment.wash.details;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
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
import com.normevik.vcz.remark.book.BookActivity;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageLoadingListener;

public class WashDescribActivity extends BaseActivity implements View.OnClickListener, LoadingListener {
	TextView title;
	LinearLayout top;
	ImageButton back, next;
	TextView nextText;
	ImageView map;
	ImageView more;

	ImageView userphoto;

	TextView book;

	TextView name;
	TextView phone;

	TextView introduce;
	TextView info;
	TextView content;
	TextView username;
	TextView usertime;

	RatingBar star;

	LoadingHelper loadingHelper;
	/**
	 * Parsed detail item from the last successful load; null until then, and read by onClick for
	 * the picture and map actions.
	 */
	GetCompanyDetailItem temp;

	/**
	 * Set to the launching intent in init, but onClick reuses this field for each screen it opens,
	 * so the next listener calls getIntent again when it needs the launch extras.
	 */
	Intent intent;

	ImageView flow;
	TextView show;

	GetCompanyDetailScene scene;
	RelativeLayout relative;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ktv_info_layout);

		titleInit();
		init();
	}

	private void init() {
		loadingHelper = new LoadingHelper(this, findViewById(R.id.prompt_linear));
		loadingHelper.SetListener(this);

		intent = getIntent();

		flow = (ImageView) findViewById(R.id.viewFlow);
		flow.setOnClickListener(this);

		book = (TextView) findViewById(R.id.theme_book_btn);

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

		// The loading view stays up until callBack either hides it or replaces it with the error
		// text.
		loadingHelper.ShowLoading();
		String id2 = intent.getStringExtra("id");
		scene = new GetCompanyDetailScene();
		scene.setId(id2);
		scene.doScene(callBack);

		// Booking needs a logged-in account. The venue id goes out as an int under "ID" with TYPE
		// 8, so the "id" extra must be a decimal integer string or parseInt throws
		// NumberFormatException.
		book.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (AccountManager.getInstance().IsLogin()) {
					Intent intent = new Intent();
					Intent get = getIntent();
					intent.setClass(WashDescribActivity.this, BookActivity.class);
					intent.putExtra("TYPE", 8);
					intent.putExtra("ID", Integer.parseInt(get.getStringExtra("id")));
					startActivity(intent);
				} else {
					Toast.makeText(WashDescribActivity.this, R.string.No_Login_Book, Toast.LENGTH_SHORT).show();
					startActivity(new Intent(WashDescribActivity.this, LoginActivity.class));
				}
			}
		});

		// This replaces the activity listener that titleInit set on next, so onClick never
		// receives this button. A logged-in tap saves the venue through PostSaveScene with the
		// user id, the venue id and type "7", and toasts the server's outcome.
		next.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (AccountManager.getInstance().IsLogin()) {
					PostSaveScene save = new PostSaveScene();
					// Re-read from getIntent because onClick may have pointed the field at another
					// screen's intent.
					intent = getIntent();
					save.doScene(new OnSceneCallBack() {

						@Override
						public void OnSuccess(Object Data, NetSceneBase scene) {
							Toast.makeText(WashDescribActivity.this, R.string.Save_Success, Toast.LENGTH_SHORT).show();
						}

						@Override
						public void OnFailed(int ErrorCode, String SubErrorInfo, NetSceneBase scene) {
							Toast.makeText(WashDescribActivity.this, SubErrorInfo, Toast.LENGTH_SHORT).show();
						}
					}, AccountManager.getInstance().getUserid(), intent.getStringExtra("id"), "7");
				} else {
					Toast.makeText(WashDescribActivity.this, R.string.No_Login_Save, Toast.LENGTH_SHORT).show();
					startActivity(new Intent(WashDescribActivity.this, LoginActivity.class));
				}
			}
		});
	}

	OnSceneCallBack callBack = new OnSceneCallBack() {

		@Override
		public void OnSuccess(Object Data, NetSceneBase scene) {
			// temp stays null until this succeeds, so the picture and map clicks in onClick do
			// nothing if pressed before the first load completes.
			temp = ((GetCompanyDetailItems) Data).item;
			name.setText(temp.name);
			// The <u> tags underline the number; the text stored in the view keeps only the
			// digits, which the call dialog reads back with toString.
			phone.setText(Html.fromHtml("<u>" + temp.phone + "</u>"));
			introduce.setText(temp.introduce);
			info.setText(temp.address);
			String id = temp.id;
			ImageLoader.getInstance().displayImage(temp.pic, flow, new ImageLoadingListener() {

				@Override
				public void onLoadingStarted(String imageUri, View view) {
				}

				@Override
				public void onLoadingFailed(String imageUri, View view, FailReason arg0) {
				}

				@Override
				public void onLoadingComplete(String imageUri, View view, Bitmap arg0) {
				}

				@Override
				public void onLoadingCancelled(String imageUri, View view) {
				}
			});
			loadingHelper.Hide();
		}

		// On failure the loading view shows the error, and a tap on it retries.
		@Override
		public void OnFailed(int ErrorCode, String SubErrorInfo, NetSceneBase scene) {
			loadingHelper.ShowErrorInfo(GetErrorInfo(ErrorCode, SubErrorInfo));
		}
	};

	private void titleInit() {
		title = (TextView) findViewById(R.id.top_title_textview);
		title.setText("洗浴中心");
		top = (LinearLayout) findViewById(R.id.top_title_linear);
		top.setOnClickListener(this);
		map = (ImageView) findViewById(R.id.top_title_image_map);
		map.setVisibility(View.VISIBLE);
		map.setOnClickListener(this);
		back = (ImageButton) findViewById(R.id.top_title_back_ibtn);
		back.setOnClickListener(this);
		next = (ImageButton) findViewById(R.id.top_title_next_ibtn);
		next.setOnClickListener(this);
		nextText = (TextView) findViewById(R.id.top_title_next_text);
		nextText.setText("收藏");
		top.setClickable(false);
		isShowMapIcon(map, top);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.viewFlow :
				if (temp == null) {
					break;
				}
				intent = new Intent(this, PictureViewActivity.class);
				intent.putExtra("pic", temp.pic);
				startActivity(intent);
				break;
			case R.id.theme_phone :
				new AlertDialog.Builder(this).setTitle("提示信息").setMessage("确定拨打电话吗？").setPositiveButton("确定", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// ACTION_CALL places the call directly rather than opening the dialer,
						// which Android allows only with the CALL_PHONE permission; the number
						// comes from the phone view's text, trimmed.
						startActivity(new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + phone.getText().toString().trim())));
					}
				}).setNegativeButton("取消", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
					}
				}).show();
				break;
			case R.id.top_title_back_ibtn :
				finish();
				break;
			// The title bar and map icon cases build the same intent: type "7", the venue name and
			// id, and the coordinate string split by Util.coordinate2Array, with element 1 sent as
			// latitude and element 0 as longitude.
			case R.id.top_title_linear :
				if (temp == null) {
					break;
				}
				intent = new Intent(this, WhhMapActivity.class);
				intent.putExtra("typeInfo", "7");
				intent.putExtra("titleInfo", temp.name);
				intent.putExtra("idInfo", temp.id);
				intent.putExtra("latitude", Util.coordinate2Array(temp.coordinate)[1]);
				intent.putExtra("longitude", Util.coordinate2Array(temp.coordinate)[0]);
				startActivity(intent);
				break;
			case R.id.top_title_image_map :
				if (temp == null) {
					break;
				}
				intent = new Intent(this, WhhMapActivity.class);
				intent.putExtra("typeInfo", "7");
				intent.putExtra("titleInfo", temp.name);
				intent.putExtra("idInfo", temp.id);
				intent.putExtra("latitude", Util.coordinate2Array(temp.coordinate)[1]);
				intent.putExtra("longitude", Util.coordinate2Array(temp.coordinate)[0]);
				startActivity(intent);
				break;
			default :
				break;
		}
	}

	@Override
	public void OnRetryClick() {
		loadingHelper.ShowLoading();
		String id = intent.getStringExtra("id");
		scene = new GetCompanyDetailScene();
		scene.setId(id);
		scene.doScene(callBack);
	}
}
