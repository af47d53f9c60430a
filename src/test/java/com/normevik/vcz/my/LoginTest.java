/*
 * Tests the login screen as MainActivity's my tab opens it: empty-field and wrong-password checks,
 * QQ and WeChat sign-in, and registration that ends in a login. Sign-in state is read from the
 * AccountManager singleton. loginFromMain replays the for-result intent the tab starts, and
 * myTabShows switches tabs so the my tab loads the profile again with the stored token.
 */
package com.normevik.vcz.my;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import com.normevik.JobTest;
import com.normevik.account.AccountManager;
import com.normevik.vcz.MainActivity;
import com.normevik.vcz.R;
import com.normevik.vcz.wxapi.WXEntryActivity;
import com.tencent.mm.sdk.modelbase.BaseResp;

/** LoginActivity: password checks and refusal, QQ and WeChat sign-in through the stand-ins, registration. */
public class LoginTest extends JobTest {
	/** The login screen as the my tab of MainActivity opens it. */
	static LoginActivity loginFromMain(MainActivity main) {
		// Signed out, the my tab starts LoginActivity for a result; opening it with that same
		// intent gives it the extras the tab sent.
		main.findViewById(R.id.main_my_linear).performClick();
		ShadowActivity.IntentForResult req = shadowOf(main).getNextStartedActivityForResult();
		return open(LoginActivity.class, req.intent);
	}

	/** After a sign-in the my tab loads the profile with the stored token. */
	static void myTabShows(MainActivity main, String name) throws Exception {
		// Going to the home tab and back makes the my tab load again, so the nickname seen is the
		// freshly loaded one.
		main.findViewById(R.id.main_home_linear).performClick();
		main.findViewById(R.id.main_my_linear).performClick();
		waitFor(() -> name.equals(((TextView) main.findViewById(R.id.mycenter_nickname)).getText().toString()));
	}

	@Test
	public void passwordChecksAndRefusal() throws Exception {
		LoginActivity login = loginFromMain(openMain());
		login.findViewById(R.id.mylogin_button_log).performClick();
		assertEquals("请输入用户名", toast());
		type(login, R.id.mylogin_edit1, "test");
		login.findViewById(R.id.mylogin_button_log).performClick();
		assertEquals("请输入密码", toast());
		type(login, R.id.mylogin_edit2, "wrong");
		login.findViewById(R.id.mylogin_button_log).performClick();
		// The wrong-password answer arrives later, so it is awaited; afterwards the account is
		// still signed out and the screen stays open.
		waitFor(() -> "账号或密码错误！".equals(toast()));
		assertFalse(AccountManager.getInstance().IsLogin());
		assertFalse(login.isFinishing());
	}

	@Test
	public void qqLoginThroughStandIn() throws Exception {
		MainActivity main = openMain();
		LoginActivity login = loginFromMain(main);
		assertTrue(texts(login).contains("QQ\n微信"));
		login.findViewById(R.id.mylogin_button_log_qq).performClick();
		// A QQ sign-in closes the login screen, stores a username of qq_ plus the openid with a
		// non-empty token, and sets MainActivity's static label to 个人.
		waitFor(() -> login.isFinishing());
		AccountManager a = AccountManager.getInstance();
		assertEquals("qq_STUBQQOPENID0001", a.getUsername());
		assertFalse(a.getToken().isEmpty());
		assertEquals("个人", MainActivity.textView.getText().toString());
		myTabShows(main, "qq_STUBQQOPENID0001");
	}

	@Test
	public void weChatLoginThroughEntryActivity() throws Exception {
		MainActivity main = openMain();
		LoginActivity login = loginFromMain(main);
		login.findViewById(R.id.mylogin_button_log_weixin).performClick();
		// The WeChat button starts WXEntryActivity through the application; opening it with that
		// intent completes the sign-in, closing both screens and storing a wx_ username with the
		// nickname 微信用户.
		Intent wx = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(WXEntryActivity.class.getName(), wx.getComponent().getClassName());
		WXEntryActivity entry = open(WXEntryActivity.class, wx);
		waitFor(() -> entry.isFinishing() && login.isFinishing());
		AccountManager a = AccountManager.getInstance();
		assertEquals("wx_wxid-stubwxcode", a.getUsername());
		assertEquals("微信用户", a.getNickname());
		myTabShows(main, "微信用户");

		WXEntryActivity denied = open(WXEntryActivity.class);
		// BaseResp is subclassed anonymously so a response can be built by hand; with errCode -4
		// the entry screen shows the refusal toast and finishes.
		BaseResp resp = new BaseResp() {
		};
		resp.errCode = -4;
		denied.onResp(resp);
		assertEquals("用户拒绝授权", toast());
		assertTrue(denied.isFinishing());
	}

	@Test
	public void registerChecksThenLogsIn() throws Exception {
		LoginActivity login = loginFromMain(openMain());
		login.findViewById(R.id.mylogin_register).performClick();
		// Registration is started for a result with request code 0.
		ShadowActivity.IntentForResult req = shadowOf(login).getNextStartedActivityForResult();
		assertEquals(0, req.requestCode);
		RegisterActivity reg = open(RegisterActivity.class, req.intent);
		reg.findViewById(R.id.my_register_button).performClick();
		assertEquals("请输入用户名", toast());
		type(reg, R.id.my_register_name, "test");
		reg.findViewById(R.id.my_register_button).performClick();
		assertEquals("请输入密码", toast());
		type(reg, R.id.my_register_password, "abc123");
		type(reg, R.id.my_register_password2, "abc12");
		reg.findViewById(R.id.my_register_button).performClick();
		assertEquals("两次输入的密码不一致", toast());
		type(reg, R.id.my_register_password2, "abc123");
		reg.findViewById(R.id.my_register_button).performClick();
		// The name test is already taken, so the backend refuses it after the local checks pass.
		waitFor(() -> "该用户名已被注册".equals(toast()));

		type(reg, R.id.my_register_name, "zhaoliu");
		reg.findViewById(R.id.my_register_button).performClick();
		waitFor(() -> reg.isFinishing());
		// The register screen's result is handed to the login screen by hand; with it the login
		// screen signs in as the new user and finishes with RESULT_OK.
		shadowOf(login).receiveResult(req.intent, shadowOf(reg).getResultCode(), shadowOf(reg).getResultIntent());
		waitFor(() -> login.isFinishing());
		assertEquals("zhaoliu", AccountManager.getInstance().getUsername());
		assertEquals(Activity.RESULT_OK, shadowOf(login).getResultCode());
	}
}
