/*
 * Exercises the coupon and seckill detail screen ContentActivity and the three-view detail screen
 * ContentActivity2 against fixture ids, with TYPE 25 for coupons and 26 for seckill. content and
 * content2 open a screen and return only after its data is visible, so tests can tap buttons at
 * once. Outcomes show as a toast, a dialog message or a started intent, and server replies are
 * awaited with waitFor.
 */
package com.normevik.vcz.preferential;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.Button;
import android.widget.PopupWindow;
import android.widget.TextView;

import org.junit.Test;

import com.normevik.JobTest;
import com.normevik.vcz.R;
import com.normevik.vcz.map.WhhMapActivity;
import com.normevik.vcz.my.LoginActivity;
import com.normevik.vcz.my.PersonConfigActivity;
import com.normevik.vcz.my.favorable.PrivilegePublicInfoActivity;
import com.normevik.vcz.preferential.details.ContentActivity;
import com.normevik.vcz.preferential.details.ContentActivity2;

public class ContentActivityTest extends JobTest {

	/**
	 * isSeckill is derived from TYPE, true only for 26, so callers pass the type alone; the wait
	 * ends once the title view is no longer empty.
	 */
	private static Activity content(String id, String type) throws Exception {
		final Activity a = open(ContentActivity.class, new Intent().putExtra("id", id).putExtra("TYPE", type)
				.putExtra("isSeckill", type.equals("26")));
		waitFor(() -> !((TextView) a.findViewById(R.id.title)).getText().toString().isEmpty());
		return a;
	}

	@Test
	public void couponClaimFromLoginPromptToViewingTheCoupon() throws Exception {
		final Activity a = content("301", "25");
		assertEquals("优惠券", ((TextView) a.findViewById(R.id.top_title_textview)).getText().toString());
		assertTrue(texts(a).contains("火锅店100元代金券"));
		// A coupon screen keeps the seckill block hidden.
		assertFalse(a.findViewById(R.id.preferential_seckill_layout).isShown());
		Button get = (Button) a.findViewById(R.id.preferential_content_get_btn);
		get.performClick();
		assertEquals("未登录!是否登录?", message());
		// On this prompt the negative button is the one that leads to login, started for a result.
		press(DialogInterface.BUTTON_NEGATIVE);
		assertEquals(LoginActivity.class.getName(), shadowOf(a).getNextStartedActivityForResult().intent.getComponent().getClassName());

		login("test");
		get.performClick();
		// After login the claim succeeds: the button is relabelled, a save toast shows and a
		// dialog asks whether to view the coupon.
		waitFor(() -> "是否查看此优惠券?".equals(message()));
		assertEquals("已领取!", get.getText().toString());
		waitFor(() -> a.getString(R.string.Save_Success).equals(toast()));
		// Accepting opens the coupon view with id 301 and type 1.
		press(AlertDialog.BUTTON_POSITIVE);
		Intent view = shadowOf(a).getNextStartedActivity();
		assertEquals(PrivilegePublicInfoActivity.class.getName(), view.getComponent().getClassName());
		assertEquals("301", view.getStringExtra("id"));
		assertEquals(1, view.getIntExtra("type", 0));
		// A further tap is refused locally with an already-claimed toast.
		get.performClick();
		assertEquals("已成功领取此券!", toast());
	}

	@Test
	public void couponEndedSoldOutAndProfileMissing() throws Exception {
		login("lisi");
		Activity a = content("301", "25");
		a.findViewById(R.id.preferential_content_get_btn).performClick();
		// lisi has an incomplete profile, so claiming sends the user to the profile screen.
		assertEquals("请先完善资料", toast());
		follow(a, PersonConfigActivity.class);

		login("test");
		a = content("306", "25");
		Button get = (Button) a.findViewById(R.id.preferential_content_get_btn);
		// Coupon 306 has ended: the button shows this before any tap, and the tap only toasts.
		assertEquals("已结束", get.getText().toString());
		get.performClick();
		assertEquals("活动已结束!", toast());

		a = content("307", "25");
		final Button sold = (Button) a.findViewById(R.id.preferential_content_get_btn);
		sold.performClick();
		// Coupon 307 is sold out: the first tap learns it from the server and relabels the button,
		// and the second tap is refused with a shorter local message.
		waitFor(() -> "已被抢购完毕".equals(sold.getText().toString()));
		assertEquals("电子优惠券已被抢购完毕!", toast());
		sold.performClick();
		assertEquals("优惠券已被抢购完毕!", toast());
	}

