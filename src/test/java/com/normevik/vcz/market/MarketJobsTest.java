/*
 * Robolectric tests drive the market hub, the lease screen with its two-page ViewPager, the
 * current detail screens and the older detail screens, and check which activity each tap starts
 * and which extras it carries. The static helpers are shared: all and page find the list a lease
 * page shows once its text has loaded, openDetail builds a detail intent from key/value pairs and
 * waits for the record, and assertDials and share step through the phone prompt and the share
 * pop-up. The record ids, titles and phone numbers asserted here are the ones the screens load for
 * those ids.
 */
package com.normevik.vcz.market;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import com.normevik.JobTest;
import com.normevik.vcz.MainActivity;
import com.normevik.vcz.R;
import com.normevik.vcz.announce.AnnounceJobActivity;
import com.normevik.vcz.announce.AnnounceRentActivity;
import com.normevik.vcz.announce.AnnounceSecondActivity;
import com.normevik.vcz.home.SecondHandFirstListActivity;
import com.normevik.vcz.market.buildinglease.BuildingLeaseActivity;
import com.normevik.vcz.market.detail.ApplyJobDetailActivity;
import com.normevik.vcz.market.detail.BuildDetailActivity;
import com.normevik.vcz.market.detail.RecruitDetailActivity;
import com.normevik.vcz.market.detail.SecondhandDetailActivity;
import com.normevik.vcz.market.job.AppleyInfoActivity;
import com.normevik.vcz.market.job.InviteInfoActivity;
import com.normevik.vcz.market.secondmarker.SecondMarkInfoActivity;
import com.normevik.vcz.my.LoginActivity;
import com.normevik.vcz.search.SearchActivity;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

