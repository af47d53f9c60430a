/*
 * Drives the settings screen and the screens it leads to under Robolectric, using the JobTest
 * helpers to open activities, tap views, log in as the fixture users test and lisi, and read
 * toasts and dialog messages. Checks that wait on a backend reply go through waitFor, while local
 * validation is read from the toast right after the tap. The logout test hands a result back to
 * the main screen to see it start login again; the crash and cart tests never log in.
 */
package com.normevik.vcz.my;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.widget.CheckBox;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

import com.normevik.JobTest;
import com.normevik.account.AccountManager;
import com.normevik.database.CartSQLiteOpenHelper;
import com.normevik.test.DataBaseTextActivity;
import com.normevik.tools.Util;
import com.normevik.vcz.CrashReportActivity;
import com.normevik.vcz.MainActivity;
import com.normevik.vcz.R;

/** Settings and the screens behind it, rating, the crash screen and the cart test screen. */
public class SettingsTest extends JobTest {
	@Test
	public void settingsRowsAndUpdateCheck() throws Exception {
		SystemConfigActivity s = open(SystemConfigActivity.class);
		// rows and to are parallel arrays: tapping rows[i] must start to[i], so both need the same
		// length and order.
		int[] rows = { R.id.systemconfig_remind, R.id.systemconfig_alterpw, R.id.systemconfig_feedback, R.id.systemconfig_aboutus };
		Class<?>[] to = { MycenterNotifyActivity.class, ChangePasswordActivity.class, FeedBackActivity.class, MycenterAboutus.class };
		for (int i = 0; i < rows.length; i++) {
			tap(s, rows[i]);
			next(s, to[i]);
		}
		// The expected text is built from the running app's version name, so the check holds
		// whichever version is built.
		String latest = "当前已是最新版本,版本号：" + Util.getAppVersionName(s);
		tap(s, R.id.systemconfig_update);
		// The update check answers asynchronously, so the test waits for a dialog with the
		// matching message instead of asserting at once.
		waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null && latest.equals(message()));

		MycenterUpDate up = open(MycenterUpDate.class);
		assertEquals("系统更新", text(up, R.id.top_title_textview));
		waitFor(() -> latest.equals(message()));

		// Notification choices are kept per account: sys and store ticked as test survive closing
		// and reopening, the untouched community box stays off, and lisi sees sys unchecked.
		login("test");
		MycenterNotifyActivity n = open(MycenterNotifyActivity.class);
		tap(n, R.id.cb_sys);
		tap(n, R.id.cb_store);
		tap(n, R.id.tv_back);
		assertTrue(n.isFinishing());
		n = open(MycenterNotifyActivity.class);
		assertTrue(((CheckBox) n.findViewById(R.id.cb_sys)).isChecked() && ((CheckBox) n.findViewById(R.id.cb_store)).isChecked());
		assertFalse(((CheckBox) n.findViewById(R.id.cb_commity)).isChecked());
		login("lisi");
		assertFalse(((CheckBox) open(MycenterNotifyActivity.class).findViewById(R.id.cb_sys)).isChecked());

