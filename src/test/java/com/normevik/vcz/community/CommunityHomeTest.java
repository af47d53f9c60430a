/*
 * Covers the community home screen and the screens its tiles open: announcements, activities,
 * property info, the repair and feedback forms and the community shop. The static helpers home and
 * tile are shared with the other community tests. home polls until the loaded phone number rides
 * on a started intent, and tile checks each tile's title and phone before following it. Most tests
 * log in as the test account, whose community is id 1 with phone 0317-5551111. Some switch the
 * community id to 99 to see the backend refuse, and some check sent forms through
 * CommunityJoinTest.records.
 */
package com.normevik.vcz.community;

import static com.normevik.vcz.community.CommunityJoinTest.records;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.ListView;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;

import com.normevik.JobTest;
import com.normevik.account.AccountManager;
import com.normevik.vcz.R;
import com.normevik.vcz.community.shop.CommunityOnlineShop;
import com.normevik.vcz.community.shop.PinnedSectionListView;
import com.normevik.vcz.map.WhhMapActivity;
import com.normevik.vcz.shopping.details.OnlineShoppingDetailActivity;
import com.umeng.message.PushAgent;
import com.umeng.message.UmengNotificationClickHandler;
import com.umeng.message.entity.UMessage;

public class CommunityHomeTest extends JobTest {

	/** Opens CommunityHome as the home tile does and waits until its community (and phone) has loaded. */
	static CommunityHome home() throws Exception {
		CommunityHome home = open(CommunityHome.class, new Intent());
		// The phone arrives asynchronously, so the lambda taps the repair tile on every poll. It
		// succeeds only once the intent it starts carries a phone extra.
		waitFor(() -> {
			home.findViewById(R.id.community_guarantee).performClick();
			return next(home).getStringExtra("phone") != null;
		});
		return home;
	}

	/** Taps a tile of the home screen and opens what it starts. */
	static Activity tile(CommunityHome home, int id, String title) throws Exception {
		home.findViewById(id).performClick();
		// Peeking leaves the intent queued, so follow still finds it after the extras are checked.
		Intent i = shadowOf(home).peekNextStartedActivity();
		assertEquals(title, i.getStringExtra("title"));
		assertEquals("0317-5551111", i.getStringExtra("phone"));
		return follow(home);
	}

	@Test
	public void homeTilesOpenTheirScreens() throws Exception {
		login("test");
		CommunityHome home = home();
		assertTrue(texts(home).contains("我的社区"));
		assertEquals(CommunityAnnouncement.class, tile(home, R.id.community_forum, "小区公告").getClass());
		assertEquals(CommunityActList.class, tile(home, R.id.community_act, "小区活动").getClass());
		assertEquals(CommunityEstate.class, tile(home, R.id.community_estate, "物业介绍").getClass());
		assertEquals(CommunitySay.class, tile(home, R.id.community_feedback, "社区反馈").getClass());
		assertEquals(CommunityOnlineShop.class, tile(home, R.id.community_store, "社区反馈").getClass());
	}

	@Test
	public void homeShowsServerRefusal() throws Exception {
		login("test");
		// The backend does not know community 99 and answers with 信息不存在或已删除, which the home screen
		// shows as a toast.
		AccountManager.getInstance().setCommunityid("99");
		open(CommunityHome.class, new Intent());
		waitFor(() -> "信息不存在或已删除".equals(toast()));
	}

