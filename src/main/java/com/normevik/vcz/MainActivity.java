/*
 * Main tabbed screen: on creation it registers the WeChat and QQ login clients, enables push,
 * builds the tab bar, shows the home tab, then starts an update check. A tab that needs login
 * calls back through Intent, which opens the login screen for a result; onActivityResult then
 * switches tabs based on the request code and the static isrefresh flag. The static mTencent and
 * wxapi are shared with other screens and are set only once this activity has been created.
 */
package com.normevik.vcz;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.normevik.account.AccountManager;
import com.normevik.tools.Util;
import com.normevik.vcz.my.LoginActivity;
import com.normevik.vcz.my.MycenterView;
import com.normevik.vcz.my.QQLoginUtil;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tencent.tauth.Tencent;
import com.umeng.message.PushAgent;
import com.umeng.message.UmengRegistrar;
import com.umeng.update.UmengUpdateAgent;
import com.umeng.update.UmengUpdateListener;
import com.umeng.update.UpdateResponse;
import com.umeng.update.UpdateStatus;

public class MainActivity extends BaseActivity implements MainIntentInterface {
	ImageView imageView;
	ImageView imageView_center_btn;
	MycenterView mycenterView;
	MainTabbar tabbar;

	public static final int LOGIN_START = 1;
	public static final int CHANGE_INFO = 2;
	public static TextView textView;
	public final int HOME = 0;
	public final int NEWS = 1;
	public final int PREFERENTIAL = 2;
	public final int MY = 3;
	int type;
	Intent intent;
	// QQ登陆
	public static Tencent mTencent;
	// 微信登陆
	public static IWXAPI wxapi;
	String msg = "";
	/**
	 * This class only clears the flag; while it is true, returning from requests 110, 220 or 330
	 * reloads the MY tab.
	 */
	public static boolean isrefresh = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main_layout);
		tabbar = new MainTabbar(this);
		// 注册到微信
		wxapi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", true);
		wxapi.registerApp("YOUR_WECHAT_APP_ID");
		mTencent = Tencent.createInstance("YOUR_QQ_APP_ID", this);
		PushAgent mPushAgent = PushAgent.getInstance(this);
		mPushAgent.enable();
		UmengRegistrar.getRegistrationId(this);
		init();
		updateApp();
	}

	private void init() {
		textView = (TextView) findViewById(R.id.main_my_text);
		tabbar.setInterface(this);
		GoToView(HOME);
		if (Util.IsEmpty(AccountManager.getInstance().getUserid())) {
			textView.setText("我的");
		} else {
			textView.setText("我的");
		}
	}

	public void GoToView(int i) {
		tabbar.switchTab(i);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
		case LOGIN_START:
			if (resultCode == RESULT_OK) {
				Toast.makeText(this, "登录成功!", Toast.LENGTH_SHORT).show();
				textView.setText("我的");
				GoToView(HOME);
			} else if (resultCode == RESULT_CANCELED) {
				// On cancel the tab bar returns to the tab held in type, which
				// startActivityForResult took from tabbar.type when the login screen was launched.
				tabbar.setTab(type);
			}
			break;
		case CHANGE_INFO:
			if (resultCode == RESULT_OK) {
				GoToView(MY);
				isrefresh = false;
			}
			break;
		// Requests 110, 220 and 330 share this handling, and it runs only while isrefresh is set.
		case 110:
			if (isrefresh) {
				GoToView(HOME);
				GoToView(MY);
				isrefresh = false;
			}
			break;
		case 220:
			if (isrefresh) {
				GoToView(HOME);
				GoToView(MY);
				isrefresh = false;
			}
			break;
		case 330:
			if (isrefresh) {
				GoToView(HOME);
				GoToView(MY);
				isrefresh = false;
			}
			break;
		default:
			break;
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back is always consumed by returning true; the activity finishes only if the user
		// confirms, and cancelling just dismisses the dialog.
		if (keyCode == KeyEvent.KEYCODE_BACK) { // 返回键先确认退出
			new AlertDialog.Builder(this).setTitle("提示信息").setMessage("确定退出微沧州吗？")
					.setPositiveButton("确定", new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							finish();
						}
					}).setNegativeButton("取消", new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {

						}
					}).show();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	private void updateApp() {
		UmengUpdateListener updateListener = new UmengUpdateListener() {
			@Override
			public void onUpdateReturned(int updateStatus, UpdateResponse updateInfo) {
				switch (updateStatus) {
				case UpdateStatus.Yes: // has update
					UmengUpdateAgent.showUpdateDialog(MainActivity.this, updateInfo);
					break;
				case UpdateStatus.No: // has no update


					break;
				case UpdateStatus.NoneWifi: // none wifi
					Alert("当前非WIFI连接模式，无法更新");
					break;
				case UpdateStatus.Timeout: // time out
					break;
				}
				// The listener unregisters itself after the first response, so later update checks
				// elsewhere do not run this handling.
				UmengUpdateAgent.setUpdateListener(null);
			}
		};
		UmengUpdateAgent.setUpdateListener(updateListener);
		UmengUpdateAgent.update(this);

	}

	@Override
	public void Intent(int i) {
		// This value is replaced at once: the overridden startActivityForResult below sets type
		// from tabbar.type after launching.
		type = i;
		startActivityForResult(new Intent().setClass(MainActivity.this,
				LoginActivity.class), LOGIN_START);
		overridePendingTransition(R.anim.sharelayout_down_in,
				R.anim.sharelayout_no_anim);

	}

	@Override
	public void startActivityForResult(Intent intent, int requestCode) {
		super.startActivityForResult(intent, requestCode);
		// Every request launched from this activity records the tab bar's current tab, which the
		// LOGIN_START cancel branch restores.
		type = tabbar.type;

	}

	/**
	 * Returns false while mTencent is not yet created. Otherwise it is true only for a valid
	 * session with an open ID; if not, it starts a QQ login and still returns false without
	 * waiting. context must be an Activity, because it is cast for the login call.
	 */
	public static boolean ready(Context context) {
		boolean ready = false;
		if (mTencent == null)
			return ready;
		ready = mTencent.isSessionValid()
				&& mTencent.getQQToken().getOpenId() != null;
		if (!ready) {
			QQLoginUtil qqLoginUtil = QQLoginUtil.getInstance();
			qqLoginUtil.initTencen(context);
			qqLoginUtil.qqLogin((Activity) context);
		}
		return ready;
	}

}