		MycenterAboutus about = open(MycenterAboutus.class);
		tap(about, R.id.about_us_button);
		assertEquals("是否拨打电话?", message());
		// confirm accepts the shown dialog and returns the intent it started, here a direct call
		// action.
		Intent call = confirm(about);
		assertEquals(Intent.ACTION_CALL, call.getAction());
		assertEquals("tel:000-00000000", call.getDataString());
	}

	@Test
	public void logOutFromMyTabOpensLoginAgain() throws Exception {
		MainActivity main = myTab("test");
		tap(main, R.id.mycenter_system_config);
		// Settings is started for a result, so the test opens it with that same intent and later
		// answers that request.
		ShadowActivity.IntentForResult req = shadowOf(main).getNextStartedActivityForResult();
		SystemConfigActivity s = open(SystemConfigActivity.class, req.intent);
		tap(s, R.id.btn_logout);
		assertEquals("确定注销登录吗?", message());
		// Accepting the logout dialog finishes settings, clears the login and resets the main
		// screen's static login label.
		press(AlertDialog.BUTTON_POSITIVE);
		assertTrue(s.isFinishing());
		assertFalse(AccountManager.getInstance().IsLogin());
		assertEquals("登录", MainActivity.textView.getText().toString());
		// Handing RESULT_CANCELED back for the settings request makes main start LoginActivity for
		// a result with LOGIN_START, read as the next request.
		shadowOf(main).receiveResult(req.intent, Activity.RESULT_CANCELED, null);
		req = shadowOf(main).getNextStartedActivityForResult();
		assertEquals(LoginActivity.class.getName(), req.intent.getComponent().getClassName());
		assertEquals(MainActivity.LOGIN_START, req.requestCode);
	}

	@Test
	public void changePasswordChecksAndRefusal() throws Exception {
		openMain();
		login("test");
		ChangePasswordActivity a = open(ChangePasswordActivity.class);
		// Each row is old, new and confirm password plus the expected toast; each row fills one
		// more field, so the checks fire in the order old, new, confirm, then match, all locally.
		String[][] cases = { { "", "", "", "请输入旧密码!" }, { "123456", "", "", "请输入新密码!" },
				{ "123456", "654321", "", "请确认新密码!" }, { "123456", "654321", "654320", "两次输入密码不同" } };
		for (String[] c : cases) {
			type(a, R.id.mycenter_person_change_oldpassword_edit, c[0]);
			type(a, R.id.mycenter_person_change_newpassword_edit, c[1]);
			type(a, R.id.mycenter_person_change_newpassword_enter_edit, c[2]);
			tap(a, R.id.mycenter_changepassword_submit);
			assertEquals(c[3], toast());
		}
		// The new field still holds 654321 from the last case, so typing only old and confirm
		// makes the two entries match; 000000 is then refused by the server and 123456 accepted.
		type(a, R.id.mycenter_person_change_oldpassword_edit, "000000");
		type(a, R.id.mycenter_person_change_newpassword_enter_edit, "654321");
		tap(a, R.id.mycenter_changepassword_submit);
		waitFor(() -> "原密码错误".equals(toast()));
		type(a, R.id.mycenter_person_change_oldpassword_edit, "123456");
		tap(a, R.id.mycenter_changepassword_submit);
		waitFor(() -> a.isFinishing());
		assertEquals("修改成功!", toast());

		// Logging in with 654321 proves the change reached the account and not only the screen.
		AccountManager.getInstance().Logout();
		LoginActivity login = open(LoginActivity.class);
		type(login, R.id.mylogin_edit1, "test");
		type(login, R.id.mylogin_edit2, "654321");
		tap(login, R.id.mylogin_button_log);
		waitFor(() -> AccountManager.getInstance().IsLogin());
	}

	@Test
	public void feedbackCountsAndSends() throws Exception {
		openMain();
		login("test");
		FeedBackActivity a = open(FeedBackActivity.class);
		assertEquals("0/50", text(a, R.id.info_number));
		tap(a, R.id.feedback_sub);
		assertEquals("请输入反馈内容!", toast());
		// Fifty-one characters, five runs of ten plus one: the counter shows 51/50 instead of
		// cutting the text, and the limit only bites on submit.
		type(a, R.id.feedback_edit, "一二三四五六七八九十一二三四五六七八九十一二三四五六七八九十一二三四五六七八九十一二三四五六七八九十一");
		assertEquals("51/50", text(a, R.id.info_number));
		tap(a, R.id.feedback_sub);
		assertEquals("字数太多了!", toast());
		type(a, R.id.feedback_edit, "公交站牌不清楚");
		// Seven characters pass both local checks, so this submit goes to the server.
		assertEquals("7/50", text(a, R.id.info_number));
		tap(a, R.id.feedback_sub);
		waitFor(() -> a.isFinishing());
		assertEquals("意见反馈成功!", toast());
	}

	@Test
	public void scoreOneChoiceThenSubmit() throws Exception {
		// Logged out, a chosen score is still refused, and the prompt arrives asynchronously.
		ScoreActivity out = open(ScoreActivity.class);
		((CheckBox) out.findViewById(R.id.score_checkbox_five)).setChecked(true);
		tap(out, R.id.mycenter_systemconfig_score_layout_submit_button);
		waitFor(() -> "请先登录".equals(toast()));

		openMain();
		login("test");
		ScoreActivity a = open(ScoreActivity.class);
		tap(a, R.id.mycenter_systemconfig_score_layout_submit_button);
		assertEquals("请选择分数后提交!", toast());
		CheckBox three = (CheckBox) a.findViewById(R.id.score_checkbox_three), nine = (CheckBox) a.findViewById(R.id.score_checkbox_nine);
		// The score boxes act as a single choice: checking nine after three leaves only nine
		// checked.
		three.setChecked(true);
		nine.setChecked(true);
		assertFalse(three.isChecked());
		assertTrue(nine.isChecked());
		tap(a, R.id.mycenter_systemconfig_score_layout_submit_button);
		waitFor(() -> a.isFinishing());
		assertEquals("提交成功!", toast());
	}

	@Test
	public void crashHandlerOpensCrashReport() throws Exception {
		open(FeedBackActivity.class);
		// Calls the current default uncaught-exception handler directly on the test thread; it is
		// expected to start the crash screen from the application, which the test then opens with
		// that intent.
		Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), new IllegalStateException("boom"));
		Intent i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		CrashReportActivity c = open(CrashReportActivity.class, i);
		String trace = text(c, R.id.stackTrace);
		assertTrue(trace.startsWith("java.lang.IllegalStateException: boom"));
		// The shown trace contains this test method because the exception is created here.
		assertTrue(trace.contains("crashHandlerOpensCrashReport"));
		tap(c, R.id.close);
		assertTrue(c.isFinishing());
	}

	@Test
	public void cartTestScreenWritesCart() throws Exception {
		DataBaseTextActivity a = open(DataBaseTextActivity.class);
		// A second helper on the same context reads the database the screen writes, so its counts
		// show each button's effect.
		CartSQLiteOpenHelper db = new CartSQLiteOpenHelper(a);
		tap(a, R.id.add);
		tap(a, R.id.addothers);
		// add and addothers each write one unit, of products 4 and 5; update makes product 4 two
		// units, and delete removes product 4 while product 5 keeps its one.
		assertEquals(1, db.queryProductNumByProductId("4"));
		assertEquals(1, db.queryProductNumByProductId("5"));
		tap(a, R.id.update);
		assertEquals(2, db.queryProductNumByProductId("4"));
		tap(a, R.id.delete);
		assertEquals(0, db.queryProductNumByProductId("4"));
		assertEquals(1, db.queryProductNumByProductId("5"));
	}
}
