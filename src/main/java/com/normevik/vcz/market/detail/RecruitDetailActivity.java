/*
 * Shows one recruitment posting. onCreate binds the views, reads the posting id from the launching
 * intent and starts a RecruitDetailScene. Its OnSuccess callback stores the parsed
 * RecruitDetailDtos in infoItems and fills the views, while OnFailed shows an error that
 * OnRetryClick can reload. Until infoItems is set, onClick ignores every view except the back
 * button, so sharing and dialling work only after a successful load. The share popup's button ids
 * are handled in onClick: SMS and email are sent directly, while the other buttons go through
 * share(), which closes the popup after a short delay and calls the Weibo, Qzone or WeChat helper.
 */
package com.normevik.vcz.market.detail;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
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

public class RecruitDetailActivity extends BaseActivity implements
		LoadingListener, OnSceneCallBack, android.view.View.OnClickListener {

	ImageButton button_back, shareButton;
	TextView textView_title, ctimeView;

	/**
	 * Posting id taken from the intent extra "id" and appended to the request path; it is null
	 * when the extra is absent.
	 */
	String id;
	private ShareWindows shareWindows;
	LoadingHelper helper;

	/**
	 * Null until the first successful load; onClick uses this as its guard against reading item
	 * before data exists.
	 */
	RecruitDetailDtos infoItems;

	ImageView imageView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.jobinfo_invite_layout);
		init();
	}

	private void init() {
		this.button_back = ((ImageButton) findViewById(R.id.top_title_back_ibtn));
		this.button_back.setOnClickListener(this);
		this.textView_title = ((TextView) findViewById(R.id.top_title_textview));
		this.textView_title.setText("招聘");
		this.shareWindows = new ShareWindows(this, this, 0);
		this.shareButton = ((ImageButton) findViewById(R.id.top_title_share_ibtn));
		this.shareButton.setOnClickListener(this);
		// ids and textViews are field initializers, so both exist before onCreate; textViews[i] is
		// the view for ids[i], and OnSuccess relies on that index order.
		for (int i = 0; i < this.ids.length; i++) {
			textViews[i] = (TextView) findViewById(this.ids[i]);
		}
		ctimeView = (TextView) findViewById(R.id.jobinfo_layout_textview_ctime);
		// Index 10 in ids is the phone view, so a tap on it reaches the
		// jobinfo_layout_textview_phone case in onClick.
		this.textViews[10].setOnClickListener(this);
		helper = new LoadingHelper(this, findViewById(R.id.prompt_linear));
		// Loading is shown before the request starts; SetListener routes the helper's retry action
		// to OnRetryClick.
		helper.ShowLoading();
		helper.SetListener(this);
		imageView = (ImageView) findViewById(R.id.jobinfo_layout_image);
		imageView.setOnClickListener(this);

		// The id must be read before getdata, because getdata puts it into the request URL.
		getIntentInfo();
		getdata();

	}

	@Override
	public void onClick(View v) {
		// Before data arrives, every click except back returns here, including all share-popup
		// buttons and the phone view.
		if (infoItems == null && v.getId() != R.id.top_title_back_ibtn) {
			return;
		}
		switch (v.getId()) {
		case R.id.top_title_back_ibtn:
			finish();
			break;
		case R.id.share_window_layout_msg_btn: // 短信分享
			Uri smsToUri = Uri.parse("smsto:");
			Intent sendIntent = new Intent(android.content.Intent.ACTION_VIEW,
					smsToUri);
			sendIntent.putExtra("sms_body",
					Util.parseShareTitle(infoItems.item.title));
			sendIntent.setType("vnd.android-dir/mms-sms");
			startActivityForResult(sendIntent, 1002);
			break;
		case R.id.share_window_layout_email_btn: // 邮件
			Intent email = new Intent(android.content.Intent.ACTION_SEND);
			// 設置郵件格式
			email.setType("plain/text");
			// 設置郵件默認標題
			email.putExtra(android.content.Intent.EXTRA_SUBJECT,
					Util.parseShareContent(infoItems.item.title));
			// 設置要默認發送的內容
			email.putExtra(android.content.Intent.EXTRA_TEXT,
					infoItems.item.content);
			// 調用系統的郵件系統
			startActivityForResult(
					Intent.createChooser(email, "请选择邮件发送软件"), 1001);
			break;
		case R.id.top_title_share_ibtn:
			shareWindows.showAtLocation(
					(View) findViewById(R.id.job_invite_relative),
					Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0,
					0);
			break;

		case R.id.share_window_layout_qq_zone:
			// The first argument selects the share target in share(): 0 Weibo, 1 Qzone, 2 WeChat
			// moments, 3 WeChat friend.
			share(1, this,
					Util.parseShareContent(infoItems.item.content),
					Util.parseShareTitle(infoItems.item.title),
					UrlFactory.getShareURL());
			break;

		case R.id.share_window_layout_tencent_weibo:
			share(0, this,
					Util.parseShareContent(infoItems.item.content),
					Util.parseShareTitle(infoItems.item.title),
					UrlFactory.getShareURL());
			break;

		case R.id.share_window_layout_weixin_circle_btn:// 朋友圈
			share(2, this,
					Util.parseShareContent(infoItems.item.content),
					Util.parseShareTitle(infoItems.item.title),
					UrlFactory.getShareURL());
			break;

		case R.id.share_window_layout_weixin_btn:// 微信好友
			share(3, this,
					Util.parseShareContent(infoItems.item.content),
					Util.parseShareTitle(infoItems.item.title),
					UrlFactory.getShareURL());
			break;
		case R.id.share_window_layout_cance_btn:// 取消
			shareWindows.dismiss();
			break;
		case R.id.jobinfo_layout_textview_phone:
			Util.AlterPhone(this, (infoItems.item.phone));
			break;
		default:
			break;
		}

	}

	private void getIntentInfo() {
		id = getIntent().getStringExtra("id");
	}

	private void getdata() {
		RecruitDetailScene scene = new RecruitDetailScene();
		scene.doScene(this, id);
	}

	/**
	 * Order matters: OnSuccess writes by index, e.g. index 1 gets salary, index 10 the phone line
	 * and index 11 the company introduction.
	 */
	int[] ids = { R.id.jobinfo_layout_textview_company_title,
			R.id.jobinfo_layout_textview_money, R.id.jobinfo_layout_textview_add,
			R.id.jobinfo_layout_textview_company_name,
			R.id.jobinfo_layout_textview_time, R.id.jobinfo_layout_textview_info,
			R.id.jobinfo_layout_textview_edu, R.id.jobinfo_layout_textview_num,
			R.id.jobinfo_layout_textview_exp, R.id.jobinfo_layout_textview_people,
			R.id.jobinfo_layout_textview_phone,
			R.id.jobinfo_layout_textview_campanyinfo, };

	TextView[] textViews = new TextView[ids.length];

	@Override
	public void OnFailed(int code, String info, NetSceneBase netScene) {
		// Code -2 shows the helper's generic error view; any other code shows a data-parsing error
		// message.
		if (code == -2) {
			helper.ShowError();
		} else
			helper.ShowErrorInfo("数据解析出错");
	}

	@Override
	public void OnSuccess(Object data, NetSceneBase netScene) {
		helper.Hide();
		infoItems = (RecruitDetailDtos) data;
		textViews[0].setText(infoItems.item.title);
		textViews[1].setText(infoItems.item.salary);
		textViews[2].setText(infoItems.item.address);
		textViews[3].setText(infoItems.item.companyName);
		textViews[4].setText(infoItems.item.ctime);
		// content and introduce are rendered as HTML, with a "none" placeholder when empty, as is
		// education below.
		textViews[5]
				.setText(Html.fromHtml(Util.IsEmpty(infoItems.item.content) ? "暂无"
						: infoItems.item.content));
		textViews[6]
				.setText(Util.IsEmpty(infoItems.item.education) ? "暂无"
						: infoItems.item.education);
		textViews[7].setText(infoItems.item.num);
		textViews[8].setText(infoItems.item.exp);

		textViews[9].setText(infoItems.item.publisher);
		textViews[10].setText("电话:" + infoItems.item.phone);
		textViews[11]
				.setText(Html.fromHtml(Util.IsEmpty(infoItems.item.introduce) ? "暂无"
						: infoItems.item.introduce));

		ctimeView.setText("发布时间:" + infoItems.item.ctime);

		if (Util.IsEmpty(infoItems.item.pic)) {
			imageView.setVisibility(View.GONE);
		} else {
			imageView.setVisibility(View.GONE);
			String pic = infoItems.item.pic;
			// Only the first of several semicolon-separated URLs is loaded, e.g. "a.jpg;b.jpg"
			// becomes "a.jpg".
			if (pic.contains(";")) {
				pic = pic.split(";")[0];
			}

			ImageLoader.getInstance().displayImage(pic, imageView);
		}
	}

	@Override
	public void OnRetryClick() {
		// Shows the loading view again and sends a fresh request with the same id.
		helper.ShowLoading();
		getdata();
	}

	public void share(final int type, final Activity activity,
			final String content, final String titile, final String targetUrl) {
		// The Handler is created on the calling thread, which is the UI thread when called from
		// onClick; after 10 ms the popup is dismissed and then the chosen target runs.
		Handler handler = new Handler();
		handler.postDelayed(new Runnable() {

			@Override
			public void run() {

				shareWindows.dismiss();

				// Types 0, 2 and 3 use only the title; content and targetUrl reach only the Qzone
				// share.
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

	/** 腾讯微博 listener */
	private IUiListener qqWeiboListener = new IUiListener() {

		@Override
		public void onError(UiError arg0) {
			Toast.makeText(RecruitDetailActivity.this, "发表失败", Toast.LENGTH_SHORT)
					.show();
		}

		@Override
		public void onComplete(Object arg0) {
			Toast.makeText(RecruitDetailActivity.this, "发表成功", Toast.LENGTH_SHORT)
					.show();
		}

		@Override
		public void onCancel() {
			Toast.makeText(RecruitDetailActivity.this, "取消", Toast.LENGTH_SHORT)
					.show();
		}
	};

	public void shareToWeiBo(Activity activity, String content) {
		// ready is called before the token is read from MainActivity.mTencent.
		MainActivity.ready(activity);
		Weibo mWeibo = new Weibo(this, MainActivity.mTencent.getQQToken());
		mWeibo.sendText(content, qqWeiboListener);
	}

	/**
	 * Every outcome (cancel, error or success) finishes this activity, after a toast for cancel
	 * and success.
	 */
	private IUiListener qZoneShareListener = new IUiListener() {

		@Override
		public void onCancel() {
			Toast.makeText(RecruitDetailActivity.this, "取消分享！", Toast.LENGTH_SHORT)
					.show();
			finish();
		}

		@Override
		public void onError(UiError e) {
			finish();
		}

		@Override
		public void onComplete(Object response) {
			Toast.makeText(RecruitDetailActivity.this, "分享成功！", Toast.LENGTH_SHORT)
					.show();
			finish();
		}
	};

	public void shareToQZon(Activity activity, String content, String titile,
			String targetUrl) {
		final Bundle params = new Bundle();
		params.putInt("req_type", 0);
		params.putString("title", /* 分享的标题 */titile);
		params.putString("summary", /* 分享的内容 */content);
		params.putString("targetUrl", /* 点击后跳转的连接 */
				targetUrl);
		// The image list is passed empty, so the Qzone share carries only title, summary and link.
		ArrayList<String> imageUrls = new ArrayList<String>();

		params.putStringArrayList("imageUrl", imageUrls);
		doShareToQzone(params, activity);
	}

	public void doShareToQzone(final Bundle params, final Activity temp) {
		// shareToQzone runs on a new background thread; results arrive through qZoneShareListener.
		new Thread(new Runnable() {
			@Override
			public void run() {
				MainActivity.mTencent.shareToQzone(temp, params, qZoneShareListener);
			}
		}).start();
	}

}
