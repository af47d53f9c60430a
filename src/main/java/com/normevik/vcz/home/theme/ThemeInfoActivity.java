/*
 * Displays one venue's detail page. onCreate binds the title bar, reads the type and id extras
 * from the launching intent, then starts a GetCompanyDetailScene. Its OnSuccess callback stores
 * the result in items and item, fills the views and derives the share title and text. Click
 * handlers pass those fields on to a confirm dialog that dials the phone, the map screen, booking,
 * remarks and an image viewer; the phone and map clicks do nothing until a load has set item. The
 * share popup routes its buttons back into onClick, which dispatches by a numeric type to WeChat,
 * QQ Zone or Tencent Weibo, or builds SMS and email intents.
 */
package com.normevik.vcz.home.theme;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.normevik.account.AccountManager;
import com.normevik.logic.FavAddScene;
import com.normevik.logic.GetCompanyDetailScene;
import com.normevik.model.GetCompanyDetailItem;
import com.normevik.model.GetCompanyDetailItems;
import com.normevik.network.NetSceneBase;
import com.normevik.network.OnSceneCallBack;
import com.normevik.network.UrlFactory;
import com.normevik.tools.Util;
import com.normevik.ui.view.LoadingListener;
import com.normevik.vcz.BaseActivity;
import com.normevik.vcz.MainActivity;
import com.normevik.vcz.R;
import com.normevik.vcz.map.WhhMapActivity;
import com.normevik.vcz.my.LoginActivity;
import com.normevik.vcz.popup.ShareWindows;
import com.normevik.vcz.recommand.DiscountImageRecommandDetailActivity;
import com.normevik.vcz.remark.book.BookActivity;
import com.normevik.vcz.remark.book.RemarkActivity;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXMediaMessage;
import com.tencent.mm.sdk.modelmsg.WXTextObject;
import com.tencent.open.t.Weibo;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

import java.util.ArrayList;

