/*
 * Covers the 查询 directory, the category list, and the KTV, bath, bar and other-entertainment venue
 * lists with their detail screens. Public helpers read list rows, unwrap header adapters, simulate
 * a pull-down and read a map's marker title. Tests open a screen, wait for backend rows, tap rows
 * or buttons and assert on the intents started. The system properties stub.latitude and
 * stub.longitude move the device position, and stopping BackendServer brings up the offline
 * prompts and their retry.
 */
package com.normevik.vcz.entertainment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;

import org.junit.Test;

import backend.BackendServer;

import com.baidu.mapapi.map.ItemizedOverlay;
import com.baidu.mapapi.map.MapView;
import com.normevik.JobTest;
import com.normevik.btlistview.PullDownListView;
import com.normevik.picture.flow.PictureViewActivity;
import com.normevik.vcz.R;
import com.normevik.vcz.entertainment.ktv.KTVActivity;
import com.normevik.vcz.entertainment.ktv.details.KTVDescribActivity;
import com.normevik.vcz.entertainment.other.OtherActivity;
import com.normevik.vcz.entertainment.wash.WashActivity;
import com.normevik.vcz.entertainment.wine.WineActivity;
import com.normevik.vcz.home.HomeAdsActivity;
import com.normevik.vcz.home.theme.ThemeInfoActivity;
import com.normevik.vcz.lifeservice.LifeServiceActivity;
import com.normevik.vcz.map.WhhMapActivity;
import com.normevik.vcz.my.LoginActivity;
import com.normevik.vcz.remark.book.BookActivity;
import com.normevik.vcz.remark.book.RemarkActivity;

/** Directory (查询), the v1 category list and the entertainment venue lists and details. */
public class EntertainmentJobsTest extends JobTest {
	/** The title of the place the map, opened with the intent, marks (after the my-location layer). */
	public static String marker(Intent map) {
		// The map screen is opened with the given intent, so that intent's extras decide which
		// place is marked.
		return ((ItemizedOverlay<?>) ((MapView) open(WhhMapActivity.class, map).findViewById(R.id.map_view)).getOverlays().get(1)).getItem(0).getTitle();
	}

	/** The list of a located v1 list screen (layout traffic_bus_layout). */
	public static ListView list(Activity a) {
		return ((PullDownListView) a.findViewById(R.id.traffic_bus_layout_pulldownlistview)).mListView;
	}

	/** Data rows of a list, headers and footers left out. */
	public static int count(ListView l) {
		// ListView wraps its adapter in HeaderViewListAdapter when headers or footers exist.
		// Otherwise getCount already counts data rows only.
		return l.getAdapter() instanceof HeaderViewListAdapter ? ((HeaderViewListAdapter) l.getAdapter()).getWrappedAdapter().getCount() : l.getCount();
	}

	/** Texts of all rows the list holds, shown or not. */
	public static String rows(ListView l) {
		StringBuilder sb = new StringBuilder();
		// Each row is built fresh with a null convertView, so off-screen rows count too. With no
		// adapter yet the loop never runs and the result is empty.
		for (int i = 0; l.getAdapter() != null && i < l.getAdapter().getCount(); i++) sb.append(texts(l.getAdapter().getView(i, null, l)));
		return sb.toString();
	}

	/** The user pulls the list down past the threshold and lets go. */
	public static void pull(View v) {
		// The events are four, 10 ms apart: a press at y 0, moves to 300 and then 500, and a
		// release at 500, all at x 100.
		int[] actions = { MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP };
		float[] ys = { 0, 300, 500, 500 };
		for (int i = 0; i < 4; i++) v.dispatchTouchEvent(MotionEvent.obtain(0, i * 10, actions[i], 100, ys[i], 0));
	}

	static EntertainmentView page(EntertainmentActivity2 a, int i) {
		return a.informationViews.get(i);
	}