	@Test
	public void seckillOutcomes() throws Exception {
		Activity a = content("305", "26");
		assertEquals("秒杀", ((TextView) a.findViewById(R.id.top_title_textview)).getText().toString());
		a.findViewById(R.id.seckill_button).performClick();
		assertEquals("您尚未登录,是否跳转到登录界面?", message());
		// Unlike the coupon prompt, here the positive button leads to login.
		press(AlertDialog.BUTTON_POSITIVE);
		follow(a, LoginActivity.class);

		login("lisi");
		a.findViewById(R.id.seckill_button).performClick();
		assertEquals("请先完善资料", toast());
		follow(a, PersonConfigActivity.class);

		login("test");
		content("308", "26").findViewById(R.id.seckill_button).performClick();
		// Seckill 308 has not started, which shows as a dialog rather than a toast.
		assertEquals("秒杀尚未开始", message());

		content("309", "26").findViewById(R.id.seckill_button).performClick();
		press(AlertDialog.BUTTON_POSITIVE);
		// Seckill 309 asks for confirmation first and only then reports it is sold out.
		waitFor(() -> "已被抢光了".equals(message()));

		final Activity ok = content("305", "26");
		ok.findViewById(R.id.seckill_button).performClick();
		assertEquals("尊敬的测试用户,您是否确认参加该秒杀活动?", message());
		press(AlertDialog.BUTTON_POSITIVE);
		waitFor(() -> message().startsWith("秒杀成功!凭借当前昵称测试用户"));
		press(AlertDialog.BUTTON_POSITIVE);
		// One successful seckill on 305 leaves the remaining count at 99.
		assertEquals("剩余秒杀:   99", ((TextView) ok.findViewById(R.id.seckill_number)).getText().toString());
	}

	@Test
	public void shareWindowAndMap() throws Exception {
		Activity a = content("301", "25");
		a.findViewById(R.id.top_title_share_ibtn).performClick();
		PopupWindow share = shadowOf(a.getApplication()).getLatestPopupWindow();
		assertTrue(share.isShowing());
		share.getContentView().findViewById(R.id.share_window_layout_cance_btn).performClick();
		// The popup closes asynchronously after cancel.
		waitFor(() -> !share.isShowing());
		a.findViewById(R.id.top_title_image_map).performClick();
		Intent map = shadowOf(a).getNextStartedActivity();
		assertEquals(WhhMapActivity.class.getName(), map.getComponent().getClassName());
		// The map opens with map type 68 from this screen.
		assertEquals("68", map.getStringExtra("MapType"));
	}

	/**
	 * pagerIndex picks the view, 0 coupon, 1 product, 2 store; the call returns once the shows
	 * text is visible.
	 */
	private static Activity content2(String id, int pagerIndex, String shows) throws Exception {
		return waitText(open(ContentActivity2.class, new Intent().putExtra("id", id).putExtra("TYPE", "25")
				.putExtra("pagerIndex", pagerIndex)), shows);
	}

	@Test
	public void content2ShowsCouponProductOrStoreAndPhone() throws Exception {
		Activity a = content2("301", 0, "火锅店100元代金券");
		assertTrue(texts(a).contains("优惠券有效期：2015-03-01 00:00-2030-12-31 23:59"));
		assertTrue(texts(a).contains("购买人数：0\n优惠价:80\n原价：100\n") && texts(a).contains("地址：黄骅市渤海路1号"));
		assertTrue(texts(content2("201", 1, "招牌鸳鸯锅底")).contains("优惠价:48\n原价：58\n"));
		Activity store = content2("110", 2, "渤海商厦");
		assertTrue(texts(store).contains("诚信经营，欢迎光临。"));
		// Store 110 has no phone number, so the tap toasts, while coupon 301 has one and asks
		// before calling.
		store.findViewById(R.id.tv_phone).performClick();
		assertEquals(a.getString(R.string.NO_PHONE_NUMBER), toast());
		a.findViewById(R.id.tv_phone).performClick();
		assertEquals("拨打 0317-5550001 ?", message());
	}
}
