/*
 * Covers finding a community and joining it: the located community list, its detail screen with
 * call and map actions, and the join form with its building-and-unit dialog. The helpers listIn
 * and records are shared with the other community tests. records reads the backend's in-memory
 * store by reflection, so tests can check what a form sent. Join tests log in as lisi and check
 * two outcomes. A successful join records the resident, sets the community id, adds push tags and
 * leads back through CommunityList to CommunityHome. A refused join leaves the community id at 0.
 */
package com.normevik.vcz.community;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import com.normevik.JobTest;
import com.normevik.account.AccountManager;
import com.normevik.vcz.R;
import com.normevik.vcz.map.WhhMapActivity;
import com.normevik.vcz.my.BindPhoneActivity;
import com.umeng.message.PushAgent;

public class CommunityJoinTest extends JobTest {

	/** The first ListView under v, or null. */
	static ListView listIn(View v) {
		// The search is depth first with children in index order, so the first ListView in that
		// order is returned. The view itself counts if it is a ListView.
		if (v instanceof ListView) return (ListView) v;
		if (v instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				ListView l = listIn(((ViewGroup) v).getChildAt(i));
				if (l != null) return l;
			}
		return null;
	}

	/** The backend's records of one kind, as held in memory. */
	@SuppressWarnings("unchecked")
	static List<JSONObject> records(String kind) throws Exception {
		// db maps each record kind to its list of JSON records. Map.get gives null for a kind with
		// no entry, which tests use to assert that nothing was sent.
		Map<String, List<JSONObject>> db = ReflectionHelpers.getStaticField(Class.forName("backend.Api"), "db");
		return db.get(kind);
	}

	@Test
	public void locatedListOpensDetailWithPhoneAndMap() throws Exception {
		ActivityController<CommunityList> c = Robolectric.buildActivity(CommunityList.class, new Intent()).setup();
		CommunityList list = c.get();
		waitFor(() -> texts(list).contains("港城家园"));
		String t = texts(list);
		assertTrue(t.contains("社区列表"));
		// 渤海花园 must be listed before 港城家园, and its 2197米 distance reappears on its detail screen.
		assertTrue(t.indexOf("渤海花园") < t.indexOf("港城家园"));
		assertTrue(t.contains("距离2197米"));
		list.findViewById(R.id.top_title_image_map).performClick();
		assertEquals("100", next(list).getStringExtra("MapType"));

		// The list keeps its rows in the first ListView inside
		// traffic_bus_norefresh_normallistview, which listIn finds. Row 0 is 渤海花园.
		clickRow(listIn(list.findViewById(R.id.traffic_bus_norefresh_normallistview)), 0);
		Activity detail = follow(list);
		assertEquals(CommunityDetail.class, detail.getClass());
		t = texts(detail);
		assertTrue(t.contains("渤海花园\n"));
		assertTrue(t.contains("物业公司:渤海物业公司"));
		assertTrue(t.contains("公司地址:黄骅市渤海路88号"));
		assertTrue(t.contains("2197米"));
		assertTrue(t.contains("环境优美，交通便利。"));
		detail.findViewById(R.id.tv_phone).performClick();
		Intent call = next(detail);
		assertEquals(Intent.ACTION_CALL, call.getAction());
		assertEquals("tel:0317-5551111", call.getDataString());
		detail.findViewById(R.id.top_title_image_map).performClick();
		Intent map = next(detail, WhhMapActivity.class);
		assertEquals("38.296615", map.getStringExtra("latitude"));
		assertEquals("116.864806", map.getStringExtra("longitude"));
	}

	@Test
	public void joinWithoutBoundPhoneOpensBindPhone() throws Exception {
		login("lisi");
		Activity detail = open(CommunityDetail.class, new Intent().putExtra("id", "1").putExtra("name", "渤海花园"));
		detail.findViewById(R.id.btn_join).performClick();
		Intent bind = next(detail, BindPhoneActivity.class);
		// Without a confirmed phone, joining opens phone binding with isbind set to false; the
		// default read here is true, so the false value had to be set.
		assertFalse(bind.getBooleanExtra("isbind", true));
	}

