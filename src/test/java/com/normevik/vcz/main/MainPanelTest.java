/*
 * Tests the tab bar's centre panel and its shortcuts: the deals pages, check-in, the publish menu
 * and the shopping cart, both logged out and after login("test"). It also tests the back key's
 * exit prompt. Each click that starts a screen is checked through next with the expected activity
 * class.
 */
package com.normevik.vcz.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.view.KeyEvent;
import android.view.View;
import android.widget.PopupWindow;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import com.normevik.JobTest;
import com.normevik.vcz.MainActivity;
import com.normevik.vcz.R;
import com.normevik.vcz.announce.AnnounceJobActivity;
import com.normevik.vcz.announce.AnnounceRentActivity;
import com.normevik.vcz.announce.AnnounceSecondActivity;
import com.normevik.vcz.my.LoginActivity;
import com.normevik.vcz.shopping.details.CartListActivity;

/** The centre "+" panel of the tab bar and the back-key exit prompt. */
public class MainPanelTest extends JobTest {
	@Test
	public void seckillShortcutShowsDealsTabPages() throws Exception {
		MainActivity main = openMain();
		main.findViewById(R.id.home_view_center_btn).performClick();
		// The panel shows after the centre button and is hidden with INVISIBLE, not GONE, once a
		// shortcut is chosen.
		assertEquals(View.VISIBLE, main.findViewById(R.id.home_center_btn_view).getVisibility());
		main.findViewById(R.id.small_view_seckill_relayout).performClick();
		assertEquals(View.INVISIBLE, main.findViewById(R.id.home_center_btn_view).getVisibility());
		waitText(main, "9.9元面膜");
		assertTrue(texts(main).contains("1元秒杀电饭煲"));
		// The coupons page of the deals tab loads its own list, awaited separately.
		main.findViewById(R.id.preferential_coupons).performClick();
		waitText(main, "快餐满30减5");
	}

	@Test
	public void panelLoggedOutPromptsLoginAndBackAsksToExit() throws Exception {
		MainActivity main = openMain();
		main.findViewById(R.id.home_view_center_btn).performClick();
		main.findViewById(R.id.small_view_signin_relayout).performClick();
		assertEquals("未登录!是否跳转到登录界面?", message());
		// Accepting each logged-out prompt must start the login screen.
		press(AlertDialog.BUTTON_POSITIVE);
		next(main, LoginActivity.class);
		main.findViewById(R.id.home_center_view_anncounce_layout).performClick();
		assertEquals("未登录不能发布!是否跳转到登录界面?", message());
		press(AlertDialog.BUTTON_POSITIVE);
		next(main, LoginActivity.class);
		// The cart shortcut opens without a login prompt.
		main.findViewById(R.id.home_center_view_shopping).performClick();
		next(main, CartListActivity.class);

		// onKeyDown must consume the back key and show the exit prompt. Its text is checked only
		// by its start and end.
		assertTrue(main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
		assertTrue(message().startsWith("确定退出") && message().endsWith("吗？"));
		// Declining keeps the activity open; the second prompt's positive button finishes it.
		press(AlertDialog.BUTTON_NEGATIVE);
		assertFalse(main.isFinishing());
		main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		press(AlertDialog.BUTTON_POSITIVE);
		assertTrue(main.isFinishing());
	}

	@Test
	public void checkInAndPublishMenuLoggedIn() throws Exception {
		MainActivity main = openMain();
		login("test");
		main.findViewById(R.id.home_view_center_btn).performClick();
		main.findViewById(R.id.small_view_signin_relayout).performClick();
		// The first check-in earns a point; a second one the same day is refused. Both answers
		// arrive asynchronously, so the toasts are awaited.
		waitFor(() -> "签到成功！积分+1!".equals(toast()));
		main.findViewById(R.id.small_view_signin_relayout).performClick();
		waitFor(() -> "今天已签到".equals(toast()));

		main.findViewById(R.id.home_center_view_anncounce_layout).performClick();
		// The publish menu is the latest popup window, and its buttons are clicked in turn without
		// reopening it.
		PopupWindow menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		assertTrue(menu.isShowing());
		menu.getContentView().findViewById(R.id.poupwindow_button_rent).performClick();
		// The defaults are the opposite of the expected values, so a missing isBuy extra fails the
		// check: rent must send false and buy must send true.
		assertFalse(next(main, AnnounceRentActivity.class).getBooleanExtra("isBuy", true));
		menu.getContentView().findViewById(R.id.poupwindow_button_house_buy).performClick();
		assertTrue(next(main, AnnounceRentActivity.class).getBooleanExtra("isBuy", false));
		menu.getContentView().findViewById(R.id.poupwindow_button_job).performClick();
		next(main, AnnounceJobActivity.class);
		menu.getContentView().findViewById(R.id.poupwindow_button_secend).performClick();
		next(main, AnnounceSecondActivity.class);
	}
}
