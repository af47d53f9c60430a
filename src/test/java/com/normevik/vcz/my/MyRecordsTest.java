/*
 * Checks a logged-in user's own records in the my tab (posts, favourites, coupons, orders,
 * seckills and messages) against the records the backend was seeded with. Hubs show a count line
 * under each kind's label; tapping a kind leads through a list to a detail. Delete flows confirm a
 * dialog, then run again from a screen opened before the delete to see it fail. Some tests first
 * add records through the backend's HTTP interfaces to push a list past one page of ten.
 */
package com.normevik.vcz.my;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import com.normevik.JobTest;
import com.normevik.account.AccountManager;
import com.normevik.vcz.MainActivity;
import com.normevik.vcz.R;
import com.normevik.vcz.announce.AnnounceRentActivity;
import com.normevik.vcz.announce.change.AppleyJobChnageActivity;
import com.normevik.vcz.announce.change.InviteJobChangeActivity;
import com.normevik.vcz.announce.change.SecondChangeActivity;
import com.normevik.vcz.community.CommunityAnnouncement;
import com.normevik.vcz.entertainment.ktv.details.KTVDescribActivity;
import com.normevik.vcz.entertainment.wash.details.WashDescribActivity;
import com.normevik.vcz.entertainment.wine.details.WineDescribActivity;
import com.normevik.vcz.home.theme.ThemeInfoActivity;
import com.normevik.vcz.lifeservice.hospital.details.HospitalDescribActivity;
import com.normevik.vcz.lifeservice.post.details.PostDescribActivity;
import com.normevik.vcz.market.detail.ApplyJobDetailActivity;
import com.normevik.vcz.market.detail.BuildDetailActivity;
import com.normevik.vcz.market.detail.RecruitDetailActivity;
import com.normevik.vcz.market.detail.SecondhandDetailActivity;
import com.normevik.vcz.my.favorable.PrivilegeActivity;
import com.normevik.vcz.my.favorable.PrivilegePublicInfoActivity;
import com.normevik.vcz.news.NewsInfoActivity;
import com.normevik.vcz.preferential.details.ContentActivity;
import com.normevik.vcz.preferential.details.SecKillDetailActivity;
import com.normevik.vcz.recommand.DiscountRecommandDetailActivity;
import com.normevik.vcz.shopping.details.ShoppingDescribActivity;
import com.normevik.vcz.traffic.bus.details.BusDescribActivity;
import com.umeng.message.PushAgent;
import com.umeng.message.UmengNotificationClickHandler;
import com.umeng.message.entity.UMessage;

/** My posts, favourites, coupons, orders, seckills and messages of a logged-in user, against the backend's records. */
public class MyRecordsTest extends JobTest {
	/** The list row showing the text, once it shows. */
	static View row(Activity a, String text) throws Exception {
		// find locates the view showing the text anywhere in the window; the climb stops at the
		// view whose parent is the ListView, which is the row itself.
		View v = find(waitText(a, text).getWindow().getDecorView(), text);
		while (!(v.getParent() instanceof ListView)) v = (View) v.getParent();
		return v;
	}

	/** Presses the button with the given text in the list row showing the text. */
	static void rowButton(Activity a, String row, String button) throws Exception {
		// Searching only inside the row keeps a button label that repeats in every row from
		// matching a different row.
		find(row(a, row), button).performClick();
	}

	@Test
	public void myPostsCountsLeadToTheFourKindsAndTheirDetails() throws Exception {
		MainActivity main = myTab("test");
		main.findViewById(R.id.mycenter_shoucang_rl2).performClick();
		Activity posts = follow(main, MyAnnounceActivity.class);
		// One post of each kind is seeded, so each count reads 1.
		waitText(posts, "我的招聘\n1\n我的楼房出租\n1\n我的二手同城\n1\n我的求职\n1\n");
		Object[][] kinds = { { "我的招聘", "招聘服务员", RecruitDetailActivity.class, "651" },
				{ "我的楼房出租", "渤海小区两室出租(出租)", BuildDetailActivity.class, "601" },
				{ "我的二手同城", "转让自行车(出售)", SecondhandDetailActivity.class, "751" },
				{ "我的求职", "求职兼职家教", ApplyJobDetailActivity.class, "702" } };
		for (Object[] k : kinds) {
			tap(posts, (String) k[0]);
			Activity list = follow(posts, MyAnnounceSecPublicActivity.class);
			tap(list, (String) k[1]);
			Activity detail = follow(list, (Class<?>) k[2]);
			assertEquals(k[3], detail.getIntent().getStringExtra("id"));
			// The regex drops a bracketed suffix: 转让自行车(出售) becomes 转让自行车, the title as the detail
			// shows it.
			waitText(detail, ((String) k[1]).replaceAll("\\(.*", ""));
		}
	}

