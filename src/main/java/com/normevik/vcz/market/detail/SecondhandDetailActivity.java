/*
 * Shows one second-hand listing fetched by id. onCreate wires the views, reads the type, id and
 * title from the launching Intent, shows a loading prompt and starts a SecondhandDetailScene
 * request with this activity as its callback. OnSuccess stores the parsed SecondhandDetailDtos in
 * items and fills the text views and an image strip, while OnFailed and OnRetryClick drive the
 * LoadingHelper error and retry path. One onClick serves the title bar, the phone line and the
 * share popup's buttons, and share sends each target to Tencent Weibo, QZone or the WeChat helpers
 * in NewsInfoActivity.
 */
package com.normevik.vcz.market.detail;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.TextView;
import android.widget.Toast;

import com.normevik.network.NetSceneBase;
import com.normevik.network.OnSceneCallBack;
import com.normevik.network.UrlFactory;
import com.normevik.tools.Util;
import com.normevik.ui.view.LoadingHelper;
import com.normevik.ui.view.LoadingListener;
import com.normevik.vcz.BaseActivity;
import com.normevik.vcz.MainActivity;
import com.normevik.vcz.R;
import com.normevik.vcz.news.NewsInfoActivity;
import com.normevik.vcz.popup.ShareWindows;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.tencent.open.t.Weibo;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

import java.util.ArrayList;

