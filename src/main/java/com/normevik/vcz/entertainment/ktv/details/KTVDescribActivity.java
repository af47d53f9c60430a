/*
 * Shows one company's details. onCreate sets up the title bar first, then init binds the body
 * views, shows the loading prompt and requests the record for the "id" extra through
 * GetCompanyDetailScene. The shared callBack stores the result in temp and fills the name,
 * underlined phone, introduction, address and picture. Retry and the return from the remark screen
 * reuse that same callback. Booking and saving check for a non-empty user id and otherwise open
 * the login screen; the map, picture, remark and save actions read temp once it has loaded.
 */
package com.normevik.vcz.entertainment.ktv.details;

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
import com.normevik.uikit.BttenFlipper;
import com.normevik.vcz.BaseActivity;
import com.normevik.vcz.R;
import com.normevik.vcz.map.WhhMapActivity;
import com.normevik.vcz.my.LoginActivity;
import com.normevik.vcz.remark.book.BookActivity;
import com.normevik.vcz.remark.book.RemarkActivity;
import com.nostra13.universalimageloader.core.ImageLoader;

/*KTV详情界面*/
public class KTVDescribActivity extends BaseActivity implements
		View.OnClickListener, LoadingListener {
	/**
	 * next is the title bar's right button; init gives it the save-to-favourites action.
	 */
	ImageButton back, next;
	TextView title, show, name, phone, info, nextText, book,
			introduce;
	TextView username, usertime, content;
	LinearLayout top;
	ImageView map;
	ImageView imageview;
	RatingBar star;
	RelativeLayout relative;
	ImageView userphoto, more;
	RelativeLayout relativeLayout;
	LoadingHelper loadingHelper;
	/**
	 * Reused for several intents: it starts as the launching intent, and the map clicks overwrite
	 * it.
	 */
	Intent intent;
	/**
	 * The loaded company record; null until the first successful response, then replaced by each
	 * later one.
	 */
	GetCompanyDetailItem temp;
	GetCompanyDetailScene scene;
	BttenFlipper flow;
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ktv_info_layout);
		// titleInit must run before init, because init attaches the save listener to next, and
		// titleInit is where next is looked up.
		titleInit();
		init();
	}

	private void init() {
		loadingHelper = new LoadingHelper(this, findViewById(R.id.prompt_linear));
		loadingHelper.SetListener(this);
		this.intent = getIntent();
		imageview = (ImageView) findViewById(R.id.viewFlow);
		imageview.setOnClickListener(this);
		this.setImageViewHeight(imageview);
		name = (TextView) findViewById(R.id.theme_location);
		phone = (TextView) findViewById(R.id.theme_phone);
		book = (TextView) findViewById(R.id.theme_book_btn);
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

		// The detail request is asynchronous, so temp stays null until OnSuccess runs. Any click
		// handler that reads temp before then throws unless it checks for null first.
		loadingHelper.ShowLoading();
		// The company id arrives as a string extra, and the same extra is read again for booking,
		// saving, retry and reloading.
		String indexid = intent.getStringExtra("id");
		scene = new GetCompanyDetailScene();
		scene.setId(indexid);
		scene.doScene(callBack);

		book.setOnClickListener(new android.view.View.OnClickListener() {

			public void onClick(View v) {
				// A non-empty user id from AccountManager counts as logged in; otherwise a toast
				// is shown and the login screen opens instead.
				if (!AccountManager.getInstance().getUserid().isEmpty()) {
					Intent intent = new Intent();
					Intent ite = getIntent();
					intent.setClass(KTVDescribActivity.this,
							BookActivity.class);
					intent.putExtra("TYPE", 2);
					// parseInt needs the id extra to be a decimal integer string: "37" becomes 37,
					// anything else throws NumberFormatException.
					intent.putExtra("ID", Integer.parseInt(ite.getStringExtra("id")));
					startActivity(intent);

				} else {
					Toast.makeText(KTVDescribActivity.this,
							R.string.No_Login_Book, Toast.LENGTH_SHORT).show();
					startActivity(new Intent(KTVDescribActivity.this,
							LoginActivity.class));
				}
			}
		});

		next.setOnClickListener(new View.OnClickListener() {

			public void onClick(View arg0) {
				if (!AccountManager.getInstance().getUserid().isEmpty()) {
					// Returns without a request while the detail is still loading, since the save
					// needs temp.typeId.
					if (temp == null)
						return;
					// This local PostSaveScene shadows the scene field, so the detail request held
					// there is left alone.
					PostSaveScene scene = new PostSaveScene();
					// The intent field may still hold a map intent from an earlier click, so it is
					// reset to the launching intent before its id extra is read.
					intent = getIntent();
					// The request sends the user id, the company id from the launch extras and the
					// loaded typeId; success and failure each only show a toast.
					scene.doScene(new OnSceneCallBack() {

						public void OnSuccess(Object data, NetSceneBase netScene) {

							Toast.makeText(KTVDescribActivity.this,
									R.string.Save_Success, Toast.LENGTH_SHORT)
									.show();
						}

						public void OnFailed(int status, String info,
								NetSceneBase netScene) {
							Toast.makeText(KTVDescribActivity.this, info,
									Toast.LENGTH_SHORT).show();
						}
					},
							AccountManager.getInstance().getUserid(), intent
									.getStringExtra("id"), temp.typeId);
				} else {
					Toast.makeText(KTVDescribActivity.this,
							R.string.No_Login_Save, Toast.LENGTH_SHORT).show();
					startActivity(new Intent(KTVDescribActivity.this,
							LoginActivity.class));
				}

			}
		});
	}

	/**
	 * One callback object is shared by every detail request, so each success replaces temp and
	 * rewrites all the text views.
	 */
	OnSceneCallBack callBack = new OnSceneCallBack() {
		public void OnSuccess(Object data, NetSceneBase netScene) {
			temp = ((GetCompanyDetailItems) data).item;
			loadingHelper.Hide();
			name.setText(temp.name);
			// The phone is wrapped in u tags so Html.fromHtml shows it underlined; the displayed
			// text keeps only the plain number, which the phone click reads back.
			phone.setText(Html.fromHtml("<u>" + temp.phone + "</u>"));
			introduce.setText(temp.introduce);
			info.setText(temp.address);
			// The picture is requested only when pic is non-null; otherwise the image view keeps
			// what it already shows.
			if (null != temp.pic)
				ImageLoader.getInstance().displayImage(temp.pic, imageview);
		}

		// A failure shows the error in the loading prompt, and a tap on it retries.
		public void OnFailed(int status, String info, NetSceneBase netScene) {
			loadingHelper.ShowErrorInfo(GetErrorInfo(status, info));
		}

	};

	private void titleInit() {
		Intent intent = getIntent();
		title = (TextView) findViewById(R.id.top_title_textview);
		// The title text comes from the "title" extra of the launching intent.
		title.setText(intent.getStringExtra("title"));
		top = (LinearLayout) findViewById(R.id.top_title_linear);
		top.setOnClickListener(this);
		map = (ImageView) findViewById(R.id.top_title_image_map);
		map.setVisibility(View.VISIBLE);
		back = (ImageButton) findViewById(R.id.top_title_back_ibtn);
		back.setOnClickListener(this);
		next = (ImageButton) findViewById(R.id.top_title_next_ibtn);
		nextText = (TextView) findViewById(R.id.top_title_next_text);
		nextText.setText("收藏");
		relativeLayout = (RelativeLayout) findViewById(R.id.relativelayout_remark);
		relativeLayout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				if (temp == null)
					return;
				Intent intent = new Intent();
				intent.putExtra("showStar", false);
				// Opens the remark list with request code 100, which onActivityResult checks. The
				// star rating is hidden, and temp.id must parse as an integer.
				intent.putExtra("ID", Integer.parseInt(temp.id));
				intent.setClass(KTVDescribActivity.this, RemarkActivity.class);
				startActivityForResult(intent, 100);
			}
		});
		isShowMapIcon(map, top);

	}

	/**
	 * Handles the back button, title bar, map icon, phone and picture registered above; each
	 * branch that needs loaded data does nothing while temp is null.
	 */
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.top_title_back_ibtn:
			finish();
			break;
		case R.id.top_title_linear:
			if (temp == null)
				break;
			// The title bar and the map icon both open the map for this company, using type "5"
			// and the loaded name, id and coordinate.
			intent = new Intent(this, WhhMapActivity.class);
			intent.putExtra("typeInfo", "5");
			intent.putExtra("titleInfo", temp.name);
			intent.putExtra("idInfo", temp.id);
			// The coordinate string is converted twice; index 1 is sent as latitude and index 0 as
			// longitude.
			intent.putExtra("latitude", Util.coordinate2Array(temp.coordinate)[1]);
			intent.putExtra("longitude", Util.coordinate2Array(temp.coordinate)[0]);
			startActivity(intent);
			break;
		case R.id.top_title_image_map:
			if (temp == null)
				break;
			intent = new Intent(this, WhhMapActivity.class);
			intent.putExtra("typeInfo", "5");
			intent.putExtra("titleInfo", temp.name);
			intent.putExtra("idInfo", temp.id);
			intent.putExtra("latitude", Util.coordinate2Array(temp.coordinate)[1]);
			intent.putExtra("longitude", Util.coordinate2Array(temp.coordinate)[0]);
			startActivity(intent);
			break;
		case R.id.theme_phone:
			// Reads the shown text, which after fromHtml holds the number without the underline
			// tags.
			String str = phone.getText().toString().trim();
			Util.AlterPhone(this, str);
			break;
		case R.id.viewFlow:
			if (temp == null)
				break;
			intent = new Intent(this, PictureViewActivity.class);
			intent.putExtra("pic", temp.pic);
			startActivity(intent);
			break;
		default:

			break;
		}
	}

	/**
	 * LoadingHelper calls this when the error prompt is tapped; it repeats the first load with a
	 * fresh scene stored in the field and the same callback.
	 */
	public void OnRetryClick() {
		loadingHelper.ShowLoading();
		String indexid = getIntent().getStringExtra("id");
		scene = new GetCompanyDetailScene();
		scene.setId(indexid);
		scene.doScene(callBack);

	}

	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// Only an OK result from the request-code-100 remark screen that reports hasAddRemark true
		// triggers a full reload of the detail.
		if (requestCode == 100 && resultCode == RESULT_OK) {
			if (data != null) {
				boolean b = data.getBooleanExtra("hasAddRemark", false);
				if (b) {
					loadingHelper.ShowLoading();
					GetCompanyDetailScene scene = new GetCompanyDetailScene();
					scene.setId(getIntent().getStringExtra("id"));
					scene.doScene(callBack);

				}
			}

		}
	}
}