	@Test
	public void myPostEditOpensItsChangeScreenAndDeleteRemovesIt() throws Exception {
		login("test");
		Class<?>[] change = { InviteJobChangeActivity.class, AnnounceRentActivity.class, SecondChangeActivity.class, AppleyJobChnageActivity.class };
		String[] titles = { "招聘服务员", "渤海小区两室出租(出租)", "转让自行车(出售)", "求职兼职家教" };
		String[] cates = { "2", "2", "3", "3" };
		// type indexes the three arrays: 0 job offer, 1 rental, 2 second-hand, 3 application.
		for (int type : new int[] { 0, 1, 2, 3 }) {
			Activity list = open(MyAnnounceSecPublicActivity.class, new Intent().putExtra("type", "" + type));
			rowButton(list, titles[type], "修改");
			ShadowActivity.IntentForResult edit = shadowOf(list).getNextStartedActivityForResult();
			assertEquals(change[type].getName(), edit.intent.getComponent().getClassName());
			// Edit screens are started for a result with request code 100, with the post's
			// category in cate_id.
			assertEquals(100, edit.requestCode);
			assertEquals(cates[type], edit.intent.getStringExtra("cate_id"));
			assertTrue(edit.intent.getBooleanExtra("isChange", false));
			waitText(open(change[type].asSubclass(Activity.class), edit.intent), titles[type].replaceAll("\\(.*", ""));
		}

		// stale is opened before the delete and keeps the deleted row, so its later delete meets a
		// post that is already gone.
		Activity stale = open(MyAnnounceSecPublicActivity.class, new Intent().putExtra("type", "2"));
		Activity list = open(MyAnnounceSecPublicActivity.class, new Intent().putExtra("type", "2"));
		rowButton(list, "转让自行车(出售)", "删除");
		assertEquals("是否删除该发布信息?", message());
		// Here it is the dialog's negative button that carries out the delete.
		press(AlertDialog.BUTTON_NEGATIVE);
		waitFor(() -> "删除成功!".equals(toast()));
		assertFalse(texts(list).contains("转让自行车"));
		// The hub's second-hand count falls from 1 to 0.
		waitText(open(MyAnnounceActivity.class), "我的二手同城\n0\n");
		rowButton(stale, "转让自行车(出售)", "删除");
		press(AlertDialog.BUTTON_NEGATIVE);
		waitFor(() -> "删除失败!".equals(toast()));
	}

	@Test
	public void myPostsListLoadsTheNextPageOnScroll() throws Exception {
		login("test");
		// Ten more second-hand posts join the one seeded, giving eleven: a full page of ten plus
		// one.
		for (int i = 1; i <= 10; i++) {
			HttpURLConnection c = (HttpURLConnection) new URL("http://api.citysite.example/api/SecondHand").openConnection();
			c.setRequestProperty("Authorization", AccountManager.getInstance().getToken());
			c.setDoOutput(true);
			// The form-encoded body carries only a title, and each post must return 200.
			c.getOutputStream().write(("title=old" + i).getBytes("UTF-8"));
			assertEquals(200, c.getResponseCode());
		}
		MyAnnounceSecPublicActivity list = waitText(open(MyAnnounceSecPublicActivity.class, new Intent().putExtra("type", "2")), "old10");
		// posts and listView are read straight off the activity; the first page holds ten.
		assertEquals(10, list.posts.size());
		scrollToEnd(list.listView);
		waitFor(() -> list.posts.size() == 11);
	}