	@Test
	public void announcementsPageUntilNoMoreAndOpenFromPush() throws Exception {
		login("test");
		Activity a = tile(home(), R.id.community_forum, "小区公告");
		waitFor(() -> texts(a).contains("物业费缴纳通知。"));
		String t = texts(a);
		// A row's texts are joined by newlines, so this checks one announcement's content,
		// publisher and time together. 电梯年检通知。 must not appear among the shown rows.
		assertTrue(t.contains("本周六上午停水检修，请提前储水。\n物业管理处\n2015-03-01 10:00"));
		assertFalse(t.contains("电梯年检通知。"));
		ListView lv = (ListView) a.findViewById(R.id.community_announcement_listview);
		scrollToEnd(lv);
		waitFor(() -> "没有更多数据".equals(toast()));
		// After the no-more toast the adapter still holds 2 rows, so the extra request added
		// nothing.
		settle();
		assertEquals(2, lv.getAdapter().getCount());

		// The push agent's click handler is read by reflection and called the way a tapped custom
		// notification would be. Starting an activity from the application context needs
		// FLAG_ACTIVITY_NEW_TASK, so the started intent must carry it.
		UmengNotificationClickHandler h = ReflectionHelpers.getField(PushAgent.getInstance(a), "clickHandler");
		h.dealWithCustomAction(RuntimeEnvironment.getApplication(), new UMessage());
		Intent push = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(CommunityAnnouncement.class.getName(), push.getComponent().getClassName());
		assertTrue((push.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
	}

	@Test
	public void announcementsOfNoCommunityShowEmptyPrompt() throws Exception {
		login("lisi");
		// lisi has no community here, so the announcement list stays empty and shows its empty
		// prompt.
		Activity a = open(CommunityAnnouncement.class, new Intent());
		waitFor(() -> texts(a).contains("当前暂无数据！"));
	}

	@Test
	public void repairReportAndFeedbackAreSent() throws Exception {
		login("test");
		CommunityHome home = home();
		Activity say = tile(home, R.id.community_guarantee, "物业保修");
		assertTrue(texts(say).contains("报修电话:0317-5551111"));
		say.findViewById(R.id.conmmunitysay_phone).performClick();
		assertEquals("tel:0317-5551111", next(say).getDataString());
		// Sending an empty form shows no new toast and creates no reports entry. The entry is null
		// because records returns null for a kind the backend never stored.
		String before = toast();
		say.findViewById(R.id.btn_sent).performClick();
		settle();
		assertEquals(before, toast());
		assertNull(records("reports"));
		type(say, R.id.et_say, "楼道灯坏了");
		say.findViewById(R.id.btn_sent).performClick();
		waitFor(() -> "发送成功".equals(toast()));
		// After a successful send the input box is emptied, and the stored report carries the
		// message and community id 1.
		assertEquals("", texts(say.findViewById(R.id.et_say)).trim());
		JSONObject r = records("reports").get(0);
		assertEquals("楼道灯坏了", r.getString("message"));
		assertEquals(1, r.getInt("communityId"));

		Activity feedback = tile(home, R.id.community_feedback, "社区反馈");
		type(feedback, R.id.et_say, "希望增加健身器材");
		feedback.findViewById(R.id.btn_sent).performClick();
		waitFor(() -> records("feedbacks") != null);
		assertEquals("希望增加健身器材", records("feedbacks").get(0).getString("content"));
	}

	@Test
	public void sayWhenLoggedOutShowsServerInfo() throws Exception {
		Activity say = open(CommunitySay.class, new Intent().putExtra("title", "物业保修"));
		type(say, R.id.et_say, "楼道灯坏了");
		say.findViewById(R.id.btn_sent).performClick();
		waitFor(() -> "请先登录".equals(toast()));
	}

	@Test
	public void estateCallsAndMapsOnceLoaded() throws Exception {
		login("test");
		CommunityHome home = home();
		Activity estate = tile(home, R.id.community_estate, "物业介绍");
		waitFor(() -> texts(estate).contains("联系电话:0317-5551111"));
		assertTrue(texts(estate).contains("环境优美，交通便利。\n"));
		assertTrue(texts(estate).contains("公司地址:黄骅市渤海路88号"));
		estate.findViewById(R.id.community_estate_phone).performClick();
		Intent call = next(estate);
		assertEquals(Intent.ACTION_CALL, call.getAction());
		assertEquals("tel:0317-5551111", call.getDataString());
		// The map intent carries the community's coordinates, with its name 渤海花园 as the marker
		// title.
		estate.findViewById(R.id.tv_addr).performClick();
		Intent map = next(estate, WhhMapActivity.class);
		assertEquals("38.296615", map.getStringExtra("latitude"));
		assertEquals("116.864806", map.getStringExtra("longitude"));
		assertEquals("渤海花园", map.getStringExtra("titleInfo"));
	}

	@Test
	public void estateShowsServerRefusalAndDoesNotCallWithoutPhone() throws Exception {
		login("test");
		AccountManager.getInstance().setCommunityid("99");
		Activity estate = open(CommunityEstate.class, new Intent());
		waitFor(() -> "信息不存在或已删除".equals(toast()));
		// The community was refused, so no phone was loaded and tapping tv_phone starts nothing.
		estate.findViewById(R.id.tv_phone).performClick();
		assertNull(next(estate));
	}

	@Test
	@Config(qualifiers = "w320dp-h260dp")
	public void shopListsSectionsPinsHeaderAndOpensShop() throws Exception {
		login("test");
		Activity shop = tile(home(), R.id.community_store, "社区反馈");
		PinnedSectionListView lv = (PinnedSectionListView) shop.findViewById(R.id.ps_lv);
		// The six rows are three section headers, each followed by one shop. Tapping header row 0
		// starts nothing, while shop row 1 opens the shop with id 107.
		waitFor(() -> lv.getAdapter().getCount() == 6);
		String rows = "";
		for (int i = 0; i < 6; i++) rows += texts(lv.getAdapter().getView(i, null, lv));
		assertEquals("丽人\n美丽佳人\n美食外卖\n好味快餐\n商场购物\n渤海商厦\n", rows);
		clickRow(lv, 0);
		assertNull(next(shop));
		clickRow(lv, 1);
		Intent i = next(shop, OnlineShoppingDetailActivity.class);
		assertEquals("107", i.getStringExtra("id"));

		// Row 1 is placed 10 px above the top, which pushes header row 0 off screen. Drawing the
		// list onto an off-screen bitmap runs its draw pass, after which the pinnedView field
		// holds the first section's header, 丽人.
		lv.setSelectionFromTop(1, -10);
		waitFor(() -> lv.getFirstVisiblePosition() == 1);
		lv.draw(new Canvas(Bitmap.createBitmap(lv.getWidth(), lv.getHeight(), Bitmap.Config.ARGB_8888)));
		View pinned = ReflectionHelpers.getField(lv, "pinnedView");
		assertEquals("丽人\n", texts(pinned));
	}

	@Test
	public void shopWhenLoggedOutShowsServerInfo() throws Exception {
		open(CommunityOnlineShop.class, new Intent());
		waitFor(() -> "请先登录".equals(toast()));
	}
}
