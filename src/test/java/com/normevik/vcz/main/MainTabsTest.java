/*
 * Tests MainActivity's home, news and my tabs against seeded backend records. The home tab shows
 * the portal content and routes each recommended cell, banner and shortcut to its detail screen
 * with the record's id. The news tab pages its list as the user scrolls, and the my tab goes
 * through the login result before it shows the profile.
 */
package com.normevik.vcz.main;

import static com.normevik.vcz.entertainment.EntertainmentJobsTest.count;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;

import com.normevik.JobTest;
import com.normevik.vcz.MainActivity;
import com.normevik.vcz.R;
import com.normevik.vcz.home.TrafficFirstListActivity;
import com.normevik.vcz.my.LoginActivity;
import com.normevik.vcz.news.NewsInfoActivity;
import com.normevik.vcz.recommand.DiscountRecommandDetailActivity;
import com.normevik.vcz.recommand.RecommandProductDetailActivity;
import com.normevik.vcz.shopping.details.OnlineShoppingDetailActivity;

/** The four tabs of MainActivity against the backend's records. */
public class MainTabsTest extends JobTest {
	/** Clicks the cell holding the image with the given id in the first row/page under the view. */
	static void clickCell(View parent, int imageId) {
		((View) parent.findViewById(imageId).getParent()).performClick();
	}

	@Test
	public void homeTabShowsPortalAndRoutes() throws Exception {
		MainActivity main = openMain();
		waitText(main, "鸳鸯锅");
		// The home tab is taken as loaded once 鸳鸯锅 shows; the weather text must already be set by
		// then.
		assertEquals("18℃", ((TextView) main.findViewById(R.id.home_view_weather_text)).getText().toString());
		String t = texts(main);
		// Each string is passed as the assertion message, so a failure names the missing text.
		for (String s : new String[] { "渤海商厦开业", "秒杀电饭煲", "火锅店100元代金券", "KTV欢唱券", "如家快捷酒店", "牛肉饭", "￥48" })
			assertTrue(s, t.contains(s));

		clickCell(((ListView) main.findViewById(R.id.yhtuijian)).getChildAt(0), R.id.iv1);
		Intent coupon = next(main, DiscountRecommandDetailActivity.class);
		// Recommended coupon ids and types are sent as strings, while the banner below sends its
		// news id as an int.
		assertEquals("301", coupon.getStringExtra("id"));
		assertEquals("25", coupon.getStringExtra("TYPE"));
		// the third recommended coupon shows alone in the second row
		View odd = ((ListView) main.findViewById(R.id.yhtuijian)).getChildAt(1);
		assertEquals("1元秒杀电饭煲", ((TextView) odd.findViewById(R.id.tv1)).getText().toString());
		// The empty second cell is made INVISIBLE, which keeps its space in the row.
		assertEquals(View.INVISIBLE, ((View) odd.findViewById(R.id.iv2).getParent()).getVisibility());
		clickCell(odd, R.id.iv1);
		assertEquals("304", next(main, DiscountRecommandDetailActivity.class).getStringExtra("id"));
		clickCell(((ListView) main.findViewById(R.id.lv_product)).getChildAt(0), R.id.iv1);
		assertEquals("201", next(main, RecommandProductDetailActivity.class).getStringExtra("id"));
		// ll_imgs is a plain layout, not a list; clickCell works on any parent that holds the
		// image.
		clickCell(main.findViewById(R.id.ll_imgs), R.id.iv1);
		assertEquals("103", next(main, OnlineShoppingDetailActivity.class).getStringExtra("id"));
		main.findViewById(R.id.iv_ad1).performClick();
		assertEquals(401, next(main, NewsInfoActivity.class).getIntExtra("id", 0));
		main.findViewById(R.id.relative_layout_traffic).performClick();
		next(main, TrafficFirstListActivity.class);

		// The community shortcut needs a login, so logged out it must prompt and then start the
		// login screen.
		main.findViewById(R.id.relative_layout_community).performClick();
		assertEquals("未登录!是否跳转到登录界面?", message());
		press(AlertDialog.BUTTON_POSITIVE);
		next(main, LoginActivity.class);
	}