	@Test
	public void favouritesCountsLeadToEachKindAndItsDetail() throws Exception {
		login("zhouba");
		Activity hub = open(MyfavoriteActivity.class);
		// Entertainment reads 3, and the KTV favourites list below opens a bar and a wash entry
		// besides the KTV.
		waitText(hub, "饭店\n1\n宾馆\n1\n娱乐\n3\n购物\n1\n交通\n1\n生活服务\n2\n新闻\n1\n优惠\n1\n");
		Object[][] kinds = { { "饭店", FavoriteRestaurantActivity.class, "老渤海火锅", ThemeInfoActivity.class },
				{ "宾馆", MyfavoriteHotelActivity.class, "如家快捷酒店", ThemeInfoActivity.class },
				{ "娱乐", MyFavoriteKtvActivity.class, "金嗓子KTV", KTVDescribActivity.class },
				{ "购物", MyfavoriteShoppingActivity.class, "渤海商厦", ShoppingDescribActivity.class },
				{ "交通", MyTrafficActivity.class, "1路", BusDescribActivity.class },
				{ "生活服务", MyfavoriteExpressActivity.class, "信誉家电维修", PostDescribActivity.class },
				{ "新闻", MyNewsActivity.class, "黄骅港新航线开通", NewsInfoActivity.class },
				{ "优惠", MyFavorableActivity.class, "火锅店100元代金券(优惠券)", ContentActivity.class } };
		for (Object[] k : kinds) {
			tap(hub, (String) k[0]);
			Activity list = follow(hub, (Class<?>) k[1]);
			tap(list, (String) k[2]);
			// Each detail is awaited by the row text minus any bracketed suffix, such as the
			// coupon title without its coupon marker.
			waitText(follow(list, (Class<?>) k[3]), ((String) k[2]).replaceAll("\\(.*", ""));
		}
		// Opened directly, the entertainment favourites list sends each of its other two kinds to
		// its own detail screen.
		Activity fun = open(MyFavoriteKtvActivity.class);
		tap(fun, "海风酒吧");
		waitText(follow(fun, WineDescribActivity.class), "海风酒吧");
		tap(fun, "温泉洗浴中心");
		waitText(follow(fun, WashDescribActivity.class), "温泉洗浴中心");

		// Three favourite lists not reached from the hub are opened directly and still lead to
		// their details.
		Object[][] unlinked = { { MyfavoriteBarActivity.class, "海风酒吧", WineDescribActivity.class },
				{ MyfavoriteHospitalActivity.class, "黄骅市人民医院", HospitalDescribActivity.class },
				{ MyBaseCenterActivity.class, "温泉洗浴中心", WashDescribActivity.class } };
		for (Object[] k : unlinked) {
			Activity list = open(((Class<?>) k[0]).asSubclass(Activity.class));
			tap(list, (String) k[1]);
			waitText(follow(list, (Class<?>) k[2]), (String) k[1]);
		}
	}

	@Test
	public void favouriteRestaurantDeleteAndTheCountsFollow() throws Exception {
		login("zhouba");
		MyfavoriteActivity hub = open(MyfavoriteActivity.class);
		// stale is opened before the delete, so its later delete fails.
		Activity stale = open(FavoriteRestaurantActivity.class);
		tap(hub, "饭店");
		// The hub starts the restaurant list for a result; the list is opened with that same
		// intent so the result can be routed back.
		ShadowActivity.IntentForResult req = shadowOf(hub).getNextStartedActivityForResult();
		Activity list = open(FavoriteRestaurantActivity.class, req.intent);
		rowButton(list, "老渤海火锅", "删除");
		assertEquals("是否删除?", message());
		press(AlertDialog.BUTTON_POSITIVE);
		waitFor(() -> "删除成功".equals(toast()));
		assertFalse(texts(list).contains("老渤海火锅"));
		// A cancelled result with no data is enough for the hub to refresh its counts, and the
		// restaurant count drops to 0.
		shadowOf(hub).receiveResult(req.intent, Activity.RESULT_CANCELED, null);
		waitText(hub, "饭店\n0\n");
		rowButton(stale, "老渤海火锅", "删除");
		press(AlertDialog.BUTTON_POSITIVE);
		waitFor(() -> "删除失败".equals(toast()));
	}

	@Test
	public void favouriteRestaurantRetryShowsEachRowOnce() throws Exception {
		login("zhouba");
		FavoriteRestaurantActivity list = waitText(open(FavoriteRestaurantActivity.class), "老渤海火锅");
		list.OnRetryClick();
		settle();
		// With limit -1, split keeps trailing empty pieces, so n occurrences give n+1 pieces; one
		// occurrence means the retry did not add a second copy of the row.
		assertEquals(1, texts(list).split("老渤海火锅", -1).length - 1);
	}