	@Test
	public void joinPicksBuildingTagsPushAndReturnsToHome() throws Exception {
		login("lisi");
		// Marking the phone as confirmed lets the join button open the join form instead of phone
		// binding.
		AccountManager.getInstance().setIsPhoneConfirmed(true);
		// The controller is kept so that the CLEAR_TOP intent sent back after joining can later be
		// delivered to this same list through newIntent.
		ActivityController<CommunityList> c = Robolectric.buildActivity(CommunityList.class, new Intent()).setup();
		CommunityList list = c.get();
		waitFor(() -> texts(list).contains("渤海花园"));
		clickRow(listIn(list.findViewById(R.id.traffic_bus_norefresh_normallistview)), 0);
		Activity detail = follow(list);
		detail.findViewById(R.id.btn_join).performClick();
		CommunityJoin join = (CommunityJoin) follow(detail);
		assertEquals("1", join.getIntent().getStringExtra("id"));
		assertTrue(texts(join).contains("渤海花园"));
		// The address dialog is opened only after arrayBuildInfo, read by reflection, has been
		// filled by the load.
		waitFor(() -> ReflectionHelpers.getField(join, "arrayBuildInfo") != null);

		join.findViewById(R.id.communityaddr_1).performClick();
		Dialog d = ShadowDialog.getLatestDialog();
		assertTrue(d instanceof CustomDialog);
		// One tap on building add and two on unit add end on 2号楼 and 2单元. Confirm copies these
		// into the first two address fields.
		d.findViewById(R.id.community_dialog_build_add).performClick();
		d.findViewById(R.id.community_dialog_unit_add).performClick();
		d.findViewById(R.id.community_dialog_unit_add).performClick();
		assertEquals("2单元", ((TextView) d.findViewById(R.id.community_dialog_unit_no)).getText().toString());
		d.findViewById(R.id.community_dialog_confirm).performClick();
		assertEquals("2号楼", ((TextView) join.findViewById(R.id.communityaddr_1)).getText().toString());
		assertEquals("2单元", ((TextView) join.findViewById(R.id.communityaddr_2)).getText().toString());

		type(join, R.id.et_name, "李四");
		type(join, R.id.et_idcode, "130983199001010000");
		type(join, R.id.et_ccode, "1234");
		type(join, R.id.et_phone, "13800000002");
		type(join, R.id.communityaddr_3, "301");
		join.findViewById(R.id.btn_ok).performClick();
		waitFor(() -> shadowOf(join).peekNextStartedActivity() != null);
		Intent back = next(join, CommunityList.class);
		assertTrue((back.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
		assertTrue(join.isFinishing());
		assertEquals("1", AccountManager.getInstance().getCommunityid());
		// The stored resident has the chosen building's id 12 and its name, the unit as the bare
		// number 2, and the typed room number.
		JSONObject r = records("residents").get(0);
		assertEquals("12", r.getString("buildId"));
		assertEquals("2号楼", r.getString("buildNo"));
		assertEquals("2", r.getString("unitNo"));
		assertEquals("301", r.getString("roomNo"));
		// The tag set is read once by reflection and then polled while it fills, since the
		// community-1 and lid-3 tags are added after the join returns.
		Set<String> tags = ReflectionHelpers.getField(PushAgent.getInstance(join).getTagManager(), "tags");
		waitFor(() -> tags.contains("community-1") && tags.contains("lid-3"));

		// Delivering the CLEAR_TOP intent to the kept list makes it start CommunityHome and
		// finish.
		c.newIntent(back);
		next(list, CommunityHome.class);
		assertTrue(list.isFinishing());
	}

	@Test
	public void joinChecksFieldsAndShowsServerRefusal() throws Exception {
		login("lisi");
		CommunityJoin join = open(CommunityJoin.class, new Intent().putExtra("id", "2").putExtra("title", "港城家园"));
		waitFor(() -> ReflectionHelpers.getField(join, "arrayBuildInfo") != null);
		// Validation runs before any request, so the toast is checked without waiting. It is
		// checked first with every field empty, then with only the phone missing.
		join.findViewById(R.id.btn_ok).performClick();
		assertEquals("请完成信息填写~", toast());
		type(join, R.id.et_name, "李四");
		type(join, R.id.et_idcode, "130983199001010000");
		type(join, R.id.et_ccode, "1234");
		type(join, R.id.communityaddr_3, "101");
		join.findViewById(R.id.btn_ok).performClick();
		assertEquals("请完成信息填写~", toast());
		assertNull(records("residents"));

		type(join, R.id.et_phone, "13800000002");
		join.findViewById(R.id.btn_ok).performClick();
		// With every field filled, community 2 rejects code 1234, so the community id stays 0 and
		// the form stays open.
		waitFor(() -> "小区验证码错误".equals(toast()));
		assertEquals("0", AccountManager.getInstance().getCommunityid());
		assertFalse(join.isFinishing());
	}

	@Test
	public void communityWithoutBuildsAsksToCompleteForm() throws Exception {
		login("lisi");
		CommunityJoin join = open(CommunityJoin.class, new Intent().putExtra("id", "3").putExtra("title", "新城小区"));
		waitFor(() -> ReflectionHelpers.getField(join, "arrayBuildInfo") != null);
		// With no building or unit picked, filling every other field still counts as incomplete,
		// and nothing reaches the backend.
		settle();
		type(join, R.id.et_name, "李四");
		type(join, R.id.et_idcode, "130983199001010000");
		type(join, R.id.et_ccode, "1234");
		type(join, R.id.et_phone, "13800000002");
		type(join, R.id.communityaddr_3, "101");
		join.findViewById(R.id.btn_ok).performClick();
		assertEquals("请完成信息填写~", toast());
		assertNull(records("residents"));
	}
}