/** Market hub, lease lists, detail screens (share, phone, pictures) and the legacy detail screens. */
public class MarketJobsTest extends JobTest {
	/**
	 * Collects every view of class c under v, depth first, v itself included, appending to out and
	 * returning it so a fresh list can be passed inline; a ListView is a ViewGroup too, so its
	 * rows are searched as well.
	 */
	public static <T extends View> List<T> all(View v, Class<T> c, List<T> out) {
		if (c.isInstance(v)) out.add(c.cast(v));
		if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) all(((ViewGroup) v).getChildAt(i), c, out);
		return out;
	}

	/** Shows page p (0 or 1) of the lease screen and returns its list once it shows the text. */
	public static ListView page(final Activity lease, int p, final String text) throws Exception {
		((ViewPager) lease.findViewById(R.id.lease_viewpager)).setCurrentItem(p);
		// A lambda can only capture effectively final locals, so the match is handed out through
		// this one-element array.
		final ListView[] found = new ListView[1];
		waitFor(() -> {
			// The whole decor view is searched rather than one id, and a later match overwrites an
			// earlier one, so the last list in tree order that contains the text wins.
			for (ListView lv : all(lease.getWindow().getDecorView(), ListView.class, new ArrayList<ListView>()))
				if (texts(lv).contains(text)) found[0] = lv;
			// Stays false until some list shows the text, so the caller gets a list whose rows
			// have loaded.
			return found[0] != null;
		});
		return found[0];
	}

	/** Taps a phone view: the dial prompt, then 拨打 dials the number. */
	static void assertDials(Activity a, int viewId, String phone) {
		// The prompt text has the form "拨打 <phone> ?"; confirm presses its positive button and
		// yields the started intent, which must be ACTION_DIAL with a tel: URI of the same number.
		a.findViewById(viewId).performClick();
		assertEquals("拨打 " + phone + " ?", message());
		Intent dial = confirm(a);
		assertEquals(Intent.ACTION_DIAL, dial.getAction());
		assertEquals("tel:" + phone, dial.getDataString());
	}

	/** Opens the share pop-up and taps one of its targets. */
	static void share(Activity a, int target) throws Exception {
		a.findViewById(R.id.top_title_share_ibtn).performClick();
		popup().findViewById(target).performClick();
		// settle runs before the caller reads the started intent, so work triggered by the share
		// target has happened by then.
		settle();
	}

	/**
	 * extras alternate key and value: an Integer or Boolean keeps its type, any other value is
	 * cast to String, so another type throws ClassCastException and an odd count throws
	 * ArrayIndexOutOfBoundsException. The types matter to the screen: ("id", "601", "type", 1,
	 * "isBuy", false) gives a string id, an int type and a boolean isBuy, and getIntExtra would
	 * not see a type passed as "1".
	 */
	static <T extends Activity> T openDetail(Class<T> c, String text, Object... extras) throws Exception {
		Intent i = new Intent();
		for (int k = 0; k < extras.length; k += 2)
			if (extras[k + 1] instanceof Integer) i.putExtra((String) extras[k], (Integer) extras[k + 1]);
			else if (extras[k + 1] instanceof Boolean) i.putExtra((String) extras[k], (Boolean) extras[k + 1]);
			else i.putExtra((String) extras[k], (String) extras[k + 1]);
		// Returns the opened activity once the given text is on screen, so callers assert on
		// loaded data.
		return waitText(open(c, i), text);
	}

	@Test
	public void hubTilesAndLegacyMenuOpenTheLeaseScreens() throws Exception {
		// Waiting for the hub title makes sure the tiles exist before they are clicked.
		final Activity hub = open(SecondHandFirstListActivity.class);
		waitFor(() -> texts(hub).contains("同城市场"));
		int[] tiles = { R.id.secondhand_firstlist_recrutlinear, R.id.secondhand_firstlist_buildrentlinear,
				R.id.secondhand_firstlist_secondlinear, R.id.secondhand_firstlist_buildsalelinear };
		// Tile index t must start the lease screen with int extra type t and the matching title,
		// e.g. t = 1 (the rent tile) gives type 1 and 楼房租赁.
		for (int t = 0; t < 4; t++) {
			hub.findViewById(tiles[t]).performClick();
			Activity lease = follow(hub);
			assertEquals(t, lease.getIntent().getIntExtra("type", -1));
			assertEquals(new String[] { "求职招聘", "楼房租赁", "二手同城", "楼房买卖" }[t],
					((TextView) lease.findViewById(R.id.top_title_textview)).getText());
		}
		// The older market menu reaches the same lease screen: row 3 carries type 3.
		Activity market = open(MarketActivity.class);
		ListView menu = (ListView) market.findViewById(R.id.market_listview);
		assertTrue(texts(menu).contains("楼房租赁"));
		clickRow(menu, 3);
		Intent next = next(market);
		assertEquals(BuildingLeaseActivity.class.getName(), next.getComponent().getClassName());
		assertEquals(3, next.getIntExtra("type", -1));
		market.findViewById(R.id.top_title_search_ibtn).performClick();
		next = shadowOf(market).getNextStartedActivity();
		assertEquals(SearchActivity.class.getName(), next.getComponent().getClassName());
		// The search button passes its code as the string "69", not an int.
		assertEquals("69", next.getStringExtra("intent"));
	}

	@Test
	public void leaseTabsListTheRecordsAndRowsOpenTheirDetails() throws Exception {
		// per type: page 0 and page 1 text, first-row id, detail class
		Object[][] rows = { { 0, "招聘会计", "652", RecruitDetailActivity.class, "求职兼职家教", "702", ApplyJobDetailActivity.class },
				{ 1, "渤海小区两室出租", "601", BuildDetailActivity.class, "求租一室一厅", "602", BuildDetailActivity.class },
				{ 2, "转让自行车", "751", SecondhandDetailActivity.class, "求购二手冰箱", "752", SecondhandDetailActivity.class },
				{ 3, "学区房出售", "603", BuildDetailActivity.class, "求购二手房", "604", BuildDetailActivity.class } };
		for (Object[] r : rows) {
			// A new lease screen per type, so each run starts on fresh pages.
			Activity lease = open(BuildingLeaseActivity.class, new Intent().putExtra("type", (Integer) r[0]));
			for (int p = 0; p < 2; p++) {
				clickRow(page(lease, p, (String) r[1 + 3 * p]), 1);
				Intent next = next(lease);
				assertEquals(((Class<?>) r[3 + 3 * p]).getName(), next.getComponent().getClassName());
				assertEquals(r[2 + 3 * p], next.getStringExtra("id"));
				// Only type 3 (sale) is expected to mark both of its detail intents with isBuy;
				// the other types are not checked for it.
				if (r[0].equals(3)) assertTrue(next.getBooleanExtra("isBuy", false));
			}
		}
	}

	@Test
	public void publishNeedsLoginThenOpensTheFormOfTheVisibleTab() throws Exception {
		Activity lease = open(BuildingLeaseActivity.class, new Intent().putExtra("type", 1));
		// Signed out, the publish button asks to log in first, and confirming starts
		// LoginActivity.
		lease.findViewById(R.id.top_title_next_ibtn).performClick();
		assertEquals("未登录!是否跳转到登录界面?", message());
		assertEquals(LoginActivity.class.getName(), confirm(lease).getComponent().getClassName());
		login("test");
		// Rent (1) and sale (3) share one form and differ only in isBuy, which is true for t == 3
		// alone.
		Class<?>[] forms = { AnnounceJobActivity.class, AnnounceRentActivity.class, AnnounceSecondActivity.class, AnnounceRentActivity.class };
		for (int t = 0; t < 4; t++) {
			lease = open(BuildingLeaseActivity.class, new Intent().putExtra("type", t));
			((ViewPager) lease.findViewById(R.id.lease_viewpager)).setCurrentItem(1);
			lease.findViewById(R.id.top_title_next_ibtn).performClick();
			Intent next = shadowOf(lease).getNextStartedActivity();
			assertEquals(forms[t].getName(), next.getComponent().getClassName());
			// The type extra carries the visible page, 1 here, not the lease type t.
			assertEquals(1, next.getIntExtra("type", -1));
			assertEquals(t == 3, next.getBooleanExtra("isBuy", false));
		}
	}

	@Test
	public void recruitDetailDialsAndSharesBySms() throws Exception {
		Activity a = openDetail(RecruitDetailActivity.class, "老渤海火锅", "id", "651");
		assertTrue(texts(a).contains("招聘服务员"));
		assertDials(a, R.id.jobinfo_layout_textview_phone, "13800000002");
		share(a, R.id.share_window_layout_msg_btn);
		// The SMS share puts the job title into sms_body.
		assertTrue(shadowOf(a).getNextStartedActivity().getStringExtra("sms_body").contains("招聘服务员"));
	}

	@Test
	public void applyJobDetailShowsPictureDialsAndSharesToWeChat() throws Exception {
		Activity a = openDetail(ApplyJobDetailActivity.class, "求职司机", "id", "701");
		assertEquals(View.VISIBLE, a.findViewById(R.id.jobapply_layout_image).getVisibility());
		assertDials(a, R.id.jobappley_layout_phone, "13800000003");
		// The share path reads the static MainActivity.wxapi, so it is assigned first; the WeChat
		// start is then looked for on the application, not the activity.
		MainActivity.wxapi = WXAPIFactory.createWXAPI(a, "YOUR_WECHAT_APP_ID", true);
		share(a, R.id.share_window_layout_weixin_btn);
		Intent wx = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals("com.normevik.vcz.wxapi.WXEntryActivity", wx.getComponent().getClassName());
	}

	@Test
	public void secondhandDetailShowsPicturesDialsAndSharesByEmail() throws Exception {
		Activity a = openDetail(SecondhandDetailActivity.class, "转让自行车", "id", "751", "type", 1);
		assertEquals("二手转让", ((TextView) a.findViewById(R.id.top_title_textview)).getText());
		assertTrue(texts(a).contains("九成新"));
		// One picture on the record gives one child in the picture row.
		assertEquals(1, ((LinearLayout) a.findViewById(R.id.second_markinfo_linear)).getChildCount());
		assertDials(a, R.id.second_markinfo_phone, "13800000004");
		share(a, R.id.share_window_layout_email_btn);
		// The email share starts a chooser, so the mail intent is read from EXTRA_INTENT.
		Intent mail = shadowOf(a).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals("骑了一年。", mail.getStringExtra(Intent.EXTRA_TEXT));
	}

	@Test
	public void buildDetailShowsPriceUnitPicturesAndDials() throws Exception {
		// Rent (isBuy false) shows the monthly price 1200元/月; a sale record with isBuy true shows
		// its price in 万元, e.g. 60万元.
		Activity rent = openDetail(BuildDetailActivity.class, "渤海小区两室出租", "id", "601", "type", 1, "isBuy", false);
		assertEquals("楼房出租", ((TextView) rent.findViewById(R.id.top_title_textview)).getText());
		assertEquals("", ((TextView) rent.findViewById(R.id.second_markinfo_title)).getText().toString());
		assertEquals("1200元/月", ((TextView) rent.findViewById(R.id.buildinginfo_textview_price)).getText().toString());
		assertEquals(1, ((LinearLayout) rent.findViewById(R.id.buildinginfo_image_linear)).getChildCount());
		assertDials(rent, R.id.buildinginfo_textview_phone, "13800000001");
		Activity sale = openDetail(BuildDetailActivity.class, "学区房出售", "id", "603", "type", 5, "isBuy", true);
		assertEquals("60万元", ((TextView) sale.findViewById(R.id.buildinginfo_textview_price)).getText().toString());
	}

	@Test
	public void detailOfARemovedPostShowsTheServerMessage() throws Exception {
		// An unknown id such as 9999 shows the server's message instead of a record, on both the
		// current and the legacy screen.
		openDetail(SecondhandDetailActivity.class, "信息不存在或已删除", "id", "9999", "type", 1);
		openDetail(AppleyInfoActivity.class, "信息不存在或已删除", "id", "9999");
	}

	@Test
	public void phoneOfARemovedPostDoesNotDial() throws Exception {
		Activity sec = openDetail(SecondhandDetailActivity.class, "信息不存在或已删除", "id", "9999", "type", 1);
		sec.findViewById(R.id.second_markinfo_phone).performClick();
		Activity build = openDetail(BuildDetailActivity.class, "数据解析出错", "id", "9999", "type", 1, "isBuy", false);
		build.findViewById(R.id.buildinginfo_textview_phone).performClick();
		// Only the latest dialog is checked after both taps, which covers both screens since a
		// prompt from either would be the latest.
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
	}

	@Test
	public void legacyDetailScreensLoadAndDial() throws Exception {
		Activity apply = openDetail(AppleyInfoActivity.class, "求职司机", "id", "701");
		assertTrue(texts(apply).contains("赵六"));
		// The legacy apply screen has its phone on the jobappley_layout_info view.
		assertDials(apply, R.id.jobappley_layout_info, "13800000003");
		Activity invite = openDetail(InviteInfoActivity.class, "招聘服务员", "id", "651");
		assertTrue(texts(invite).contains("老渤海火锅"));
		assertDials(invite, R.id.jobinfo_layout_textview_phone, "13800000002");
		// The legacy second-hand screen also needs an int cate_id; its picture loads later, so the
		// drawable is awaited before dialing.
		final Activity sale = openDetail(SecondMarkInfoActivity.class, "转让自行车", "id", "751", "type", 1, "cate_id", 0);
		assertEquals("出售", ((TextView) sale.findViewById(R.id.top_title_textview)).getText());
		waitFor(() -> ((ImageView) sale.findViewById(R.id.second_markinfo_image)).getDrawable() != null);
		assertDials(sale, R.id.second_markinfo_phone, "13800000004");
	}
}
