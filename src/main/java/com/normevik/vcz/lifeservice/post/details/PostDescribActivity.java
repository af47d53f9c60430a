/*
 * Shows the detail page for one record, whose string "id" comes from the launching intent and is
 * used to fetch details through GetCompanyDetailScene. The shared callBack stores the result in
 * temp and fills the views; on failure it shows the error in the loading view. The title bar,
 * picture, phone, booking, save and remark handlers read temp and do nothing while it is still
 * null. The remark screen is started for a result, and when it reports an added remark the same
 * request runs again. titleInit must run before init, because init attaches the save handler to
 * the button that titleInit looks up.
 */
package com.normevik.vcz.lifeservice.post.details;

import android.content.Intent;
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
import com.normevik.vcz.remark.book.RemarkActivity;

/**
 * 邮政详情界面
 */

public class PostDescribActivity extends BaseActivity implements
		View.OnClickListener, LoadingListener {
	TextView name, phone, introduce, book, info, show;// 场地名字 电话 场地简介
																// 交通信息 详细描述
	TextView username, content, usertime;
	RatingBar star;// 会员评论星级
	ImageView more, userphoto;
	GetCompanyDetailScene scene;
	ImageView flow;
	LinearLayout top;
	RelativeLayout layout, relative;
	TextView title, nextText;
	ImageButton back, next;
	ImageView map;
	Intent intent;// 接收从上一页传过来的数据
	LoadingHelper loadingHelper;

	/**
	 * Detail item from the last successful load; it is null until the first response arrives,
	 * which is why the handlers check it before use.
	 */
	GetCompanyDetailItem temp;

	/**
	 * Sends the same request as the first load, using the launching intent's id, and sends the
	 * reply to the same callBack, so a second failure shows the error view again.
	 */
	@Override
	public void OnRetryClick() {
		// 重连添加提示框和重新获取网络数据

		loadingHelper.ShowLoading();
		String id = getIntent().getStringExtra("id");
		scene = new GetCompanyDetailScene();
		scene.setId(id);
		scene.doScene(callBack);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ktv_info_layout);
		// The order matters: init calls next.setOnClickListener, and next is only assigned inside
		// titleInit.
		titleInit();
		init();
	}

	private void init() {
		loadingHelper = new LoadingHelper(this,
				findViewById(R.id.prompt_linear));
		loadingHelper.SetListener(this);

		// Stored in a field so that later reloads reuse the launching intent's "id". onClick
		// replaces this field with outgoing intents, so onActivityResult reads getIntent()
		// instead.
		intent = getIntent();
		flow = (ImageView) findViewById(R.id.viewFlow);
		flow.setOnClickListener(this);
		setImageViewHeight(flow);
		book = (TextView) findViewById(R.id.theme_book_btn);
		name = (TextView) findViewById(R.id.theme_location);
		/* 电话号码 */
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

		// The id stays a string for the detail and save requests and is parsed to an int only for
		// the booking and remark screens.
		String id = intent.getStringExtra("id");
		loadingHelper.ShowLoading();
		scene = new GetCompanyDetailScene();
		scene.setId(id);
		scene.doScene(callBack);

		book.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Booking needs a signed-in account; otherwise a toast is shown and the login
				// screen opens, and the user has to tap again after signing in.
				if (AccountManager.getInstance().IsLogin()) {
					Intent intent = new Intent();

					Intent ite = getIntent();

					intent.setClass(PostDescribActivity.this,
							BookActivity.class);

					intent.putExtra("TYPE", 5);
					// Integer.parseInt turns an id such as "42" into 42; a missing or non-numeric
					// extra throws NumberFormatException here.
					intent.putExtra("ID", Integer.parseInt(ite.getStringExtra("id")));

					startActivity(intent);

				} else {
					Toast.makeText(PostDescribActivity.this,
							R.string.No_Login_Book, Toast.LENGTH_SHORT).show();
					startActivity(new Intent(PostDescribActivity.this,
							LoginActivity.class));
				}
			}
		});

		// This listener replaces the activity-wide one that titleInit set on next, so the save
		// action is handled here and not in onClick.
		next.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (AccountManager.getInstance().IsLogin()) {
					if (temp == null) {
						return;
					}
					PostSaveScene scene = new PostSaveScene();
					// Resets the field to the launching intent, because onClick may have replaced
					// it with a map or picture intent that carries no "id".
					intent = getIntent();
					scene.doScene(new OnSceneCallBack() {
						public void OnSuccess(Object data, NetSceneBase scene) {
							Toast.makeText(PostDescribActivity.this,
									R.string.Save_Success, Toast.LENGTH_SHORT)
									.show();
						}

						public void OnFailed(int ret, String message,
								NetSceneBase scene) {
							Toast.makeText(PostDescribActivity.this, message,
									Toast.LENGTH_SHORT).show();
						}
					}, AccountManager.getInstance().getUserid(),
							intent.getStringExtra("id"), temp.typeId);
				} else {
					Toast.makeText(PostDescribActivity.this,
							R.string.No_Login_Save, Toast.LENGTH_SHORT).show();
					startActivity(new Intent(PostDescribActivity.this,
							LoginActivity.class));
				}

			}
		});

		layout = (RelativeLayout) findViewById(R.id.relativelayout_remark);
		layout.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				if (temp == null) {
					return;
				}
				Intent intent = new Intent();
				intent.putExtra("showStar", false);
				// Request code 100 is the value onActivityResult checks to decide whether to
				// reload.
				intent.putExtra("ID", Integer.parseInt(temp.id));
				intent.setClass(PostDescribActivity.this, RemarkActivity.class);
				startActivityForResult(intent, 100);
			}
		});
	}

	/**
	 * Shared by the first load, the retry and the reload after a remark is added, so every
	 * successful load replaces temp and rewrites the same four fields.
	 */
	OnSceneCallBack callBack = new OnSceneCallBack() {
		@Override
		public void OnSuccess(Object data, NetSceneBase scene) {
			// temp is set before the views are updated, so the handlers can use the item as soon
			// as it is shown.
			temp = ((GetCompanyDetailItems) data).item;
			loadingHelper.Hide();
			name.setText(((GetCompanyDetailItems) data).item.name);
			// The <u> tags make Html.fromHtml underline the number; the tags are not part of the
			// rendered text, so onClick reads back only the number.
			phone.setText(Html.fromHtml("<u>"
					+ ((GetCompanyDetailItems) data).item.phone + "</u>"));
			introduce
					.setText(((GetCompanyDetailItems) data).item.introduce);
			info.setText(((GetCompanyDetailItems) data).item.address);
		}

		// A failure shows the error in the loading view, and a tap on it retries.
		@Override
		public void OnFailed(int errcode, String errmsg, NetSceneBase scene) {
			loadingHelper.ShowErrorInfo(GetErrorInfo(errcode, errmsg));
		}
	};

	private void titleInit() {
		
		Intent intent = getIntent();
		String title = intent.getStringExtra("title");
		// Falls back to the upper-case "TITLE" extra when "title" is empty, so either launcher key
		// fills the header.
		if(Util.IsEmpty(title)){
			title = intent.getStringExtra("TITLE");
		}
		
		this.title = (TextView) findViewById(R.id.top_title_textview);
		this.title.setText(title);
		top = (LinearLayout) findViewById(R.id.top_title_linear);
		top.setOnClickListener(this);
		map = (ImageView) findViewById(R.id.top_title_image_map);
		map.setVisibility(View.VISIBLE);
		back = (ImageButton) findViewById(R.id.top_title_back_ibtn);
		back.setOnClickListener(this);
		next = (ImageButton) findViewById(R.id.top_title_next_ibtn);
		next.setOnClickListener(this);
		nextText = (TextView) findViewById(R.id.top_title_next_text);
		nextText.setText("收藏");

		isShowMapIcon(map, top);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.top_title_back_ibtn:
			finish();
			break;
		case R.id.top_title_linear:
			if (temp == null) {
				break;
			}
			// The map screen receives index 1 of the parsed coordinate as latitude and index 0 as
			// longitude, so the stored string is read as longitude first.
			intent = new Intent(this, WhhMapActivity.class);
			intent.putExtra("typeInfo", "9");
			intent.putExtra("titleInfo", temp.name);
			intent.putExtra("idInfo", temp.id);
			intent.putExtra("latitude", Util.coordinate2Array(temp.coordinate)[1]);
			intent.putExtra("longitude", Util.coordinate2Array(temp.coordinate)[0]);
			startActivity(intent);
			break;
		case R.id.top_title_image_map:
			intent = new Intent(this, WhhMapActivity.class);
			intent.putExtra("typeInfo", "9");
			intent.putExtra("titleInfo", temp.name);
			intent.putExtra("idInfo", temp.id);
			intent.putExtra("latitude", Util.coordinate2Array(temp.coordinate)[1]);
			intent.putExtra("longitude", Util.coordinate2Array(temp.coordinate)[0]);
			startActivity(intent);
			break;// 跳转到地图界面
		case R.id.viewFlow:
			// 跳转到多图片显示界面
			if (temp == null) {
				break;
			}
			intent = new Intent(this, PictureViewActivity.class);
			intent.putExtra("pic", temp.pic);
			startActivity(intent);
			break;
		case R.id.theme_phone:
			// The phone number is taken from the view text rather than from temp, and trim removes
			// surrounding whitespace before it is handed to AlterPhone.
			String phoneNumber = phone.getText().toString().trim();
			Util.AlterPhone(this, phoneNumber);
			break;
		default:
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// Reloads only when all three hold: request 100, RESULT_OK and a true "hasAddRemark"
		// extra. The id is read with getIntent() because the intent field may hold an outgoing
		// intent.
		if (requestCode == 100 && resultCode == RESULT_OK) {
			if (data != null) {
				boolean hasAdd = data.getBooleanExtra("hasAddRemark", false);
				if (hasAdd) {
					loadingHelper.ShowLoading();
					GetCompanyDetailScene scene = new GetCompanyDetailScene();
					scene.setId(getIntent().getStringExtra("id"));
					scene.doScene(callBack);
				}
			}
		}
	}
}
