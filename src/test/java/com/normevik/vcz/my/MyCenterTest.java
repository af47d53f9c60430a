/*
 * Tests the my-centre tab of MainActivity: profile text and counts, where each tile leads, daily
 * check-in, a cached name when the backend refuses the token, and the sign-in kept after
 * MainActivity is destroyed. profile reads the current record from the backend with the stored
 * token, so tests check the server's state and not only the screen. click taps a view, checks the
 * class started for a result and returns its request code.
 */
package com.normevik.vcz.my;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Scanner;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import com.normevik.JobTest;
import com.normevik.account.AccountManager;
import com.normevik.vcz.MainActivity;
import com.normevik.vcz.R;
import com.normevik.vcz.community.CommunityList;

/** The my-centre tab: profile and counts from the backend, tiles, check-in, and the login kept across a restart. */
public class MyCenterTest extends JobTest {
	/** The signed-in user's record as the backend now holds it. */
	static JSONObject profile() throws Exception {
		// The raw token goes in the Authorization header; the \A delimiter makes Scanner return
		// the whole body as one token, from which the data object is taken, and the stream is
		// closed even when parsing throws. An empty body makes next() throw
		// NoSuchElementException.
		HttpURLConnection c = (HttpURLConnection) new URL("http://api.citysite.example/api/User/Mine/ProfileIndex").openConnection();
		c.setRequestProperty("Authorization", AccountManager.getInstance().getToken());
		InputStream in = c.getInputStream();
		try {
			return new JSONObject(new Scanner(in, "UTF-8").useDelimiter("\\A").next()).getJSONObject("data");
		} finally {
			in.close();
		}
	}

	static int click(Activity a, int id, Class<?> c) {
		a.findViewById(id).performClick();
		ShadowActivity.IntentForResult r = shadowOf(a).getNextStartedActivityForResult();
		assertEquals(c.getName(), r.intent.getComponent().getClassName());
		return r.requestCode;
	}

	@Test
	public void profileCountsAndTiles() throws Exception {
		MainActivity main = myTab("wangwu");
		String t = texts(main);
		// The screen text is the failure message, so a mismatch shows what was on screen.
		assertTrue(t, t.contains("王五\n"));
		assertTrue(t.contains("我的优惠\n1"));
		assertTrue(t.contains("我的订单\n1"));
		assertEquals("13900000003", ((TextView) main.findViewById(R.id.bind_phone_status)).getText().toString());

		// Two different views open SystemConfigActivity, both with request code 220; binding a
		// phone uses 440 and sets isbind.
		assertEquals(2, click(main, R.id.mycenter_shoucang_rl4, MycenterInfoActivity.class));
		assertEquals(220, click(main, R.id.mycenter_system_config, SystemConfigActivity.class));
		assertEquals(220, click(main, R.id.mycenter_sysconfig, SystemConfigActivity.class));
		main.findViewById(R.id.mycenter_bind_phone).performClick();
		ShadowActivity.IntentForResult bind = shadowOf(main).getNextStartedActivityForResult();
		assertEquals(440, bind.requestCode);
		assertTrue(bind.intent.getBooleanExtra("isbind", false));
		int[] ids = { R.id.mycenter_shoucang_rl, R.id.mycenter_shoucang_rl2, R.id.mycenter_shoucang_rl3, R.id.myfavorabel_btn,
				R.id.mycenter_seckill_btn, R.id.mycenter_card_btn, R.id.mycenter_business_btn };
		Class<?>[] to = { CommunityList.class, MyAnnounceActivity.class, MyMsgCenterActivity.class, MyCouponListActivity.class,
				MySeckillActivity.class, MyCardActivity.class, MyOrderActivity.class };
		// ids and to are parallel arrays; next checks that tap i started to[i], and the seckill
		// screen also gets the string type "26".
		for (int i = 0; i < ids.length; i++) {
			main.findViewById(ids[i]).performClick();
			Intent in = next(main, to[i]);
			if (to[i] == MySeckillActivity.class) assertEquals("26", in.getStringExtra("type"));
		}
	}

	@Test
	public void checkInOncePerDay() throws Exception {
		MainActivity main = myTab("test");
		assertEquals("未绑定", ((TextView) main.findViewById(R.id.bind_phone_status)).getText().toString());
		// Before check-in the tab shows 0 days and 10 credits; a check-in adds one credit and one
		// day, and a second one on the same day leaves the backend at 11.
		assertTrue(texts(main).contains("已签到0天\n设置\n收藏\n积分 10\n"));
		main.findViewById(R.id.mycenter_qiandao).performClick();
		waitFor(() -> "签到成功!".equals(toast()));
		assertEquals(11, profile().getInt("credits"));
		assertTrue(texts(main).contains("已签到1天\n设置\n收藏\n积分 11\n"));
		main.findViewById(R.id.mycenter_qiandao).performClick();
		waitFor(() -> "今天已签到".equals(toast()));
		assertEquals(11, profile().getInt("credits"));
	}

	@Test
	public void refusedProfileShowsCachedName() throws Exception {
		// A cached account whose token the backend refuses: the tab does not ask for a login and
		// shows the cached nickname instead.
		AccountManager.getInstance().SetInfo("token", "qq_x", "1", "缓存昵称", "", "男", "email", "", "0", "0");
		MainActivity main = openMain();
		main.findViewById(R.id.main_my_linear).performClick();
		assertNull(shadowOf(main).getNextStartedActivityForResult());
		waitFor(() -> texts(main).contains("昵称:缓存昵称"));
	}

	@Test
	public void loginStaysAcrossRestart() throws Exception {
		// The first MainActivity goes through its full lifecycle to destroy after login; a new one
		// still opens the my tab without a login request and loads 测试用户 with the stored token.
		ActivityController<MainActivity> first = Robolectric.buildActivity(MainActivity.class).setup();
		login("test");
		first.pause().stop().destroy();

		MainActivity main = openMain();
		main.findViewById(R.id.main_my_linear).performClick();
		assertNull(shadowOf(main).getNextStartedActivityForResult());
		waitFor(() -> texts(main).contains("测试用户"));
		assertFalse(AccountManager.getInstance().getToken().isEmpty());
	}
}
