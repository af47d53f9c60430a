/*
 * Shows one job-seeking post fetched by id and lets the user call the poster or share the post.
 * onCreate binds the views, reads the "id" extra and starts ApplyJobDetailScene with this activity
 * as the callback. OnSuccess stores the parsed ApplyJobDetailDtos in infoItems and fills the
 * views, while OnFailed and OnRetryClick drive the LoadingHelper prompt. Taps in the share window
 * go through onClick into share, which picks a target by an integer code and hands off to the
 * Tencent or NewsInfoActivity helpers.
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
import android.view.View.OnClickListener;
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

public class ApplyJobDetailActivity extends BaseActivity implements
		LoadingListener, OnSceneCallBack, OnClickListener {
	String id;
	LoadingHelper helper;
	ApplyJobDetailDtos infoItems;
	/**
	 * Order matters: textViews[i] is bound to ids[i], and init and OnSuccess address views by
	 * these indexes, so index 10 is the phone line and index 8 the description.
	 */
	int[] ids = new int[] { R.id.jobappley_layout_title,
			R.id.jobappley_layout_salary, R.id.jobappley_layout_education,
			R.id.jobappley_layout_sex, R.id.jobappley_layout_age,
			R.id.jobappley_layout_loc, R.id.jobappley_layout_time,
			R.id.jobappley_layout_need, R.id.jobappley_layout_info,
			R.id.jobappley_layout_name, R.id.jobappley_layout_phone };
	/**
	 * Sized from ids so both arrays always have the same length; the entries stay null until init
	 * runs.
	 */
	TextView[] textViews = new TextView[ids.length];
	ImageButton button_back;
	TextView textView_title;
	TextView publishTimeView;
	ImageButton shareButton;
	ImageView imageView;
	private ShareWindows shareWindows;// 分享视图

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
		publishTimeView = (TextView) findViewById(R.id.jobappley_layout_ctime);
		textView_title = (TextView) findViewById(R.id.top_title_textview);
		textView_title.setText("求职");
		button_back = (ImageButton) findViewById(R.id.top_title_back_ibtn);
		button_back.setOnClickListener(this);
		shareButton = (ImageButton) findViewById(R.id.top_title_share_ibtn);
		shareButton.setOnClickListener(this);
		// Passing this as the listener sends the share window's button taps into onClick below.
		shareWindows = new ShareWindows(this, this, 0);
		helper = new LoadingHelper(this, findViewById(R.id.prompt_linear));
		// The loading prompt shows before the request starts; OnSuccess hides it and OnFailed
		// swaps it for an error view.
		helper.ShowLoading();
		helper.SetListener(this);
		// The phone line is the only text view with a click listener; onClick uses it to start the
		// phone prompt.
		textViews[10].setOnClickListener(this);
		imageView = (ImageView) findViewById(R.id.jobapply_layout_image);
		imageView.setOnClickListener(this);
		// The id must be read before getdata, because the scene builds its request URL from it.
		getIntentInfo();
		getdata();
	}

	/**
	 * Phone and share cases read infoItems, which is null until OnSuccess runs; those taps are
	 * ignored until loading finishes.
	 */
	@Override
	public void onClick(View v) {
		if (infoItems == null && v.getId() != R.id.top_title_back_ibtn
				&& v.getId() != R.id.top_title_share_ibtn && v.getId() != R.id.share_window_layout_cance_btn) {
			return;
		}
		// The codes passed to share pick the target: 0 sends Weibo text, 1 posts to QQ Zone, 2
		// calls NewsInfoActivity.shareToFriendCircle and 3 calls NewsInfoActivity.sendToWX.
		switch (v.getId()) {
		case R.id.jobappley_layout_phone:
			Util.AlterPhone(this, infoItems.item.phone);
			break;
		case R.id.share_window_layout_weixin_btn:
			share(3, this, Util.parseShareContent(infoItems.item.content), Util.parseShareTitle(infoItems.item.title),
					UrlFactory.getShareURL());
			break;
		case R.id.share_window_layout_weixin_circle_btn:
			share(2, this, Util.parseShareContent(infoItems.item.content), Util.parseShareTitle(infoItems.item.title),
					UrlFactory.getShareURL());
			break;
		case R.id.share_window_layout_cance_btn:
			shareWindows.dismiss();
			break;
		case R.id.share_window_layout_qq_zone:
			share(1, this, Util.parseShareContent(infoItems.item.content), Util.parseShareTitle(infoItems.item.title),
					UrlFactory.getShareURL());
			break;
		case R.id.share_window_layout_tencent_weibo:
			share(0, this, Util.parseShareContent(infoItems.item.content), Util.parseShareTitle(infoItems.item.title),
					UrlFactory.getShareURL());
			break;
		case R.id.share_window_layout_msg_btn:
			// A "smsto:" URI with no number opens a message composer that has only the body
			// filled, here the post title.
			Uri smsToUri = Uri.parse("smsto:");
			Intent sendIntent = new Intent(Intent.ACTION_VIEW, smsToUri);
			sendIntent.putExtra("sms_body", Util.parseShareTitle(infoItems.item.title));
			sendIntent.setType("vnd.android-dir/mms-sms");
			startActivityForResult(sendIntent, 1002);
			break;
		case R.id.share_window_layout_email_btn:
			Intent email = new Intent(Intent.ACTION_SEND);
			email.setType("plain/text");
			email.putExtra(Intent.EXTRA_SUBJECT, Util.parseShareContent(infoItems.item.title));
			email.putExtra(Intent.EXTRA_TEXT, infoItems.item.content);
			// Wrapping the intent in a chooser lets the user pick the mail app. Request codes 1001
			// and 1002 tell the email and SMS launches apart.
			startActivityForResult(Intent.createChooser(email, "请选择邮件发送软件"),
					1001);
			break;
		case R.id.top_title_back_ibtn:
			finish();
			break;
		case R.id.top_title_share_ibtn:
			// The popup is anchored at the bottom centre of the root layout with zero offsets.
			shareWindows.showAtLocation((View) findViewById(R.id.applyjob_relative), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
			break;
		default:
			break;
		}

	}

	/**
	 * If the starting intent has no "id" extra, id stays null and the request path becomes
	 * "ApplyJob/null" through string concatenation.
	 */
	private void getIntentInfo() {
		id = getIntent().getStringExtra("id");
	}

	private void getdata() {
		ApplyJobDetailScene scene = new ApplyJobDetailScene();
		scene.doScene(this, id);
	}

	@Override
	public void OnFailed(int status, String info, NetSceneBase netScene) {
		// Status -2 gets the generic error view. Any other failure shows the message text that the
		// scene supplies.
		if (status == -2) {
			helper.ShowError();
		} else {
			helper.ShowErrorInfo(info);
		}
	}

	@Override
	public void OnSuccess(Object data, NetSceneBase netScene) {
		helper.Hide();
		// Assigning infoItems here is what unblocks the phone and share taps that onClick guards.
		infoItems = (ApplyJobDetailDtos) data;
		textViews[0].setText(infoItems.item.title);
		textViews[1].setText(infoItems.item.salary);
		// Empty education, job requirements and description fall back to placeholder text. The
		// other fields are shown as received, even when empty.
		textViews[2]
				.setText(Util.IsEmpty(infoItems.item.education) ? "学历暂无" : infoItems.item.education);
		textViews[3].setText(infoItems.item.sex);
		textViews[4].setText(infoItems.item.age);
		textViews[5].setText(infoItems.item.address);
		textViews[6].setText(infoItems.item.ctime);
		// jobNeed and content are rendered as HTML, so any markup from the server is formatted
		// rather than shown raw.
		textViews[7].setText(Html.fromHtml(Util.IsEmpty(infoItems.item.jobNeed) ? "暂无" : infoItems.item.jobNeed));
		textViews[8].setText(Html.fromHtml(Util.IsEmpty(infoItems.item.content) ? "暂无": infoItems.item.content));
		textViews[9].setText(infoItems.item.name);
		textViews[10].setText("电话: " + infoItems.item.phone);
		publishTimeView.setText("发布时间:" + infoItems.item.ctime);

		System.out.println(Util.IsEmpty(infoItems.item.pic));
		System.out.println("+" + infoItems.item.pic + "+");
		// pic may hold several URLs joined by ";", and only the first is shown: "a.jpg;b.jpg"
		// loads a.jpg. An empty value hides the image view.
		if (Util.IsEmpty(infoItems.item.pic)) {
			imageView.setVisibility(View.GONE);
		} else {
			imageView.setVisibility(View.VISIBLE);
			String pic = infoItems.item.pic;
			
			if (pic.contains(";")) {
				 pic = pic.split(";")[0];
			}
			ImageLoader.getInstance().displayImage(pic, imageView);
		}

	}

	@Override
	public void OnRetryClick() {
		// Restores the loading view and sends a fresh request through a new scene object.
		helper.ShowLoading();
		getdata();
	}
	
	/**
	 * Every QQ Zone outcome closes this activity, including cancel and error; only cancel and
	 * success show a toast first.
	 */
	private IUiListener qZoneShareListener = new IUiListener() {

		@Override
		public void onCancel() {
			Toast.makeText(ApplyJobDetailActivity.this, "取消分享！", Toast.LENGTH_SHORT)
					.show();
			finish();
		}

		@Override
		public void onError(UiError e) {
			finish();
		}

		@Override
		public void onComplete(Object response) {
			Toast.makeText(ApplyJobDetailActivity.this, "分享成功！", Toast.LENGTH_SHORT)
					.show();
			finish();
		}
	};
	
	/**
	 * Runs the chosen share 10 ms later through a Handler bound to the calling thread's looper,
	 * and always dismisses the share window first. Any code other than 0 to 3 only dismisses the
	 * window. content and targetUrl are used only by the QQ Zone path.
	 */
	public void share(final int type, final Activity activity, final String content, final String titile, final String targetUrl) {
		Handler handler = new Handler();
		handler.postDelayed(new Runnable() {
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
				}
			}
		}, 10);
	}
	
	/**
	 * Unlike the QQ Zone listener, each outcome here only shows a toast and leaves the activity
	 * open.
	 */
	private IUiListener qqWeiboListener = new IUiListener() {

		@Override
		public void onError(UiError arg0) {
			Toast.makeText(ApplyJobDetailActivity.this, "发表失败", Toast.LENGTH_SHORT).show();

		}

		@Override
		public void onComplete(Object arg0) {
			Toast.makeText(ApplyJobDetailActivity.this, "发表成功", Toast.LENGTH_SHORT).show();
		}

		@Override
		public void onCancel() {
			Toast.makeText(ApplyJobDetailActivity.this, "取消", Toast.LENGTH_SHORT).show();
		}
	};
	
	/**
	 * The parameter named content receives the title from share. MainActivity.ready is called
	 * before the token is read from the shared MainActivity.mTencent instance, and that order is
	 * kept here.
	 */
	public void shareToWeiBo(Activity activity, String content) {
		MainActivity.ready(activity);
		Weibo mWeibo = new Weibo(this, MainActivity.mTencent.getQQToken());
		mWeibo.sendText(content,
				qqWeiboListener);
	}
	
	/**
	 * Builds the QQ Zone request bundle from the title, the summary taken from content, the share
	 * URL and an empty image URL list, with req_type set to 0.
	 */
	public void shareToQZon(Activity activity, String content, String titile, String targetUrl) {
		final Bundle params = new Bundle();
		params.putInt("req_type", 0);
		params.putString("title", titile);
		params.putString("summary", content);
		params.putString("targetUrl", targetUrl);
		ArrayList<String> imageUrls = new ArrayList<String>();
		params.putStringArrayList("imageUrl", imageUrls);
		doShareToQzone(params, activity);
	}
	
	/**
	 * Each share starts a new thread for the SDK call. Its result arrives at qZoneShareListener,
	 * which finishes this activity.
	 */
	public void doShareToQzone(final Bundle params, final Activity activity){
        new Thread(new Runnable() {

            @Override
            public void run() {
                MainActivity.mTencent.shareToQzone(activity, params, qZoneShareListener);
            }
        }).start();
    }
}