public class SecondhandDetailActivity extends BaseActivity implements
		OnSceneCallBack, LoadingListener, OnClickListener {

	/**
	 * Listing kind from the "type" extra, defaulting to 0; setType maps 1 and 2 to fixed titles,
	 * and other values keep the title extra.
	 */
	int type;
	// 信息的在网上对应的id
	String id;

	boolean isBuyHouse;

	TextView textView_title;
	ImageButton button_back;

	ImageButton shareButtom;

	private ShareWindows shareWindows;

	/**
	 * Every QZone outcome closes this activity; cancel and success also show a toast, while an
	 * error closes it without one.
	 */
	private IUiListener qZoneShareListener = new IUiListener() {
		@Override
		public void onCancel() {
			Toast.makeText(SecondhandDetailActivity.this, "取消分享！",
					Toast.LENGTH_SHORT).show();
			finish();
		}

		@Override
		public void onError(UiError arg0) {
			finish();
		}

		@Override
		public void onComplete(Object arg0) {
			Toast.makeText(SecondhandDetailActivity.this, "分享成功！",
					Toast.LENGTH_SHORT).show();
			finish();
		}
	};

	// 腾讯微博
	private IUiListener qqWeiboListener = new IUiListener() {

		// Weibo outcomes only show a toast; unlike the QZone listener, none of them finishes the
		// activity.
		@Override
		public void onError(UiError arg0) {
			Toast.makeText(SecondhandDetailActivity.this, "发表失败",
					Toast.LENGTH_SHORT).show();
		}

		@Override
		public void onComplete(Object arg0) {
			Toast.makeText(SecondhandDetailActivity.this, "发表成功",
					Toast.LENGTH_SHORT).show();
		}

		@Override
		public void onCancel() {
			Toast.makeText(SecondhandDetailActivity.this, "取消",
					Toast.LENGTH_SHORT).show();
		}
	};

	/**
	 * Order matters: indexes 0 to 7 hold title, price, condition, address, time, description, user
	 * name and phone, and init and OnSuccess reach each field by its position in textViews.
	 */
	int[] ids = { R.id.second_markinfo_title, R.id.second_markinfo_price,
			R.id.second_markinfo_newold, R.id.second_markinfo_loc,
			R.id.second_markinfo_time, R.id.second_markinfo_info,
			R.id.second_markinfo_name, R.id.second_markinfo_phone };

	// 将所有的textView放入数组中，方便调用
	TextView[] textViews = new TextView[ids.length];

	LoadingHelper helper;
	Intent intent;
	SecondhandDetailDtos items;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.second_markinfo_layout);

		init();
	}

	LinearLayout imageLinearView;

	private void init() {
		for (int i = 0; i < ids.length; i++) {
			textViews[i] = (TextView) findViewById(ids[i]);
		}

		textView_title = (TextView) findViewById(R.id.top_title_textview);
		button_back = (ImageButton) findViewById(R.id.top_title_back_ibtn);
		button_back.setOnClickListener(this);

		shareButtom = (ImageButton) findViewById(R.id.top_title_share_ibtn);
		shareButtom.setOnClickListener(this);

		// The activity is passed as a click listener, and onClick handles the popup's button ids.
		shareWindows = new ShareWindows(this, this, 0);

		// Index 7 is the phone line; tapping it passes items.item.phone to Util.AlterPhone.
		textViews[7].setOnClickListener(this);

		imageLinearView = (LinearLayout) findViewById(R.id.second_markinfo_linear);

		helper = new LoadingHelper(this, findViewById(R.id.prompt_linear));
		helper.ShowLoading();
		helper.SetListener(this);

		// getIntentInfo must run after textView_title is found, and setType runs after it so that
		// type 1 or 2 overrides any title extra.
		getIntentInfo();
		setType();
		arrayImage = new ArrayList<ImageView>();

		// initWidth runs before getdata so that OnSuccess sizes the images with pixel values.
		initWidth();
		getdata();
	}

	ArrayList<ImageView> arrayImage;

	int imageWidth = 0;
	/**
	 * Holds 10 in dp until initWidth converts it to pixels, so read it only after that call.
	 */
	int imageRightMargin = 10;

	private void initWidth() {
		imageRightMargin = (int) TypedValue.applyDimension(
				TypedValue.COMPLEX_UNIT_DIP, imageRightMargin, getResources()
						.getDisplayMetrics());

		// Two square images plus one margin fill the screen width: at density 2 the margin becomes
		// 20 px, and on a 720 px screen each image is (720 - 20) / 2 = 350 px.
		imageWidth = (Util.GetScreenWidth(this) - imageRightMargin) / 2;
	}

	@Override
	public void onClick(View v) {
		Intent intent;
		String url;
		// Until a load succeeds, only back, opening the share popup and its cancel button act;
		// other taps return here.
		if (items == null && v.getId() != R.id.top_title_back_ibtn
				&& v.getId() != R.id.top_title_share_ibtn
				&& v.getId() != R.id.share_window_layout_cance_btn) {
			return;
		}
		switch (v.getId()) {
		case R.id.top_title_back_ibtn:

			finish();
			break;
		case R.id.top_title_share_ibtn:
			shareWindows
					.showAtLocation(
							(View) findViewById(R.id.second_markinfo_relative),
							Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);

			break;
		case R.id.share_window_layout_tencent_weibo: // 腾讯微博分享
			// The share, email, SMS and phone cases read items.item, which is set only by
			// OnSuccess; a tap before a successful load is ignored.
			url = UrlFactory.getShareURL();
			// Share codes 0 to 3 select Tencent Weibo, QZone, WeChat moments and WeChat; content
			// and url are used only by QZone.
			share(0, this,
					Util.parseShareContent(items.item.content),
					Util.parseShareTitle(items.item.title), url);
			break;
		case R.id.share_window_layout_qq_zone: // qq空间分享
			url = UrlFactory.getShareURL();

			share(1, this,
					Util.parseShareContent(items.item.content),
					Util.parseShareTitle(items.item.title), url);
			break;
		case R.id.share_window_layout_weixin_circle_btn: // 微信朋友圈分享
			url = UrlFactory.getShareURL();
			share(2, this,
					Util.parseShareContent(items.item.content),
					Util.parseShareTitle(items.item.title), url);

			break;
		case R.id.share_window_layout_weixin_btn: // 微信分享
			url = UrlFactory.getShareURL();

			share(3, this,
					Util.parseShareContent(items.item.content),
					Util.parseShareTitle(items.item.title), url);

			break;
		case R.id.share_window_layout_email_btn: // Email分享
			// The subject is the title passed through parseShareContent and the body is the raw
			// content; the user picks the mail app from a chooser.
			intent = new Intent(Intent.ACTION_SEND);
			intent.setType("plain/text");
			intent.putExtra(
					Intent.EXTRA_SUBJECT,
					Util.parseShareContent(items.item.title));
			intent.putExtra(Intent.EXTRA_TEXT, items.item.content);
			startActivityForResult(
					Intent.createChooser(intent, "请选择邮件发送软件"), 1001);
			break;
		case R.id.share_window_layout_msg_btn: // 短信息的分享
			// An empty smsto: address leaves the recipient to the messaging app; the body is the
			// parsed title.
			Uri smsToUri = Uri.parse("smsto:");
			Intent sendIntent = new Intent(Intent.ACTION_VIEW, smsToUri);
			sendIntent.putExtra("sms_body",
					Util.parseShareTitle(items.item.title));
			sendIntent.setType("vnd.android-dir/mms-sms");
			startActivityForResult(sendIntent, 1002);
			break;

		case R.id.share_window_layout_cance_btn:
			shareWindows.dismiss();
			break;

		case R.id.second_markinfo_phone:
			Util.AlterPhone(this, items.item.phone);
			break;
		}

	}

	private void getIntentInfo() {
		Intent intent = getIntent();
		type = intent.getIntExtra("type", 0);
		id = intent.getStringExtra("id");

		// Only a non-empty title extra replaces the layout's title.
		if (!Util.IsEmpty(intent.getStringExtra("title"))) {
			textView_title.setText(intent.getStringExtra("title"));
		}
	}

	/***
	 * 在上面显示这是二手货的那个类型
	 */
	private void setType() {
		if (type == 1) {
			textView_title.setText("二手转让");
		} else if (type == 2) {
			textView_title.setText("二手求购");
		}
	}

	/**
	 * Each call builds a new scene, and the response arrives in OnSuccess or OnFailed.
	 */
	private void getdata() {

		SecondhandDetailScene scenes = new SecondhandDetailScene();
		scenes.doScene(this, id);

	}

	@Override
	public void OnRetryClick() {
		helper.ShowLoading();
		getdata();
	}

	@Override
	public void OnFailed(int code, String info, NetSceneBase scene) {
		// Code -2 gets the helper's generic error view, and any other code shows the info text;
		// the helper's listener is this activity, so a retry from it calls OnRetryClick.
		if (code == -2) {
			helper.ShowError();
		} else {
			helper.ShowErrorInfo(info);
		}
	}

	@Override
	public void OnSuccess(Object obj, NetSceneBase scene) {
		helper.Hide();

		// items becomes non-null here, which lets the other onClick branches act.
		items = (SecondhandDetailDtos) obj;

		textViews[0].setText(items.item.title);
		textViews[1].setText(items.item.price);
		textViews[2].setText(Util.IsEmpty(items.item.new_old) ? "新旧暂无"
				: items.item.new_old);
		textViews[3].setText("地址:"
				+ (Util.IsEmpty(items.item.address) ? "地点暂无"
						: items.item.address));
		textViews[4].setText("发布时间:" +items.item.ctime);

		// The description is rendered as HTML, so markup in content is interpreted rather than
		// shown as text.
		textViews[5].setText(Html.fromHtml(items.item.content));

		textViews[6].setText(items.item.username);
		textViews[7].setText("电话:" + items.item.phone);

		// An empty pic hides the image strip; otherwise pic holds one URL or several separated by
		// ';'.
		if (Util.IsEmpty(items.item.pic)) {
			imageLinearView.setVisibility(View.GONE);
		}
		else {
			imageLinearView.setVisibility(View.VISIBLE);
			String pic = items.item.pic;
			if(pic.contains(";"))
			{
			// For "a.jpg;b.jpg" two views are added, the first with a right margin; split drops
			// trailing empty strings, so "a.jpg;" yields one view.
			String[] pics = pic.split(";");
			
			if (pics != null) {
				for (int i = 0; i < pics.length; i++) {
					ImageView imageView = new ImageView(this);
					LayoutParams layoutParams = new LayoutParams(imageWidth,
							imageWidth);
					// 如果不是最后一项的话就添加右边距配置。
					if (i != pics.length - 1) {
						// Only the last image has no right margin, so a pair fits exactly in
						// imageWidth * 2 + imageRightMargin.
						layoutParams.rightMargin = imageRightMargin;
					}
					imageView.setLayoutParams(layoutParams);
					imageView.setScaleType(ScaleType.CENTER_CROP);
					imageView.setOnClickListener(new OnClickListener() {

						@Override
						public void onClick(View v) {

						}
					});
					// ImageLoader loads each URL into its view asynchronously; arrayImage keeps
					// the views in display order.
					ImageLoader.getInstance().displayImage(pics[i], imageView);
					arrayImage.add(imageView);
					imageLinearView.addView(imageView);
				}
			}
			}
			else
			{
				// A value without ';' is taken as a single URL and gets one view with no margin.
				ImageView imageView = new ImageView(this);
				LayoutParams layoutParams = new LayoutParams(imageWidth,
						imageWidth);
				imageView.setLayoutParams(layoutParams);
				imageView.setScaleType(ScaleType.CENTER_CROP);
				imageView.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {

					}
				});
				ImageLoader.getInstance().displayImage(pic, imageView);
				arrayImage.add(imageView);
				imageLinearView.addView(imageView);
			}

		}
	}

	public void share(final int type, final Activity activity,
			final String content, final String titile, final String targetUrl) {
		// The Handler is bound to the calling thread's looper, which is the UI thread when called
		// from onClick; 10 ms later the runnable dismisses the popup and dispatches, after the
		// click has returned.
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				shareWindows.dismiss();
				switch (type) {
				case 0:
					shareToWeiBo(activity, titile);
					break;
				case 1:
					shareToQZon(activity, content, titile, targetUrl);
					break;
				case 2:
					NewsInfoActivity.shareToFriendCircle(activity, titile);
					break;
				case 3:
					NewsInfoActivity.sendToWX(activity, titile);
					break;
				default:
					break;
				}
			}
		}, 10);

	}

	public void shareToWeiBo(Activity activity, String content) {
		// MainActivity.ready is called before mTencent's token is read; the posted text is the
		// parsed title passed in by share.
		MainActivity.ready(activity);
		Weibo mWeibo = new Weibo(this, MainActivity.mTencent.getQQToken());
		mWeibo.sendText(content, qqWeiboListener);
	}

	public void shareToQZon(Activity activity, String content, String titile,
			String targetUrl) {
		Bundle params = new Bundle();
		// The bundle carries the title, summary, link and an empty image list, with req_type set
		// to 0.
		params.putInt("req_type", 0);
		// 标题
		params.putString("title", titile);
		// 摘要
		params.putString("summary", content);
		// 内容地址
		params.putString("targetUrl", targetUrl);
		// 分享的图片 URL
		ArrayList<String> imageUrls = new ArrayList<String>();
		params.putStringArrayList("imageUrl", imageUrls);
		doShareToQzone(params, activity); 
	}

	public void doShareToQzone(final Bundle params, final Activity temp) {
		// The QZone call runs on a new thread, and its result goes to qZoneShareListener, which
		// finishes this activity.
		new Thread(new Runnable() {
			@Override
			public void run() {
				MainActivity.mTencent.shareToQzone(temp, params,
						qZoneShareListener);
			}
		}).start();
	}

}