	@Test
	public void directoryShowsTabsAdsAndLocatedCompanies() throws Exception {
		EntertainmentActivity2 a = open(EntertainmentActivity2.class, new Intent());
		// The directory is ready once all five tab pages exist, the first page lists 老渤海火锅 and the
		// top ad has loaded.
		waitFor(() -> a.informationViews != null && a.informationViews.size() == 5 && rows(page(a, 0).listView).contains("老渤海火锅")
				&& a.entertainmentTopAd != null);
		String t = texts(a);
		// The tab name is the assertion message, so a failure names the missing tab.
		for (String s : new String[] { "查询", "美食", "酒店", "休闲娱乐", "生活服务", "购物", "城市网站" }) assertTrue(s, t.contains(s));
		assertTrue(rows(page(a, 0).listView).contains("2.2公里"));

		((View) a.entertainmentTopAd.advPics.get(0).findViewById(R.id.image).getParent()).performClick();
		assertEquals("http://www.citysite.example/", next(a, HomeAdsActivity.class).getStringExtra("url"));

		// Row 1 of the first page opens theme info with id 101, type "41" and the venue name as
		// its title.
		page(a, 0).listView.performItemClick(null, 1, 0);
		Intent i = next(a, ThemeInfoActivity.class);
		assertEquals(101, i.getIntExtra("id", 0));
		assertEquals("41", i.getStringExtra("TYPE"));
		assertEquals("老渤海火锅", i.getStringExtra("TITLE"));
	}

	@Test
	public void directoryTabPopupAndLoadMore() throws Exception {
		EntertainmentActivity2 a = open(EntertainmentActivity2.class, new Intent());
		waitFor(() -> a.cateWindows != null);
		// The first tap on tab 3 moves the pager there and loads its list. A second tap on the
		// same tab opens the category popup.
		a.tvList.get(3).performClick();
		ListView l = page(a, 3).listView;
		waitFor(() -> rows(l).contains("顺丰速运黄骅营业部"));
		assertEquals(3, a.pager.getCurrentItem());

		a.tvList.get(3).performClick();
		assertTrue(a.cateWindows.isShowing());
		GridView grid = (GridView) a.cateWindows.getContentView().findViewById(R.id.secondcate_popup_gridview);
		assertEquals("家政", texts(grid.getAdapter().getView(3, null, grid)).trim());
		// Choosing the 家政 cell replaces the rows with a 10-row page of that category. Scrolling to
		// the end then adds an 11th and last row and shows the all-loaded toast.
		grid.performItemClick(null, 3, 3);
		waitFor(() -> count(l) == 10 && rows(l).contains("安心家政"));
		assertFalse(rows(l).contains("顺丰"));

		scrollToEnd(l);
		waitFor(() -> count(l) == 11);
		assertTrue(rows(l).contains("安心家政１１"));
		assertEquals("数据已全部加载", toast());
	}

	@Test
	public void listsUseTheStandInPosition() throws Exception {
		try {
			// standing at the KTV, then at the hot-pot restaurant
			System.setProperty("stub.latitude", "38.287615");
			System.setProperty("stub.longitude", "116.853806");
			KTVActivity k = open(KTVActivity.class, new Intent().putExtra("id", "5").putExtra("title", "KTV"));
			waitFor(() -> rows(list(k)).contains("金嗓子KTV"));
			assertTrue(rows(list(k)).contains("0米"));
			System.setProperty("stub.latitude", "38.298615");
			System.setProperty("stub.longitude", "116.864806");
			EntertainmentActivity2 a = open(EntertainmentActivity2.class, new Intent());
			waitFor(() -> a.informationViews != null && a.informationViews.size() > 0 && rows(page(a, 0).listView).contains("老渤海火锅"));
			assertTrue(rows(page(a, 0).listView).contains("0米"));
		} finally {
			// The properties are cleared in finally, so later tests fall back to the default
			// position.
			System.clearProperty("stub.latitude");
			System.clearProperty("stub.longitude");
		}
	}