	@Test
	public void homeAdOfTypeTwentySevenOrUnknownOpensNothing() throws Exception {
		// seed replaces the ads records before the tab loads. Neither ad may start a screen; only
		// the second shows the unknown-type toast.
		seed("ads", "[{typeId:15,title:'同城市场',sourceTypeId:27},{typeId:16,title:'新玩法',sourceTypeId:99}]");
		MainActivity main = openMain();
		waitText(main, "鸳鸯锅");
		main.findViewById(R.id.iv_ad1).performClick();
		main.findViewById(R.id.iv_ad2).performClick();
		assertEquals("未知的广告类型", toast());
		assertNull(next(main));
	}

	@Test
	public void newsTabShowsThreePages() throws Exception {
		MainActivity main = openMain();
		main.findViewById(R.id.main_news_linear).performClick();
		waitText(main, "黄骅港新航线开通");
		// after the second page has loaded, rows of the first still open their own articles
		View row = find(main.getWindow().getDecorView(), "黄骅港新航线开通");
		while (!(row instanceof ListView)) row = (View) row.getParent();
		ListView news = (ListView) row;
		// Scrolling to the end loads the next page until the list holds 12 rows. Row 1 must still
		// open article 401.
		scrollToEnd(news);
		waitFor(() -> count(news) == 12);
		clickRow(news, 1);
		// The id is compared as text, so the check holds whether the extra is stored as a number
		// or a string.
		assertEquals("401", String.valueOf(next(main, NewsInfoActivity.class).getExtras().get("id")));
		main.findViewById(R.id.textView_news_arround).performClick();
		waitText(main, "周边游：南大港湿地");
		main.findViewById(R.id.textView_special).performClick();
		waitText(main, "专题：黄骅港十年");
		tap(main, "专题：黄骅港十年");
		Intent info = next(main, NewsInfoActivity.class);
		assertEquals("415", String.valueOf(info.getExtras().get("id")));
	}

	@Test
	public void myTabLogsInThenShowsProfile() throws Exception {
		MainActivity main = openMain();
		main.findViewById(R.id.main_news_linear).performClick();
		main.findViewById(R.id.main_my_linear).performClick();
		// Logged out, the my tab starts login for a result with LOGIN_START.
		ShadowActivity.IntentForResult req = shadowOf(main).getNextStartedActivityForResult();
		assertEquals(LoginActivity.class.getName(), req.intent.getComponent().getClassName());
		assertEquals(MainActivity.LOGIN_START, req.requestCode);
		// Cancelling the login must leave the news tab selected, shown by its orange text.
		shadowOf(main).receiveResult(req.intent, Activity.RESULT_CANCELED, null);
		assertEquals(main.getResources().getColor(R.color.orange), ((TextView) main.findViewById(R.id.main_news_text)).getCurrentTextColor());

		main.findViewById(R.id.main_my_linear).performClick();
		req = shadowOf(main).getNextStartedActivityForResult();
		// The login screen is opened with the caller's own intent, and its result code is passed
		// back unchanged.
		LoginActivity login = open(LoginActivity.class, req.intent);
		((TextView) login.findViewById(R.id.mylogin_edit1)).setText("test");
		((TextView) login.findViewById(R.id.mylogin_edit2)).setText("123456");
		login.findViewById(R.id.mylogin_button_log).performClick();
		waitFor(() -> login.isFinishing());
		shadowOf(main).receiveResult(req.intent, shadowOf(login).getResultCode(), null);
		assertEquals("登录成功!", toast());

		main.findViewById(R.id.main_my_linear).performClick();
		waitText(main, "测试用户");
		String t = texts(main);
		// texts puts a label and its value on separate lines; the test user has no coupons and no
		// orders.
		assertTrue(t.contains("我的优惠\n0"));
		assertTrue(t.contains("我的订单\n0"));
	}
}