	@Test
	public void myCouponsListAndLegacyCouponPages() throws Exception {
		MainActivity main = myTab("zhouba");
		// The my tab shows the coupon count 3 beside its label.
		assertTrue(texts(main).contains("我的优惠\n3"));
		main.findViewById(R.id.myfavorabel_btn).performClick();
		Activity coupons = follow(main, MyCouponListActivity.class);
		waitText(coupons, "洗车券(已结束)");
		waitText(coupons, "KTV欢唱券");
		// This coupon opens the discount detail with id 302.
		tap(coupons, "快餐满30减5");
		Activity detail = follow(coupons, DiscountRecommandDetailActivity.class);
		assertEquals("302", detail.getIntent().getStringExtra("id"));
		waitText(detail, "快餐优惠");

		PrivilegeActivity legacy = open(PrivilegeActivity.class);
		waitText(legacy, "快餐满30减5");
		// Each of the legacy page's three tabs shows one coupon; the first tab is selected again
		// before tapping.
		legacy.findViewById(R.id.textView_privilege_sec).performClick();
		waitText(legacy, "KTV欢唱券");
		legacy.findViewById(R.id.textView_privilege_thi).performClick();
		waitText(legacy, "洗车券(已结束)");
		legacy.findViewById(R.id.textView_privilege_fir).performClick();
		tap(legacy, "快餐满30减5");
		Activity info = follow(legacy, PrivilegePublicInfoActivity.class);
		// The legacy info screen gets type 1 and shows the phone and a non-empty number, and its
		// image tap passes a single picture.
		assertEquals(1, info.getIntent().getIntExtra("type", 0));
		waitText(info, "好味快餐");
		assertEquals("0317-5550002", ((TextView) info.findViewById(R.id.privilege_info_phone)).getText().toString());
		assertFalse(((TextView) info.findViewById(R.id.privilege_info_num)).getText().toString().isEmpty());
		info.findViewById(R.id.privilege_info_image).performClick();
		assertEquals(1, shadowOf(info).getNextStartedActivity().getStringArrayListExtra("pic").size());

		// Id 301 names no coupon, so the screen says it does not exist and its image tap starts
		// nothing.
		Activity missing = open(PrivilegePublicInfoActivity.class, new Intent().putExtra("id", "301"));
		waitText(missing, "优惠券不存在");
		missing.findViewById(R.id.privilege_info_image).performClick();
		assertEquals(null, shadowOf(missing).getNextStartedActivity());
	}

	@Test
	public void myOrderOpensItsDetailWhichDeletesIt() throws Exception {
		MainActivity main = myTab("zhouba");
		assertTrue(texts(main).contains("我的订单\n1"));
		main.findViewById(R.id.mycenter_business_btn).performClick();
		Activity orders = follow(main, MyOrderActivity.class);
		waitText(orders, "总计:15.0元（到店支付）");
		tap(orders, "鸡腿饭");
		ShadowActivity.IntentForResult req = shadowOf(orders).getNextStartedActivityForResult();
		// Two detail screens come from the same request: the second one deletes, and the first is
		// left stale.
		Activity stale = open(MyOrderDetailActivity.class, req.intent);
		Activity detail = open(MyOrderDetailActivity.class, req.intent);
		waitText(detail, "订单号:  16001");
		assertTrue(texts(detail).contains("联系人:  周八"));
		detail.findViewById(R.id.my_order_detail_delete).performClick();
		press(AlertDialog.BUTTON_POSITIVE);
		waitFor(() -> "删除成功".equals(toast()));
		assertTrue(detail.isFinishing());
		// Deleting finishes the detail with RESULT_OK; passing that back to the list makes it
		// reload and show the empty message.
		assertEquals(Activity.RESULT_OK, shadowOf(detail).getResultCode());
		shadowOf(orders).receiveResult(req.intent, Activity.RESULT_OK, null);
		waitText(orders, "当前暂无数据！");
		assertFalse(texts(orders).contains("鸡腿饭"));
		stale.findViewById(R.id.my_order_detail_delete).performClick();
		press(AlertDialog.BUTTON_POSITIVE);
		waitFor(() -> "删除失败".equals(toast()));
		// A failed delete leaves the stale detail open.
		assertFalse(stale.isFinishing());
	}

