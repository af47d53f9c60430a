/*
 * Signs the user in with account and password, or hands off to QQ or WeChat login. A typed login
 * runs DoLoginScene behind a progress dialog. OnSuccess stores the returned profile in
 * AccountManager, tags the push agent with the user's community on a background thread, sets
 * RESULT_OK and closes with a slide-down animation. WeChat success arrives as a broadcast that
 * closes the screen, so the receiver registered in onCreate must be unregistered in onDestroy.
 */
package com.normevik.vcz.my;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.normevik.account.AccountManager;
import com.normevik.model.LoginItems;
import com.normevik.model.SnsLoginItems;
import com.normevik.network.NetSceneBase;
import com.normevik.network.OnSceneCallBack;
import com.normevik.tools.Util;
import com.normevik.vcz.BaseActivity;
import com.normevik.vcz.MainActivity;
import com.normevik.vcz.R;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.umeng.message.PushAgent;
import com.umeng.message.tag.TagManager;

/*
 * @des:手机登陆界面
 */
public class LoginActivity extends BaseActivity implements View.OnClickListener,
		OnSceneCallBack {
	private EditText editText_account, editText_password;
	private TextView buttonLogin, button_register;
	private ImageView buttonLogin_qq, buttonLogin_weixin, buttonLogin_sina,
			buttonLogin_alipay;
	private ImageButton button_back;
	private TextView textView_toptitle;
	public String username, pwd;
	int Type;

	ProgressDialog snsDialog;
	ImageView imageView_qzone, imageView_qq;

	String uid, snsName, snsPic;

	public static final String WX_LOGIN_SUCCESS = "android.intent.action.WXLOGINSUCCESS";
	// 微信登录成功后关闭登录界面
	private BroadcastReceiver wxLoginSuccess = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			if (WX_LOGIN_SUCCESS.equals(intent.getAction())) {
				finish();
			}
		}
	};

	private TextView forgetPWView;
	ProgressDialog dialog;
	BaseActivity root;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.login1);
		IntentFilter filter = new IntentFilter();
		filter.addAction(WX_LOGIN_SUCCESS);
		registerReceiver(wxLoginSuccess, filter);
		find();
	}

	/**
	 * Looks up the views and wires their clicks. Most views share this activity's onClick, while
	 * the back button finishes with its own exit animation. The progress dialog is created here so
	 * that login() can show it.
	 */
	private void find() {
		buttonLogin = (TextView) findViewById(R.id.mylogin_button_log);
		buttonLogin.setOnClickListener(this);
		editText_account = (EditText) findViewById(R.id.mylogin_edit1);
		editText_password = (EditText) findViewById(R.id.mylogin_edit2);
		buttonLogin_qq = (ImageView) findViewById(R.id.mylogin_button_log_qq);
		buttonLogin_weixin = (ImageView) findViewById(R.id.mylogin_button_log_weixin);
		buttonLogin_qq.setOnClickListener(this);
		buttonLogin_weixin.setOnClickListener(this);
		button_register = (TextView) findViewById(R.id.mylogin_register);
		button_register.setOnClickListener(this);
		textView_toptitle = (TextView) findViewById(R.id.top_title_textview);
		textView_toptitle.setText("登录");
		forgetPWView = (TextView) findViewById(R.id.mylogin_forgetpw);
		forgetPWView.setOnClickListener(this);
		button_back = (ImageButton) findViewById(R.id.top_title_back_ibtn);
		button_back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				finish();
				overridePendingTransition(R.anim.sharelayout_no_anim,
						R.anim.sharelayout_down_out);
			}
		});
		dialog = new ProgressDialog(this);
	}

	/**
	 * Shows the progress dialog and then starts the account login with the username and pwd
	 * fields, so both must be set before the call. The dialog is dismissed in OnFailed or
	 * OnSuccess for DoLoginScene.
	 */
	private void login() {
		dialog.setTitle("登录中......");
		dialog.setMessage("请稍后......");
		dialog.show();

		DoLoginScene doLoginScene = new DoLoginScene();
		doLoginScene.doScene(this, username, pwd);
	}

	// 退出的时候取消广播接收
	@Override
	protected void onDestroy() {
		// Pairs with registerReceiver in onCreate; without it the receiver would stay registered
		// after the activity is gone.
		unregisterReceiver(wxLoginSuccess);
		super.onDestroy();
	}

	@Override
	public void OnFailed(int status, String info, NetSceneBase netScene) {
		if (netScene instanceof DoSnSLoginScene) {
			Toast.makeText(this, "三方登陆失败", Toast.LENGTH_SHORT).show();
			snsDialog.dismiss();
		}
		if (netScene instanceof DoLoginScene) {
			dialog.dismiss();
			if (status == -2)
				Toast.makeText(LoginActivity.this, "请检查网络设置",
						Toast.LENGTH_SHORT).show();
			else
				Toast.makeText(LoginActivity.this, "账号或密码错误！",
						Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	public void OnSuccess(Object data, NetSceneBase netScene) {
		// Set before either branch, so any successful login forces the personal-center view to
		// reload.
		MycenterView.isforceload=true;
		if (netScene instanceof DoSnSLoginScene) {
			final SnsLoginItems items = (SnsLoginItems) data;
			String userpic = items.item.pic;
			// Falls back to the picture held in snsPic when the service returns none.
			if (Util.IsEmpty(userpic))
				userpic = snsPic;

			AccountManager.getInstance().SetInfo("token", items.item.username,
					items.item.userid + "", items.item.nickname, userpic,
					items.item.sex, "email", items.item.PhoneNum,
					items.item.communityid, items.item.leaguemanagerid);
			final String cmmId = items.item.communityid;
			// Push tags are added only when a community id is now stored. The tag calls run on a
			// new thread, and any exception there is printed and not passed back.
			if (!AccountManager.getInstance().getCommunityid().equals("")) {
				final PushAgent mPushAgent = PushAgent
						.getInstance(LoginActivity.this);
				new Thread() {
					@Override
					public void run() {
						try {
							TagManager tagM = mPushAgent.getTagManager();
							tagM.add("community-" + cmmId);
							tagM.add("lid-3");
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				}.start();
			}
			AccountManager.getInstance().setNickname(items.item.nickname);
			MainActivity.textView.setText("个人中心");
			setResult(Activity.RESULT_OK);

			dialog.dismiss();
			finish();
			overridePendingTransition(R.anim.sharelayout_no_anim,
					R.anim.sharelayout_down_out);
		}
		if (netScene instanceof DoLoginScene) {
			dialog.dismiss();
			LoginItems items = (LoginItems) data;
			// Numeric ids are turned into text by appending an empty string before storing; for
			// example, communityId 12 is stored as "12".
			AccountManager.getInstance().SetInfo(items.item.token,
					items.item.username, items.item.userId + "",
					items.item.nickname, items.item.avatar, items.item.sex,
					items.item.email, items.item.phone,
					items.item.communityId + "", items.item.leaguemanagerId
							+ "");
			final String cmmId = items.item.communityId + "";
			if (!AccountManager.getInstance().getCommunityid().equals("")) {
				final PushAgent mPushAgent = PushAgent
						.getInstance(LoginActivity.this);
				new Thread() {
					@Override
					public void run() {
						try {
							TagManager tagM = mPushAgent.getTagManager();
							tagM.add("community-" + cmmId);
							tagM.add("lid-3");
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				}.start();
			}
			AccountManager.getInstance().setNickname(items.item.nickname);
			MainActivity.textView.setText("个人");
			// RESULT_OK tells the activity that started this one that the login went through,
			// before finish closes this screen.
			setResult(Activity.RESULT_OK);
			finish();
			overridePendingTransition(R.anim.sharelayout_no_anim,
					R.anim.sharelayout_down_out);
		}

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == RESULT_OK) {
			if (requestCode == 0) {
				username = data.getStringExtra("name");
				editText_account.setText(username);
				pwd = data.getStringExtra("password");
				editText_password.setText(pwd);
				login();
			}
		}
	}

	@Override
	public void onClick(View v) {
		Intent intent;
		switch (v.getId()) {
		case R.id.mylogin_button_log:
			username = editText_account.getText().toString();
			pwd = editText_password.getText().toString();
			// The username is checked before the password, so when both are empty only the
			// username prompt shows.
			if (username.isEmpty()) {
				Toast.makeText(this, "请输入用户名", Toast.LENGTH_SHORT).show();
			} else if (pwd.isEmpty()) {
				Toast.makeText(this, "请输入密码", Toast.LENGTH_SHORT).show();
			} else {
				login();
			}
			break;
		case R.id.mylogin_register:
			intent = new Intent();
			intent.setClass(this, RegisterActivity.class);
			startActivityForResult(intent, 0);
			break;
		case R.id.mylogin_button_log_qq:
			// Both third-party buttons check the network first and show a toast in place of
			// starting when it is down.
			if (new MyCenterCommonMethod().netIsAvailable(this)) {
				QQLoginUtil instance = QQLoginUtil.getInstance();
				instance.initTencen(this);
				instance.qqLogin(this);
			} else {
				Toast.makeText(this, R.string.check_network_first,
						Toast.LENGTH_SHORT).show();
			}
			break;
		case R.id.mylogin_button_log_weixin:
			if (new MyCenterCommonMethod().netIsAvailable(this)) {
				// Asks WeChat for the user-info scope. The outcome is not delivered to this
				// method; a success closes the screen through the WX_LOGIN_SUCCESS receiver.
				SendAuth.Req req = new SendAuth.Req();
				req.scope = "snsapi_userinfo";
				req.state = "wx_getcode";
				req.transaction = "wxlogin";
				MainActivity.wxapi.sendReq(req);
			} else {
				Toast.makeText(this, R.string.check_network_first,
						Toast.LENGTH_SHORT).show();
			}
			break;
		default:
			break;
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Handles only the first event of a held back key: it dismisses an open third-party dialog
		// and then closes with the same slide-down animation as the back button. Repeated events
		// fall through to the default handling.
		if (keyCode == KeyEvent.KEYCODE_BACK
				&& event.getRepeatCount() == 0) {
			if (snsDialog != null && snsDialog.isShowing())
				snsDialog.dismiss();
			finish();
			overridePendingTransition(R.anim.sharelayout_no_anim, R.anim.sharelayout_down_out);
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
}
