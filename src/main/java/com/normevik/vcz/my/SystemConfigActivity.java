/*
 * Runs the settings screen: back closes it, five text entries open notification, password,
 * feedback and about screens or start an update check, and logout asks for confirmation first.
 * Confirmed logout clears the account through AccountManager, resets push tags on a background
 * thread, updates MainActivity's static login label and refresh flag, and closes the screen. The
 * update check shows a progress dialog, registers a listener with UmengUpdateAgent and then starts
 * the check; the listener dismisses the dialog and reports the result.
 */
package com.normevik.vcz.my;

import android.app.AlertDialog.Builder;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import com.normevik.account.AccountManager;
import com.normevik.tools.Util;
import com.normevik.vcz.BaseActivity;
import com.normevik.vcz.MainActivity;
import com.normevik.vcz.R;
import com.umeng.message.PushAgent;
import com.umeng.message.tag.TagManager;
import com.umeng.update.UmengUpdateAgent;
import com.umeng.update.UmengUpdateListener;
import com.umeng.update.UpdateResponse;

public class SystemConfigActivity extends BaseActivity implements OnClickListener {
	private TextView updateView, remindView, alterPwView, feedBackView,
			aboutUsView;

	ImageButton button_back;

	TextView textView_title;

	MyScrollView myScrollView;

	Button btn_logout;

	/**
	 * One Intent is shared by every navigation entry; onClick retargets it with setClass before
	 * each startActivity.
	 */
	Intent intent = new Intent();

	ProgressDialog dialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.mycenter_systemconfig_layout);
		find();
	}

	private void find() {
		button_back = (ImageButton) findViewById(R.id.top_title_back_ibtn);

		button_back.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				SystemConfigActivity.this.finish();
			}
		});

		textView_title = (TextView) findViewById(R.id.top_title_textview);
		textView_title.setText("设置");

		btn_logout = (Button) findViewById(R.id.btn_logout);

		btn_logout.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Builder builder = new Builder(SystemConfigActivity.this);
				builder.setTitle("提示信息");
				builder.setMessage("确定注销登录吗?");
				builder.setPositiveButton("确定",
						new DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface dialog,
									int which) {

								AccountManager.getInstance().Logout();
								final PushAgent mPushAgent = PushAgent
										.getInstance(SystemConfigActivity.this);
								// The tag reset runs off the UI thread; any exception is only
								// printed, so logout completes even if the reset fails.
								new Thread() {
									@Override
									public void run() {
										try {
											TagManager tagM = mPushAgent
													.getTagManager();
											tagM.reset();
										} catch (Exception e) {
											e.printStackTrace();
										}
									}
								}.start();
								// Static members of MainActivity, written directly so that screen
								// shows the logged-out label and has isrefresh raised.
								MainActivity.textView.setText("登录");
								MainActivity.isrefresh = true;
								finish();
							}

						});
				builder.setNegativeButton("取消", null);
				builder.show();
			}
		});

		remindView = (TextView) findViewById(R.id.systemconfig_remind);
		alterPwView = (TextView) findViewById(R.id.systemconfig_alterpw);
		feedBackView = (TextView) findViewById(R.id.systemconfig_feedback);
		aboutUsView = (TextView) findViewById(R.id.systemconfig_aboutus);
		updateView = (TextView) findViewById(R.id.systemconfig_update);

		remindView.setOnClickListener(this);
		alterPwView.setOnClickListener(this);
		feedBackView.setOnClickListener(this);
		aboutUsView.setOnClickListener(this);
		updateView.setOnClickListener(this);
	}

	private void updateApp() {
		dialog = new ProgressDialog(this);
		dialog.setTitle("请稍后......");
		dialog.setMessage("检查更新中......");
		dialog.show();

		UmengUpdateListener updateListener = new UmengUpdateListener() {
			@Override
			public void onUpdateReturned(int updateStatus,
					UpdateResponse updateInfo) {
				switch (updateStatus) {
				case 0: // has update
					dialog.dismiss();
					UmengUpdateAgent.showUpdateDialog(SystemConfigActivity.this, updateInfo);
					break;
				case 1: // has no update
					dialog.dismiss();
					// Adds the installed version name from Util to the up-to-date message.
					Alert("当前已是最新版本,版本号："+Util.getAppVersionName(SystemConfigActivity.this));
					break;
				case 2: // none wifi
					dialog.dismiss();
					Alert("当前非WIFI连接模式，无法更新");
					break;
				case 3: // time out
					dialog.dismiss();
					Alert("网络连接超时");
					break;
				}
				// Unregisters itself after any status, so later update checks do not call back
				// into this activity.
				UmengUpdateAgent.setUpdateListener(null);
			}
		};
		UmengUpdateAgent.setUpdateListener(updateListener); // 设置友盟更新监听器

		// The listener is registered before the check starts, since results arrive only through
		// it.
		UmengUpdateAgent.update(this);
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		// Only the five entries registered in find reach this method; other ids fall to default
		// and do nothing.
		switch (id) {
		case R.id.systemconfig_remind:
			intent.setClass(this, MycenterNotifyActivity.class);
			startActivity(intent);
			break;
		case R.id.systemconfig_alterpw:
			intent.setClass(this, ChangePasswordActivity.class);
			startActivity(intent);
			break;
		case R.id.systemconfig_feedback:
			intent.setClass(this, FeedBackActivity.class);
			startActivity(intent);
			break;
		case R.id.systemconfig_aboutus:
			intent.setClass(this, MycenterAboutus.class);
			startActivity(intent);
			break;
		case R.id.systemconfig_update:

			updateApp();
			break;
		default:
			break;
		}
	}
}