	@Test
	public void categoryListLeadsToVenueListsAndDetail() throws Exception {
		// In category 19, row 0 opens the KTV list. In category 21, row 0 opens the life-service
		// screen.
		EntertainmentActivity a = open(EntertainmentActivity.class, new Intent().putExtra("id", 19));
		waitFor(() -> rows(a.listView).contains("其他娱乐"));
		assertTrue(texts(a).contains("娱乐"));
		assertTrue(rows(a.listView).contains("KTV"));
		a.listView.performItemClick(null, 0, 0);
		Activity ktv = follow(a);
		assertEquals(KTVActivity.class, ktv.getClass());
		waitFor(() -> rows(list(ktv)).contains("金嗓子KTV"));
		assertTrue(texts(ktv).contains("KTV"));
		list(ktv).performItemClick(null, 1, 0);
		Intent d = next(ktv, KTVDescribActivity.class);
		assertEquals("104", d.getStringExtra("id"));

		EntertainmentActivity life = open(EntertainmentActivity.class, new Intent().putExtra("id", 21));
		waitFor(() -> rows(life.listView).contains("家政"));
		life.listView.performItemClick(null, 0, 0);
		next(life, LifeServiceActivity.class);
	}

	@Test
	public void ktvDetailPictureReviewsBookingAndFavourite() throws Exception {
		KTVDescribActivity d = open(KTVDescribActivity.class, new Intent().putExtra("id", "104").putExtra("title", "KTV"));
		waitFor(() -> texts(d).contains("金嗓子KTV"));
		// prompt_linear is the network-error prompt that the offline test taps to retry. After a
		// good load it is invisible.
		assertEquals(View.INVISIBLE, d.findViewById(R.id.prompt_linear).getVisibility());
		assertTrue(texts(d).contains("0317-5550000"));
		assertTrue(texts(d).contains("黄骅市渤海路1号"));
		assertFalse(texts(d).contains("暂无评论") || texts(d).contains("名称"));

		d.findViewById(R.id.viewFlow).performClick();
		// Tapping the picture flow starts a viewer, which is opened here with that intent and
		// holds one picture.
		PictureViewActivity viewer = open(PictureViewActivity.class, next(d, PictureViewActivity.class));
		assertEquals(1, ((android.widget.Gallery) viewer.findViewById(R.id.pic_gallery)).getAdapter().getCount());
		d.findViewById(R.id.relativelayout_remark).performClick();
		Intent r = next(d, RemarkActivity.class);
		assertEquals(104, r.getIntExtra("ID", 0));
		// showStar must be false, and since the default read here is true, the false value had to
		// be set.
		assertFalse(r.getBooleanExtra("showStar", true));
		d.findViewById(R.id.theme_phone).performClick();
		// The phone tap goes through a confirmation before the call intent is started.
		assertEquals("tel:0317-5550000", confirm(d).getData().toString());
		d.findViewById(R.id.top_title_linear).performClick();
		Intent m = next(d, WhhMapActivity.class);
		// The map intent carries type 5, the venue id and its latitude, and the map it opens marks
		// 金嗓子KTV.
		assertEquals("5", m.getStringExtra("typeInfo"));
		assertEquals("104", m.getStringExtra("idInfo"));
		assertEquals("38.287615", m.getStringExtra("latitude"));
		assertEquals("金嗓子KTV", marker(m));

		// logged out: booking and saving send the user to log in
		d.findViewById(R.id.theme_book_btn).performClick();
		assertEquals("请先登录再预订", toast());
		next(d, LoginActivity.class);
		d.findViewById(R.id.top_title_next_ibtn).performClick();
		assertEquals("请先登录再收藏", toast());
		next(d, LoginActivity.class);

		login("test");
		// Once logged in, booking opens the booking form with the venue id and type 2. The first
		// favourite tap succeeds and the second is told the venue is already saved, so the backend
		// remembers the favourite.
		d.findViewById(R.id.theme_book_btn).performClick();
		Intent b = next(d, BookActivity.class);
		assertEquals(104, b.getIntExtra("ID", 0));
		assertEquals(2, b.getIntExtra("TYPE", 0));
		d.findViewById(R.id.top_title_next_ibtn).performClick();
		waitFor(() -> "收藏成功".equals(toast()));
		d.findViewById(R.id.top_title_next_ibtn).performClick();
		waitFor(() -> "您已经收藏过了".equals(toast()));
	}

