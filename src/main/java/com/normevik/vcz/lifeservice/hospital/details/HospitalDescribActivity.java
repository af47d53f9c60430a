/*
 * Shows one company's detail, loaded by the "id" string extra through GetCompanyDetailScene, and
 * lets the user call it, book it, save it, view its picture or open it on the map. onCreate builds
 * the title bar before the body. init then starts the detail request, and the shared callBack
 * fills the text views and stores the result in temp, which the picture and map clicks read.
 * Booking and saving first check AccountManager and send a signed-out user to LoginActivity with a
 * toast.
 */
package com.normevik.vcz.lifeservice.hospital.details;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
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
import com.normevik.vcz.remark.book.BookActivity;

public class HospitalDescribActivity extends BaseActivity implements
		OnClickListener, LoadingListener {
	ImageButton back, next;
	ImageView map;
	TextView book, phone, name, introduce, info, username, usertime, content,
			title, show, nextText;
	ImageView more;
	ImageView userphoto, flow;
	RatingBar star;
	RelativeLayout relative;
	LinearLayout top;
	GetCompanyDetailScene scene;

	LoadingHelper loadingHelper;
	GetCompanyDetailItem temp;
	Intent intent;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// titleInit must run before init, because init sets a listener on next, and only titleInit
		// assigns next.
		setContentView(R.layout.ktv_info_layout);
		titleInit();
		init();
	}

	private void init() {
		loadingHelper = new LoadingHelper(this, findViewById(R.id.prompt_linear));
		loadingHelper.SetListener(this);
		intent = this.getIntent();
		flow = (ImageView) this.findViewById(R.id.viewFlow);
		flow.setOnClickListener(this);
		book = (TextView) findViewById(R.id.theme_book_btn);
		name = (TextView) this.findViewById(R.id.theme_location);
		phone = (TextView) this.findViewById(R.id.theme_phone);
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
		loadingHelper.ShowLoading();
		scene = new GetCompanyDetailScene();
		scene.setId(str);
		// The response arrives in callBack, the same object OnRetryClick passes to a new scene
		// after a failure.
		scene.doScene(callBack);
		book.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (AccountManager.getInstance().IsLogin()) {
					Intent intent = new Intent();
					Intent ite = getIntent();
					intent.setClass(HospitalDescribActivity.this,
							BookActivity.class);
					// Type 11 and the numeric id tell BookActivity what to book; Integer.parseInt
					// turns "42" into 42 and throws NumberFormatException if the id extra is not a
					// decimal integer.
					intent.putExtra("TYPE", 11);
					intent.putExtra("ID", Integer.parseInt(ite.getStringExtra("id")));
					startActivity(intent);
				} else {
					Toast.makeText(HospitalDescribActivity.this,
							R.string.No_Login_Book, Toast.LENGTH_SHORT).show();
					startActivity(new Intent(HospitalDescribActivity.this,
							LoginActivity.class));
				}
			}
		});
		// This replaces the listener titleInit set on next, so a tap on next never reaches onClick
		// and saves the company instead.
		next.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (AccountManager.getInstance().IsLogin()) {
					// The save request sends the user id, the company id and the type string "10";
					// success and failure each end in a toast, with the failure showing the
					// server's info text.
					PostSaveScene save = new PostSaveScene();
					intent = getIntent();
					save.doScene(new OnSceneCallBack() {
						public void OnSuccess(Object data,
								NetSceneBase netScene) {
							Toast.makeText(HospitalDescribActivity.this,
									R.string.Save_Success, Toast.LENGTH_SHORT)
									.show();
						}

						public void OnFailed(int status, String info,
								NetSceneBase netScene) {
							Toast.makeText(HospitalDescribActivity.this, info,
									Toast.LENGTH_SHORT).show();
						}
					}, AccountManager.getInstance().getUserid(),
							intent.getStringExtra("id"), "10");
				} else {
					Toast.makeText(HospitalDescribActivity.this,
							R.string.No_Login_Save, Toast.LENGTH_SHORT).show();
					startActivity(new Intent(HospitalDescribActivity.this,
							LoginActivity.class));
				}
			}
		});
	}

	/**
	 * temp stays null until this succeeds, so the picture and map clicks in onClick do nothing if
	 * tapped before the detail has loaded.
	 */
	OnSceneCallBack callBack = new OnSceneCallBack() {
		@Override
		public void OnSuccess(Object data, NetSceneBase netScene) {
			loadingHelper.Hide();
			GetCompanyDetailItems item = (GetCompanyDetailItems) data;
			temp = item.item;
			name.setText(temp.name);
			// The number is shown underlined through HTML, and the call dialog later reads this
			// same text back, so the tel URI holds whatever number the server sent.
			phone.setText(Html.fromHtml("<u>" + temp.phone + "</u>"));
			introduce.setText(temp.introduce);
			info.setText(temp.address);
			String id = temp.id;
		}

		// A failure shows the error in the loading view, and a tap on it retries.
		@Override
		public void OnFailed(int status, String info, NetSceneBase netScene) {
			loadingHelper.ShowErrorInfo(GetErrorInfo(status, info));
		}
	};

	private void titleInit() {
		title = (TextView) findViewById(R.id.top_title_textview);
		title.setText("银行");
		map = (ImageView) findViewById(R.id.top_title_image_map);
		map.setVisibility(View.VISIBLE);
		top = (LinearLayout) findViewById(R.id.top_title_linear);
		top.setOnClickListener(this);
		back = (ImageButton) findViewById(R.id.top_title_back_ibtn);
		back.setOnClickListener(this);
		next = (ImageButton) findViewById(R.id.top_title_next_ibtn);
		next.setOnClickListener(this);
		nextText = (TextView) this.findViewById(R.id.top_title_next_text);
		nextText.setText("收藏");
		isShowMapIcon(map, top);
	}

	@Override
	public void onClick(View v) {
		// Taps on the back button, picture, map icon, title bar and phone number arrive here; book
		// and next have their own listeners.
		switch (v.getId()) {
		case R.id.top_title_back_ibtn: {
			finish();
		}
			break;
		case R.id.viewFlow: {
			if (temp == null)
				break;
			intent = new Intent(this, PictureViewActivity.class);
			intent.putExtra("pic", temp.pic);
			this.startActivity(intent);
		}
			break;
		case R.id.top_title_image_map:
		case R.id.top_title_linear: {
			if (temp == null)
				break;
			intent = new Intent(this, WhhMapActivity.class);
			intent.putExtra("typeInfo", "10");
			intent.putExtra("titleInfo", temp.name);
			intent.putExtra("idInfo", temp.id);
			// The coordinate is converted twice, once per extra; index 1 of the result is sent as
			// latitude and index 0 as longitude.
			intent.putExtra("latitude", Util.coordinate2Array(temp.coordinate)[1]);
			intent.putExtra("longitude", Util.coordinate2Array(temp.coordinate)[0]);
			startActivity(intent);
		}
			break;
		case R.id.theme_phone: {
			// ACTION_CALL places the call directly, without the dialer screen, so this dialog is
			// the only confirmation; the negative button only closes it.
			new AlertDialog.Builder(this)
					.setTitle("提示信息")
					.setMessage("确定拨打电话吗？")
					.setPositiveButton("确定",
							new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog,
										int which) {
									startActivity(new Intent(
											Intent.ACTION_CALL, Uri
													.parse("tel:"
															+ phone.getText()
																	.toString()
																	.trim())));
								}
							})
					.setNegativeButton("取消",
							new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog,
										int which) {
								}
							}).show();
		}
			break;
		default:
			break;
		}
	}

	@Override
	public void OnRetryClick() {
		// Retry repeats the request from init with a new scene and the same callBack, reading the
		// id from the intent field.
		loadingHelper.ShowLoading();
		String str = intent.getStringExtra("id");
		scene = new GetCompanyDetailScene();
		scene.setId(str);
		scene.doScene(callBack);
	}
}