public class ThemeInfoActivity extends BaseActivity implements LoadingListener,
		OnSceneCallBack, View.OnClickListener {
	TextView titleText;
	ImageView companyImage;
	TextView companyName, avgCost;
	RatingBar starBar;
	private WebView webView;
	TextView bookBtn;
	TextView phone;
	TextView addr;

	ImageView newsImage;
	ImageView remarkImage;
	ImageView remarkArrow;
	TextView noRemarkText;
	RelativeLayout remarkRelative;
	RelativeLayout remarkRelativeBtn;

	// 顶部地图应到相关
	ImageView goBack, goNext, mapImage;
	LinearLayout mapLinear;
	TextView goNextText;
	LinearLayout layout;
	/**
	 * Set from items.item in OnSuccess and null until the first detail load succeeds, which is why
	 * the phone and map clicks test it first.
	 */
	GetCompanyDetailItem item;
	GetCompanyDetailItems items;

	// @@ 加载公司详情model
	GetCompanyDetailScene detailScene;
	// @@ 收藏接口
	FavAddScene saveScene;
	/**
	 * Venue id read in init from the intent and sent as the scene id; it is also forwarded to the
	 * booking and remark screens.
	 */
	int themeId;
	// @@ 收藏到的类型
	int themeType;

	/**
	 * Popup created in init with this activity as its click listener, so its buttons arrive in
	 * onClick under the share_window_layout ids.
	 */
	ShareWindows shareWindows;

	ImageLoader imageloader = ImageLoader.getInstance();
	String pid;
	/**
	 * Shared by several click branches; each branch overwrites it before starting the next
	 * activity.
	 */
	Intent intent;
	// 主题
	String themeTitle = "";
	//纬度
	String latitude;
	//经度
	String longitude;
	//地图标识
	String mapId;
	//地图类型
	String mapType;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.theme_info_layout_v2);
		titleInit();
		// init must run before doDetailLoad because it sets themeId, which the detail request
		// sends.
		init();
		doDetailLoad();
		
	}

	//加载详情
	private void doDetailLoad() {
		// A new scene is built on each call, so OnRetryClick and the post-remark reload each issue
		// a fresh request; results come back to this activity's OnSuccess or OnFailed.
		detailScene = new GetCompanyDetailScene();
		// The scene takes the id as a string; concatenating with an empty string converts the int.
		detailScene.setId("" + themeId);
		detailScene.doScene(this);
	}
	
	//判断地图显示类型
	private void GetMapType(){
		// Maps the channel type to the map screen's type string: HOTEL (3) gives "3" and
		// RESTAURANT (4) gives "4". Any other type leaves mapType at its previous value, which is
		// null on first use.
		switch (themeType) {
		case ThemeType.HOTEL:
			mapType="3";
			break;
		case ThemeType.RESTAURANT:
			mapType="4";
			break;
		default:
			break;
		}
	}
	
	//顶部初始化
	private void titleInit() {
		titleText = (TextView) findViewById(R.id.top_title_textview);
		titleText.setText("详情");
		mapImage = (ImageView) findViewById(R.id.top_title_image_map);
		// The map icon is hidden here before isShowMapIcon is given both map views.
		mapImage.setVisibility(View.GONE);		
		mapImage.setOnClickListener(this);
		mapLinear = (LinearLayout) findViewById(R.id.top_title_linear);
		mapLinear.setOnClickListener(this);
		goBack = (ImageView) findViewById(R.id.top_title_back_ibtn);
		goBack.setOnClickListener(this);
		goNext = (ImageView) findViewById(R.id.top_title_share_ibtn);
		goNext.setOnClickListener(this);
		layout=(LinearLayout) findViewById(R.id.theme_cost_layout);
		isShowMapIcon(mapImage, mapLinear);
		
	}

	private void init() {
		// The type may arrive as an int extra or as a string extra under the same key; -1 marks
		// the int as absent and triggers the string parse.
		themeType = getIntent().getIntExtra("TYPE", -1);
		if (themeType == -1) {
			themeType = Integer.valueOf(getIntent().getStringExtra("TYPE"));
		}
		// Lowercase "id" is tried first, then uppercase "ID", then -1. For example, an intent
		// carrying only the int ID=12 gives 12. On -1, the lowercase key is parsed as a string
		// instead.
		themeId = getIntent().getIntExtra("id", getIntent().getIntExtra("ID", -1));
		if (themeId == -1) {
			themeId = Integer.valueOf(getIntent().getStringExtra("id"));
		}
		shareWindows = new ShareWindows(this, this, 0);
		companyImage = (ImageView) findViewById(R.id.theme_info_image);
		Util.setImageViewLayoutParams(this,companyImage, 0);
		companyName = (TextView) findViewById(R.id.tv_name);
		avgCost = (TextView) findViewById(R.id.tv_price);
		starBar = (RatingBar) findViewById(R.id.rb_star);
		webView = (WebView) findViewById(R.id.theme_info_webView);
		DisplayMetrics dm = getResources().getDisplayMetrics();
		int scale = dm.densityDpi;
		// Default zoom follows screen density: 240 dpi and up uses FAR, 160 to 239 uses MEDIUM and
		// below 160 uses CLOSE. For example, a 320 dpi screen gets FAR.
		if (scale >= 240) {
			webView.getSettings().setDefaultZoom(WebSettings.ZoomDensity.FAR);
		} else if (scale >= 160 && scale < 240) {
			webView.getSettings().setDefaultZoom(WebSettings.ZoomDensity.MEDIUM);
		} else if (scale < 160) {
			webView.getSettings().setDefaultZoom(WebSettings.ZoomDensity.CLOSE);
		}
		WebSettings webSettings = webView.getSettings();
		webSettings.setTextSize(WebSettings.TextSize.LARGER);
		// setData loads the item's introduce HTML into this view with the UTF-8 encoding that
		// matches the default set here.
		webSettings.setJavaScriptEnabled(true);
		webSettings.setDefaultTextEncodingName("utf-8");
		// SINGLE_COLUMN lays the HTML out in one column the width of the view.
		webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
		phone = (TextView) findViewById(R.id.tv_tele);
		phone.setOnClickListener(this);
		addr = (TextView) findViewById(R.id.tv_addr);
		addr.setOnClickListener(this);
		companyImage.setOnClickListener(this);
		
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.top_title_back_ibtn:
			finish();
			break;
		// Shows the share popup anchored to the bottom centre of the root layout; the
		// share_window_layout cases below handle its buttons.
		case R.id.top_title_share_ibtn:
			shareWindows
					.showAtLocation((View) findViewById(R.id.theme_info_layout_v2),
							Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
			break;
		case R.id.tv_tele:
			if (item == null) {
				break;
			}
			// Dialling is confirmed first. The positive button reads item.phone at click time and
			// starts ACTION_CALL with a tel: URI; the negative button only closes the dialog.
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setTitle("提示信息");
			builder.setMessage("是否拨打电话?");
			builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					String mobile = item.phone;
					Intent intent2 = new Intent(Intent.ACTION_CALL, Uri
							.parse("tel:" + mobile));
					startActivity(intent2);
				}
			});
			builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
				}
			});
			builder.show();
			break;
		case R.id.tv_addr:
			// 点击地址与地图图标一样打开地图
		case R.id.top_title_image_map:
			// Same guard as the phone case: with no loaded item there is no id, name or coordinate
			// to pass.
			if (item == null) {
				break;
			}
			Intent mapIntent = new Intent(ThemeInfoActivity.this,
					WhhMapActivity.class);
			mapIntent.putExtra("idInfo", item.id);
			mapIntent.putExtra("typeInfo", "1");
			mapIntent.putExtra("titleInfo", item.name);
			// coordinate2Array is read with index 1 as latitude and index 0 as longitude, so the
			// coordinate string is expected to hold longitude first.
			mapIntent.putExtra("latitude", Util.coordinate2Array(item.coordinate)[1]);
			mapIntent.putExtra("longitude", Util.coordinate2Array(item.coordinate)[0]);

			startActivity(mapIntent);
			break;
		case R.id.top_title_linear:
			// Title-bar map entry: sets mapType from themeType, then passes the latitude,
			// longitude, themeTitle and mapId fields rather than the loaded item.
			GetMapType();
			intent = new Intent(ThemeInfoActivity.this, WhhMapActivity.class);
			intent.putExtra("typeInfo", mapType);
			intent.putExtra("latitude", latitude);
			intent.putExtra("longitude", longitude);
			intent.putExtra("titleInfo", themeTitle);
			intent.putExtra("idInfo", mapId);
			startActivity(intent);
			break;
		case R.id.theme_book_btn:
			// An empty user id means no one is logged in, so a toast is shown and the login screen
			// opens instead of booking.
			if (Util.IsEmpty(AccountManager.getInstance().getUserid())) {
				Toast.makeText(ThemeInfoActivity.this, R.string.No_Login_Book, Toast.LENGTH_SHORT)
						.show();
				startActivity(new Intent(ThemeInfoActivity.this,
						LoginActivity.class));
			} else {
				intent = new Intent(ThemeInfoActivity.this, BookActivity.class);
				intent.putExtra("ID", themeId);
				intent.putExtra("TYPE", themeType);
				startActivity(intent);
			}
			break;
		// Both remark entries open RemarkActivity with request code 1000, which onActivityResult
		// watches to reload the details.
		case R.id.theme_remark_relativeBtn:
			intent = new Intent(ThemeInfoActivity.this, RemarkActivity.class);
			intent.putExtra("ID", themeId);
			intent.putExtra("TYPE", themeType);
			startActivityForResult(intent, 1000);
			break;
		case R.id.theme_remark_relative:
			intent = new Intent(ThemeInfoActivity.this, RemarkActivity.class);
			intent.putExtra("ID", themeId);
			intent.putExtra("TYPE", themeType);
			startActivityForResult(intent, 1000);
			break;
		case R.id.share_window_layout_weixin_btn:
			// Share type codes, dispatched in share: 3 is a WeChat friend, 2 WeChat moments, 1 QQ
			// Zone and 0 Tencent Weibo. shareInfo and shareTitle stay null until the detail load
			// succeeds.
			share(3, this, shareInfo, shareTitle, shareURL);
			break;
		case R.id.share_window_layout_weixin_circle_btn:
			share(2, this, shareInfo, shareTitle, shareURL);
			break;
		case R.id.share_window_layout_qq_zone:
			share(1, this, shareInfo, shareTitle, shareURL);
			break;
		case R.id.share_window_layout_tencent_weibo:
			share(0, this, shareInfo, shareTitle, shareURL);
			break;
		case R.id.share_window_layout_msg_btn:
			// The SMS carries only the title as its body; the email below uses the title as
			// subject and shareInfo as text.
			Uri smsToUri = Uri.parse("smsto:");
			Intent sendIntent = new Intent(Intent.ACTION_VIEW, smsToUri);
			sendIntent.putExtra("sms_body", shareTitle);
			sendIntent.setType("vnd.android-dir/mms-sms");
			startActivityForResult(sendIntent, 1002);
			break;
		case R.id.share_window_layout_email_btn:
			Intent email = new Intent(android.content.Intent.ACTION_SEND);
			email.setType("plain/text");
			String emailSubject = shareTitle;
			email.putExtra(android.content.Intent.EXTRA_SUBJECT, emailSubject);
			email.putExtra(android.content.Intent.EXTRA_TEXT, shareInfo);
			startActivityForResult(Intent.createChooser(email, "请选择邮件发送软件"),
					1001);
			break;
		case R.id.share_window_layout_cance_btn:
			// Dismissal is posted 100 ms later on a Handler created on the main thread, instead of
			// being done inline.
			new Handler().postDelayed(new Runnable() {
				@Override
				public void run() {
					shareWindows.dismiss();
				}
			}, 100);
			break;
		case R.id.theme_info_image:
			intent = new Intent(this, DiscountImageRecommandDetailActivity.class);
			// The pic extra is added only when detail data with a picture has loaded; otherwise
			// the viewer starts without it.
			if (items != null && items.item.pic != null) {
				intent.putExtra("pic", items.item.pic);
			}
			startActivity(intent);
			break;
		default:
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// The details reload only for a RESULT_OK reply to request 1000 with hasAddRemark true, so
		// a new remark shows up. Other request codes, such as 1001 and 1002, are ignored.
		if (requestCode == 1000) {
			if (resultCode == RESULT_OK) {
				if (data.getBooleanExtra("hasAddRemark", false)) {
					doDetailLoad();
				}
			}
		}
	}

	@Override
	public void OnFailed(int status, String info, NetSceneBase netScene) {
		// Any failure drops both scene references. Only a failed save shows the server's info
		// text; a failed detail load stays silent.
		detailScene = null;
		saveScene = null;
		if (netScene instanceof GetCompanyDetailScene) {

		} else if (netScene instanceof FavAddScene) {

			Toast.makeText(ThemeInfoActivity.this, info, Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	public void OnSuccess(Object data, NetSceneBase netScene) {
		if (netScene instanceof GetCompanyDetailScene) {
			// The detail result carries the record in its item field, which is kept separately for
			// the click handlers.
			items = (GetCompanyDetailItems) data;
			item = items.item;
			setData(item);

			// Share text and title come from the same record, so sharing only has content after
			// this load.
			shareInfo = Util.parseShareContent(items.item.introduce);
			shareTitle = Util.parseShareTitle(items.item.name);
		} else if (netScene instanceof FavAddScene) {
			saveScene = null;
			Toast.makeText(ThemeInfoActivity.this, R.string.Save_Success, Toast.LENGTH_SHORT)
					.show();
		}
	}

	/**
	 * Fills the picture, name, price, HTML introduction, phone, address and rating; star arrives
	 * as a string and is parsed to a float for the rating bar.
	 */
	private void setData(GetCompanyDetailItem item) {
		imageLoader.displayImage(item.pic, companyImage);
		companyName.setText(item.name);
		avgCost.setText("人均消费:￥" + item.avgCost);
		webView.loadDataWithBaseURL(null, item.introduce, "text/html", "utf-8",
				null);
		phone.setText("电话:" + item.phone);
		addr.setText("地址:" + item.address);
		starBar.setRating(Float.parseFloat(item.star));
	}

	/**
	 * Retry from the loading view repeats the detail request.
	 */
	@Override
	public void OnRetryClick() {
		doDetailLoad();
	}

	/**
	 * shareURL is fixed at construction from UrlFactory; shareInfo and shareTitle are filled in
	 * OnSuccess.
	 */
	private String shareInfo, shareURL = UrlFactory.getShareURL();
	private String shareTitle;

	/**
	 * 分享至QQ空间
	 * 
	 * @param activity
	 *            想回调的Activity
	 */
	public void shareToQZon(final Activity activity, String content,
			String titile, String targetUrl) {
		Bundle params = new Bundle();
		// The title gets a fixed hashtag prefix and the venue title in brackets; the image URL
		// list is sent empty.
		params.putInt("req_type", 0);
		params.putString("title", "#微沧州# 【" + titile
				+ "】");
		params.putString("summary", content);
		params.putString("targetUrl", targetUrl);
		ArrayList<String> imageUrls = new ArrayList<String>();
		params.putStringArrayList("imageUrl", imageUrls);
		doShareToQzone(params, activity);
	}

	/**
	 * Each QQ Zone outcome, whether cancel, error or success, shows a toast and then finishes this
	 * activity.
	 */
	private IUiListener qZoneShareListener = new IUiListener() {

		@Override
		public void onCancel() {
			Toast.makeText(ThemeInfoActivity.this, "取消分享！", Toast.LENGTH_SHORT).show();
			finish();
		}

		@Override
		public void onError(UiError e) {
			Toast.makeText(ThemeInfoActivity.this, "分享失败", Toast.LENGTH_SHORT)
					.show();
			finish();
		}

		@Override
		public void onComplete(Object response) {
			Toast.makeText(ThemeInfoActivity.this, "分享成功！", Toast.LENGTH_SHORT)
					.show();
			finish();
		}
	};

	/**
	 * Activity的分享方法
	 * 
	 * @param type
	 *            目标平台
	 * @param activity
	 *            回调Activity
	 */
	public void share(final int type, final Activity activity, String content,
			String shareTitle, String url) {
		// Copies the parameters into final locals so the delayed Runnable can capture them.
		final String shareContent = content;
		final String titile = shareTitle;
		final String targetUrl = url;
		Handler hd = new Handler();
		// Runs 10 ms later: the popup is dismissed first, then the target is chosen by type. An
		// unknown type only dismisses the popup.
		hd.postDelayed(new Runnable() {

			@Override
			public void run() {
				shareWindows.dismiss();
				switch (type) {
				case 0:// 腾讯微博
					shareToWeiBo(activity, titile);
					break;
				case 1:// qq空间
					shareToQZon(activity, shareContent, titile, targetUrl);
					break;
				case 2:// 朋友圈
					shareToFriendCircle(titile);
					break;
				case 3:// 微信好友
					sendToWX(titile);
					break;
				}
			}
		}, 10);
	}

	/**
	 * Weibo outcomes only show a toast; unlike the QQ Zone listener, this activity stays open.
	 */
	private IUiListener qqWeiboListener = new IUiListener() {

		@Override
		public void onError(UiError e) {
			Toast.makeText(ThemeInfoActivity.this, "发表失败", Toast.LENGTH_SHORT)
					.show();
		}

		@Override
		public void onComplete(Object response) {
			Toast.makeText(ThemeInfoActivity.this, "发表成功", Toast.LENGTH_SHORT)
					.show();
		}

		@Override
		public void onCancel() {
			Toast.makeText(ThemeInfoActivity.this, "取消", Toast.LENGTH_SHORT)
					.show();
		}
	};

	/**
	 * 发布腾讯微博
	 * 
	 * @param activity
	 * @param content
	 */
	public void shareToWeiBo(final Activity activity, final String content) {
		// MainActivity.ready is called with the activity before the shared Tencent instance's
		// token is used to build the Weibo client.
		MainActivity.ready(activity);
		Weibo mWeibo = new Weibo(activity, MainActivity.mTencent.getQQToken());
		mWeibo.sendText(content, qqWeiboListener);
	}

	public void doShareToQzone(final Bundle params, final Activity activity) {
		final Activity temp = activity;
		// The QQ Zone call runs on a new background thread; its listener then shows a toast and
		// calls finish.
		new Thread(new Runnable() {
			@Override
			public void run() {
				MainActivity.mTencent
						.shareToQzone(temp, params, qZoneShareListener);
			}
		}).start();
	}

	/**
	 * 分享给微信好友
	 * 
	 * @param content
	 */
	public void sendToWX(String content) {
		// Sends plain text as both the object text and the description to a WeChat chat; the
		// transaction string tags the request.
		WXTextObject textObj = new WXTextObject();
		textObj.text = content;
		WXMediaMessage msg = new WXMediaMessage();
		msg.mediaObject = textObj;
		msg.description = content;
		SendMessageToWX.Req req = new SendMessageToWX.Req();
		req.transaction = "sendtofriend";
		req.message = msg;
		MainActivity.wxapi.sendReq(req);
	}

	/**
	 * 分享至朋友圈
	 * 
	 * @param content
	 */
	public void shareToFriendCircle(String content) {
		WXTextObject textObj = new WXTextObject();
		textObj.text = content;
		WXMediaMessage msg = new WXMediaMessage();
		msg.mediaObject = textObj;
		msg.description = content;
		SendMessageToWX.Req req = new SendMessageToWX.Req();
		req.transaction = "friendcircle";
		req.message = msg;
		// Same text message as sendToWX, but the timeline scene posts it to WeChat moments instead
		// of a chat.
		req.scene = SendMessageToWX.Req.WXSceneTimeline;
		MainActivity.wxapi.sendReq(req);
	}
}