	@Test
	public void bathListToDetailWithCallConfirm() throws Exception {
		WashActivity w = open(WashActivity.class);
		waitFor(() -> rows(list(w)).contains("温泉洗浴中心"));
		list(w).performItemClick(null, 1, 0);
		Activity d = follow(w);
		waitFor(() -> texts(d).contains("洗浴中心") && texts(d).contains("温泉洗浴中心"));
		d.findViewById(R.id.theme_phone).performClick();
		Intent call = confirm(d);
		assertEquals(Intent.ACTION_CALL, call.getAction());
		assertEquals("tel:0317-5550000", call.getData().toString());
		d.findViewById(R.id.top_title_image_map).performClick();
		// Bath venues use map type 7.
		assertEquals("7", next(d, WhhMapActivity.class).getStringExtra("typeInfo"));
	}

	@Test
	public void barListToDetailAndBooking() throws Exception {
		login("test");
		WineActivity w = open(WineActivity.class);
		waitFor(() -> rows(list(w)).contains("海风酒吧"));
		list(w).performItemClick(null, 1, 0);
		Activity d = follow(w);
		waitFor(() -> texts(d).contains("海风酒吧"));
		assertEquals(View.INVISIBLE, d.findViewById(R.id.prompt_linear).getVisibility());
		d.findViewById(R.id.theme_book_btn).performClick();
		Intent b = next(d, BookActivity.class);
		assertEquals(105, b.getIntExtra("ID", 0));
		// Bar bookings carry type 9, where the KTV detail sends 2.
		assertEquals(9, b.getIntExtra("TYPE", 0));
	}

	@Test
	public void otherEntertainmentListToDetailAndFavourite() throws Exception {
		login("test");
		OtherActivity o = open(OtherActivity.class);
		waitFor(() -> rows(list(o)).contains("星光台球俱乐部"));
		list(o).performItemClick(null, 1, 0);
		Activity d = follow(o);
		waitFor(() -> texts(d).contains("星光台球俱乐部"));
		d.findViewById(R.id.top_title_next_ibtn).performClick();
		waitFor(() -> "收藏成功".equals(toast()));
	}

	@Test
	public void offlineListsShowErrorAndRetry() throws Exception {
		// With the backend down, each screen shows its own failure: the directory shows a toast,
		// and the KTV list and detail show the 当前网络不通畅 prompt. After a restart, tapping a prompt
		// reloads its screen.
		BackendServer.stop();
		try {
			EntertainmentActivity2 a = open(EntertainmentActivity2.class, new Intent());
			waitFor(() -> "网络异常，请确认网络连接正常后重试，谢谢！".equals(toast()));
			KTVActivity k = open(KTVActivity.class, new Intent().putExtra("id", "5").putExtra("title", "KTV"));
			waitFor(() -> texts(k).contains("当前网络不通畅"));
			// a detail that fails to load shows the error, ignores the picture and offers a retry
			KTVDescribActivity d = open(KTVDescribActivity.class, new Intent().putExtra("id", "104").putExtra("title", "KTV"));
			waitFor(() -> texts(d).contains("当前网络不通畅"));
			d.findViewById(R.id.viewFlow).performClick();
			assertEquals(null, next(d));
			BackendServer.start();
			k.findViewById(R.id.prompt_linear).performClick();
			waitFor(() -> rows(list(k)).contains("金嗓子KTV"));
			assertEquals(View.INVISIBLE, k.findViewById(R.id.prompt_linear).getVisibility());
			d.findViewById(R.id.prompt_linear).performClick();
			waitFor(() -> texts(d).contains("金嗓子KTV"));
		} finally {
			// Restarting again in finally keeps the backend up for later tests even when an
			// assertion fails midway.
			BackendServer.start();
		}
	}
}
