/*
 * Tests the screens that edit personal data: the info screen with its sex picker and avatar, the
 * phone form, the profile settings form, and phone binding in two steps. Results between screens
 * are passed by hand with receiveResult in the order the screens would return them. Saved changes
 * are checked on the backend through MyCenterTest.profile and on AccountManager, and
 * BackendServer.code gives the image and SMS codes the backend issued so the correct code can be
 * typed.
 */
package com.normevik.vcz.my;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.widget.RadioButton;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

import backend.BackendServer;

import com.normevik.JobTest;
import com.normevik.account.AccountManager;
import com.normevik.vcz.MainActivity;
import com.normevik.vcz.R;

/** Personal info, sex, phone form, profile settings and the two bind-phone steps. */
public class ProfileTest extends JobTest {
	@Test
	public void infoChangesNicknameSexAddressPlateAndAvatar() throws Exception {
		MainActivity main = myTab("test");
		tap(main, R.id.mycenter_shoucang_rl4);
		ShadowActivity.IntentForResult req = shadowOf(main).getNextStartedActivityForResult();
		MycenterInfoActivity info = open(MycenterInfoActivity.class, req.intent);
		assertEquals("测试用户", text(info, R.id.et_name));
		// A nickname of a single space is refused like an empty one.
		type(info, R.id.et_name, " ");
		tap(info, R.id.btn_ok);
		assertEquals("昵称不能为空~", toast());

		tap(info, R.id.btn_gender);
		ShadowActivity.IntentForResult sexReq = shadowOf(info).getNextStartedActivityForResult();
		MycenterInfoSexActivity sex = open(MycenterInfoSexActivity.class, sexReq.intent);
		assertTrue(((RadioButton) sex.findViewById(R.id.rb_boy)).isChecked());
		tap(sex, R.id.tv_girl);
		assertTrue(((RadioButton) sex.findViewById(R.id.rb_girl)).isChecked());
		tap(sex, R.id.tv_back);
		// The sex screen returns result code 101; feeding its result back makes the info screen
		// show 女.
		assertEquals(101, shadowOf(sex).getResultCode());
		shadowOf(info).receiveResult(sexReq.intent, 101, shadowOf(sex).getResultIntent());
		assertEquals("女", text(info, R.id.btn_gender));

		tap(info, R.id.my_center_imageicon);
		// Item 0 of the avatar dialog picks from the album; idling the main looper lets the click
		// start the ACTION_PICK request.
		AlertDialog pick = ShadowAlertDialog.getLatestAlertDialog();
		shadowOf(pick).clickOnItem(0);
		ShadowLooper.idleMainLooper();
		ShadowActivity.IntentForResult album = shadowOf(info).getNextStartedActivityForResult();
		assertEquals(Intent.ACTION_PICK, album.intent.getAction());
		// A PNG is registered under the content URI so the info screen can read the picked image
		// when the result arrives.
		Uri uri = Uri.parse("content://media/external/images/media/7");
		ByteArrayOutputStream png = new ByteArrayOutputStream();
		Bitmap.createBitmap(80, 80, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
		shadowOf(info.getContentResolver()).registerInputStream(uri, new ByteArrayInputStream(png.toByteArray()));
		shadowOf(info).receiveResult(album.intent, Activity.RESULT_OK, new Intent().setData(uri));

		type(info, R.id.et_name, "老张");
		type(info, R.id.et_address, "渤海路8号");
		type(info, R.id.et_LPN, "冀J12345");
		tap(info, R.id.btn_ok);
		// Saving is asynchronous; the backend then holds all four fields and an avatar path under
		// /upload/, showing the picture was uploaded.
		waitFor(() -> info.isFinishing());
		assertEquals("修改信息成功", toast());
		JSONObject p = MyCenterTest.profile();
		assertEquals("老张", p.getString("nickname"));
		assertEquals("女", p.getString("sex"));
		assertEquals("渤海路8号", p.getString("address"));
		assertEquals("冀J12345", p.getString("LPN"));
		assertTrue(p.getString("avatar").contains("/upload/"));

		// Handing the info screen's result to the main screen lets the my tab show the new
		// nickname.
		shadowOf(main).receiveResult(req.intent, shadowOf(info).getResultCode(), null);
		LoginTest.myTabShows(main, "老张");
	}

	@Test
	public void phoneFormChecks() throws Exception {
		login("test");
		MycenterInfoPhoneActivity a = open(MycenterInfoPhoneActivity.class);
		// The form starts from the account's phone with a 更换 button and no code row; the first tap
		// only reveals the code row, and later taps check the code, then the phone.
		assertEquals("13800000001", text(a, R.id.et_phone));
		assertEquals("更换", text(a, R.id.btn_ok));
		assertEquals(View.GONE, a.findViewById(R.id.ll_code).getVisibility());
		tap(a, R.id.btn_ok);
		assertEquals(View.VISIBLE, a.findViewById(R.id.ll_code).getVisibility());
		tap(a, R.id.btn_ok);
		assertEquals("验证码不能为空~", toast());
		type(a, R.id.et_phone, "");
		tap(a, R.id.btn_ok);
		assertEquals("手机号不能为空~", toast());
		type(a, R.id.et_phone, "13900000000");
		type(a, R.id.et_code, "1234");
		tap(a, R.id.btn_ok);
		// A valid phone and code close the form with result 102 and the new number in the phone
		// extra.
		assertEquals(102, shadowOf(a).getResultCode());
		assertEquals("13900000000", shadowOf(a).getResultIntent().getStringExtra("phone"));
	}

	@Test
	public void personConfigChecksAndSaves() throws Exception {
		login("test");
		// Saving 小测 first, then opening the form with a nickname extra of 测试用户, shows the field
		// takes the saved account nickname, not the extra.
		PersonConfigActivity seeded = open(PersonConfigActivity.class);
		type(seeded, R.id.mycenter_person_changname_edit, "小测");
		tap(seeded, R.id.mycenter_person_config_submit);
		waitFor(() -> seeded.isFinishing());
		PersonConfigActivity a = open(PersonConfigActivity.class, new Intent().putExtra("sex", "男").putExtra("qq", "")
				.putExtra("phoneNum", "13800000001").putExtra("nickname", "测试用户"));
		assertEquals("小测", text(a, R.id.mycenter_person_changname_edit));
		assertEquals("13800000001", text(a, R.id.mycenter_person_changphone_edit));
		// Each case is name, phone, QQ and the expected toast, one field wrong at a time: empty
		// name, empty phone, a 5-digit phone, a 3-digit QQ; all three fields are retyped each
		// round so nothing carries over.
		String[][] cases = { { "", "13800000001", "", "请输入昵称!" }, { "老王", "", "", "请输入电话号码!" },
				{ "老王", "12345", "", "请输入正确手机号!" }, { "老王", "13800000009", "123", "请输入正确的QQ号码!" } };
		for (String[] c : cases) {
			type(a, R.id.mycenter_person_changname_edit, c[0]);
			type(a, R.id.mycenter_person_changphone_edit, c[1]);
			type(a, R.id.mycenter_person_changqq_edit, c[2]);
			tap(a, R.id.mycenter_person_config_submit);
			assertEquals(c[3], toast());
		}
		// With a valid QQ and the woman button the save succeeds: the nickname lands in
		// AccountManager, phone and sex on the backend.
		type(a, R.id.mycenter_person_changqq_edit, "12345678");
		tap(a, R.id.mycenter_radiobutton_woman);
		tap(a, R.id.mycenter_person_config_submit);
		waitFor(() -> a.isFinishing());
		assertEquals("信息修改成功", toast());
		assertEquals("老王", AccountManager.getInstance().getNickname());
		JSONObject p = MyCenterTest.profile();
		assertEquals("13800000009", p.getString("phone"));
		assertEquals("女", p.getString("sex"));
		// The my tab reloads the account; the form shows the QQ number from it.
		myTab("test");
		assertEquals("12345678", text(open(PersonConfigActivity.class), R.id.mycenter_person_changqq_edit));
		// With a new avatar the changed fields go out with the picture.
		PersonConfigActivity b = open(PersonConfigActivity.class);
		type(b, R.id.mycenter_person_changname_edit, "老李");
		// The positive button of the icon dialog starts the camera for a result; the picture comes
		// back as a Bitmap in the data extra, and with it the save shows 提交成功 instead of 信息修改成功.
		b.findViewById(R.id.mycenconfig_icon).performClick();
		press(AlertDialog.BUTTON_POSITIVE);
		ShadowActivity.IntentForResult camera = shadowOf(b).getNextStartedActivityForResult();
		shadowOf(b).receiveResult(camera.intent, Activity.RESULT_OK, new Intent().putExtra("data", Bitmap.createBitmap(16, 16, Bitmap.Config.ARGB_8888)));
		tap(b, R.id.mycenter_person_config_submit);
		waitFor(() -> b.isFinishing());
		assertEquals("提交成功", toast());
		p = MyCenterTest.profile();
		assertEquals("老李", p.getString("nickname"));
		assertTrue(p.getString("avatar").contains("/upload/"));
	}

	@Test
	public void bindPhoneWithImageThenSmsCode() throws Exception {
		MainActivity main = myTab("test");
		tap(main, R.id.mycenter_bind_phone);
		ShadowActivity.IntentForResult req = shadowOf(main).getNextStartedActivityForResult();
		BindPhoneActivity first = open(BindPhoneActivity.class, req.intent);
		assertEquals("绑定手机", text(first, R.id.top_title_textview));
		// The image code is issued when the first step opens, so it is awaited before the wrong
		// code 0 and then the right one are tried.
		waitFor(() -> BackendServer.code("img:1") != null);
		tap(first, R.id.bindphone_getverificode);
		assertEquals("请输入电话号码！！！", toast());
		type(first, R.id.bindphone_phonenum, "13800000001");
		tap(first, R.id.bindphone_getverificode);
		assertEquals("请输入验证码！！！", toast());
		type(first, R.id.bindphone_verificode_edt, "0");
		tap(first, R.id.bindphone_getverificode);
		waitFor(() -> "验证码错误".equals(toast()));
		type(first, R.id.bindphone_verificode_edt, BackendServer.code("img:1"));
		tap(first, R.id.bindphone_getverificode);
		// The second step starts only after the backend accepts the image code, so its start is
		// awaited; it carries the phone number.
		waitFor(() -> shadowOf(first).peekNextStartedActivityForResult() != null);
		ShadowActivity.IntentForResult step2 = shadowOf(first).getNextStartedActivityForResult();
		assertEquals("13800000001", step2.intent.getStringExtra("phone"));

		BindPhoneSecondActivity second = open(BindPhoneSecondActivity.class, step2.intent);
		// After 2 seconds the resend button reads 重新获取(5Xs), a single digit after 5 meaning 50 to
		// 59 seconds left, and stays disabled.
		ShadowLooper.idleMainLooper(2, java.util.concurrent.TimeUnit.SECONDS);
		assertTrue(text(second, R.id.bindphone_reget), text(second, R.id.bindphone_reget).matches("重新获取\\(5\\ds\\)"));
		assertFalse(second.findViewById(R.id.bindphone_reget).isEnabled());
		tap(second, R.id.bindphone_ensure);
		assertEquals("验证码不能为空，请重新输入", toast());
		type(second, R.id.bindphone_smscode, "000000");
		tap(second, R.id.bindphone_ensure);
		waitFor(() -> "短信验证码错误".equals(toast()));
		type(second, R.id.bindphone_smscode, BackendServer.code("sms:13800000001"));
		tap(second, R.id.bindphone_ensure);
		waitFor(() -> second.isFinishing());
		assertEquals("绑定手机成功", toast());
		assertTrue(AccountManager.getInstance().isPhoneConfirmed());
		// The correct SMS code confirms the phone; passing the second step's result to the first
		// step makes it finish with RESULT_OK.
		shadowOf(first).receiveResult(step2.intent, shadowOf(second).getResultCode(), null);
		assertTrue(first.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(first).getResultCode());

		LoginTest.myTabShows(main, "测试用户");
		waitFor(() -> text(main, R.id.bind_phone_status).equals("13800000001"));
	}

	@Test
	public void smsCountdownEndsThenGoesBack() throws Exception {
		login("test");
		BindPhoneSecondActivity a = open(BindPhoneSecondActivity.class,
				new Intent().putExtra("phone", "13800000001").putExtra("isbind", true));
		// With isbind true the title reads 更换绑定手机.
		assertEquals("更换绑定手机", text(a, R.id.top_title_textview));
		// After 60 seconds the countdown has ended and the button is enabled again; tapping it
		// finishes the screen with result code 0.
		ShadowLooper.idleMainLooper(60, java.util.concurrent.TimeUnit.SECONDS);
		assertEquals("重新获取", text(a, R.id.bindphone_reget));
		assertTrue(a.findViewById(R.id.bindphone_reget).isEnabled());
		tap(a, R.id.bindphone_reget);
		assertTrue(a.isFinishing());
		assertEquals(0, shadowOf(a).getResultCode());
	}
}