	@Test
	public void seedOrderWithItemsShowsInMyOrders() throws Exception {
		MainActivity main = myTab("wangwu");
		main.findViewById(R.id.mycenter_business_btn).performClick();
		// Another seeded account's order has a line of quantity 2 and totals 48.0.
		assertTrue(texts(waitText(follow(main, MyOrderActivity.class), "总计:48.0元")).contains("数量  X2"));
	}

	@Test
	public void mySeckillsLeadToTheirDetail() throws Exception {
		MainActivity main = myTab("zhouba");
		main.findViewById(R.id.mycenter_seckill_btn).performClick();
		Activity kills = follow(main, MySeckillActivity.class);
		// The seckill list is opened with type "26" and hands its detail an int id, 305.
		assertEquals("26", kills.getIntent().getStringExtra("type"));
		tap(kills, "9.9元面膜");
		Activity detail = follow(kills, SecKillDetailActivity.class);
		assertEquals(305, detail.getIntent().getIntExtra("id", 0));
		waitText(detail, "9.9元面膜");
	}

	@Test
	public void messagesFromTheMyTabAndFromAPushClick() throws Exception {
		MainActivity main = myTab("zhouba");
		main.findViewById(R.id.mycenter_shoucang_rl3).performClick();
		Activity msgs = follow(main, MyMsgCenterActivity.class);
		waitText(msgs, "业委会\n本周六小区停水，请提前储水。\n2015-03-06 09:00");

		// The click handler is read from PushAgent's private field by reflection, so a push tap
		// can be replayed without a real notification.
		Field f = PushAgent.class.getDeclaredField("clickHandler");
		f.setAccessible(true);
		UmengNotificationClickHandler handler = (UmengNotificationClickHandler) f.get(PushAgent.getInstance(RuntimeEnvironment.getApplication()));
		UMessage msg = new UMessage();
		// custom "areamsg" opens the message centre, and "notice" below opens the community
		// announcements.
		msg.custom = "areamsg";
		handler.dealWithCustomAction(RuntimeEnvironment.getApplication(), msg);
		Intent push = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(MyMsgCenterActivity.class.getName(), push.getComponent().getClassName());
		// The push starts from the application context, which requires FLAG_ACTIVITY_NEW_TASK.
		assertTrue((push.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
		waitText(open(MyMsgCenterActivity.class, push), "本周六小区停水，请提前储水。");
		msg.custom = "notice";
		handler.dealWithCustomAction(RuntimeEnvironment.getApplication(), msg);
		assertEquals(CommunityAnnouncement.class.getName(), shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void pagedListsPageByTenShowEmptyAndErrors() throws Exception {
		login("zhouba");
		// Ten news favourites, ids 402 to 411, are added for user id 1601 on top of the one
		// seeded, eleven in all.
		for (int id = 402; id <= 411; id++) {
			HttpURLConnection c = (HttpURLConnection) new URL("http://app.portal.example/admin.php?m=Data&a=FavAdd&userid=1601&favid=" + id).openConnection();
			assertEquals(200, c.getResponseCode());
		}
		MyNewsActivity news = open(MyNewsActivity.class);
		waitText(news, "渤海路夜市开业");
		assertEquals(10, news.adapter.getCount());
		// The scroll listener is driven by hand: first visible 2 plus 10 visible reaches the total
		// of 12, and the idle state then asks for the next page.
		AbsListView.OnScrollListener scroll = shadowOf(news.listview).getOnScrollListener();
		scroll.onScroll(news.listview, 2, 10, 12);
		scroll.onScrollStateChanged(news.listview, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
		// Row 11 is the loading footer, and tapping it starts nothing.
		clickRow(news.listview, 11);
		assertEquals(null, shadowOf(news).getNextStartedActivity());
		waitFor(() -> news.adapter.getCount() == 11);
		// Index 10 holds the seeded favourite once the second page arrives.
		assertEquals("黄骅港新航线开通", news.adapter.arrayList.get(10).title);
		assertEquals("数据已全部加载", toast());

		// An account with no messages shows the empty text; after logout the centre asks the user
		// to log in.
		login("lisi");
		waitText(open(MyMsgCenterActivity.class), "当前暂无数据！");
		com.normevik.account.AccountManager.getInstance().Logout();
		waitText(open(MyMsgCenterActivity.class), "请先登录");
	}
}
