package com.normevik.vcz.traffic;

import static com.normevik.vcz.entertainment.EntertainmentJobsTest.count;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

import com.normevik.JobTest;
import com.normevik.vcz.R;
import com.normevik.vcz.entertainment.EntertainmentActivity2;
import com.normevik.vcz.home.HomeAdsActivity;
import com.normevik.vcz.home.TrafficFirstListActivity;
import com.normevik.vcz.my.LoginActivity;
import com.normevik.vcz.my.MyTrafficActivity;
import com.normevik.vcz.search.SearchActivity;
import com.normevik.vcz.traffic.bus.BusActivity;
import com.normevik.vcz.traffic.bus.details.BusDescribActivity;
import com.normevik.vcz.traffic.longdistancebus.LongDistanceBusActivity;
import com.normevik.vcz.traffic.longdistancebus.detail.LongDistanceBusDescribActivity;
import com.normevik.vcz.traffic.other.OtherActivity;
import com.normevik.vcz.traffic.other.detals.OtherDiscribActivity;
import com.normevik.vcz.traffic.taxi.TaxiActivity;
import com.normevik.vcz.traffic.taxi.detail.TaxiDiscribActivity;

public class TrafficJobsTest extends JobTest {

	@Test
	public void hubTilesAndAdOpenTheirScreens() throws Exception {
		final TrafficFirstListActivity hub = open(TrafficFirstListActivity.class);
		waitFor(() -> texts(hub).contains("交通出行"));
		((View) hub.findViewById(R.id.traffic_firstlist_toplinear).findViewById(R.id.image).getParent()).performClick();
		Intent ad = shadowOf(hub).getNextStartedActivity();
		assertEquals(HomeAdsActivity.class.getName(), ad.getComponent().getClassName());
		assertEquals("http://www.citysite.example/", ad.getStringExtra("url"));
		hub.findViewById(R.id.traffic_firstlist_taxilinear).performClick();
		next(hub, TaxiActivity.class);
		hub.findViewById(R.id.traffic_firstlist_longbuslinear).performClick();
		next(hub, LongDistanceBusActivity.class);
		hub.findViewById(R.id.traffic_firstlist_buslinear).performClick();
		next(hub, BusActivity.class);
	}

	@Test
	public void legacyTrafficMenuAndQueryMenu() throws Exception {
		TrafficActivity t = open(TrafficActivity.class);
		assertEquals("交通", ((TextView) t.findViewById(R.id.top_title_textview)).getText().toString());
		tap(t, "长途汽车");
		next(t, LongDistanceBusActivity.class);
		t.findViewById(R.id.top_title_search_ibtn).performClick();
		Intent s = shadowOf(t).getNextStartedActivity();
		assertEquals(SearchActivity.class.getName(), s.getComponent().getClassName());
		assertEquals("15", s.getStringExtra("intent"));

		TrafficActivity q = open(TrafficActivity.class, new Intent().putExtra("type", TrafficActivity.TYPE_QUERY));
		tap(q, "休闲娱乐");
		Intent e = shadowOf(q).getNextStartedActivity();
		assertEquals(EntertainmentActivity2.class.getName(), e.getComponent().getClassName());
		assertEquals(19, e.getIntExtra("id", 0));
		assertEquals("休闲娱乐", e.getStringExtra("title"));
	}

	@Test
	public void busListOpensRouteDetail() throws Exception {
		BusActivity bus = open(BusActivity.class);
		tap(bus, "火车站 - 黄骅港");
		final Activity d = follow(bus);
		assertEquals(BusDescribActivity.class, d.getClass());
		waitFor(() -> texts(d).contains("火车站-渤海路-人民医院-黄骅港"));
		assertTrue(texts(d).startsWith("1路\n火车站\n黄骅港\n06:00-20:00\n15分钟\n1元\n"));
	}

	@Test
	public void coachListOpensScheduleAndCalls() throws Exception {
		LongDistanceBusActivity coaches = open(LongDistanceBusActivity.class);
		tap(coaches, "黄骅-沧州");
		final Activity d = follow(coaches);
		assertEquals(LongDistanceBusDescribActivity.class, d.getClass());
		waitFor(() -> texts(d).contains("黄骅-孟村-沧州"));
		assertTrue(texts(d).contains("30分钟\n20元"));
		d.findViewById(R.id.phoneNum).performClick();
		Intent call = confirm(d);
		assertEquals(Intent.ACTION_DIAL, call.getAction());
		assertEquals("tel:0317-5552222", call.getDataString());
	}

	@Test
	public void unknownIntervalShowsOther() throws Exception {
		final Activity d = open(LongDistanceBusDescribActivity.class, new Intent().putExtra("id", "506").putExtra("TITLE", "黄骅-天津"));
		waitFor(() -> texts(d).contains("天津南站"));
		assertTrue(texts(d).contains("其他\n45元"));
		assertEquals("", text(d, R.id.company));
	}

	@Test
	public void taxiListPagesAndRowAsksToCallAndOpensDetail() throws Exception {
		String more = "";
		for (int i = 10; i < 21; i++) more += ",{type:'17',name:'冀J·T00" + i + "'}";
		seed("transport", "[" + more.substring(1) + "]");
		TaxiActivity taxis = open(TaxiActivity.class);
		ListView l = (ListView) ((ViewGroup) taxis.findViewById(R.id.traffic_bus_norefresh_normallistview)).getChildAt(0);
		waitFor(() -> count(l) > 0);
		clickRow(l, 0);
		final Activity d = follow(taxis);
		assertEquals("tel:13900000001", confirm(taxis).getDataString());
		assertEquals(TaxiDiscribActivity.class, d.getClass());
		waitFor(() -> texts(d).contains("黄骅出租公司"));
		assertTrue(texts(d).contains("起步价6元\n13900000001\n冀J·T1234\n黄骅出租公司"));
		d.findViewById(R.id.taxiNum).performClick();
		assertEquals("tel:13900000001", confirm(d).getDataString());
		scrollToEnd(l);
		waitFor(() -> count(l) == 13);
		scrollToEnd(l);
		settle();
		assertEquals(13, count(l));
	}

	@Test
	public void savingTaxiNeedsLoginAndThenSaves() throws Exception {
		final Activity d = open(TaxiDiscribActivity.class, new Intent().putExtra("id", "503"));
		d.findViewById(R.id.top_title_next_ibtn).performClick();
		assertEquals("请先登录再收藏", toast());
		next(d, LoginActivity.class);
		login("test");
		d.findViewById(R.id.top_title_next_ibtn).performClick();
		waitFor(() -> "收藏成功".equals(toast()));
		d.findViewById(R.id.top_title_next_ibtn).performClick();
		waitFor(() -> "您已经收藏过了".equals(toast()));
	}

	@Test
	public void otherTrafficListOpensDetailAndSaves() throws Exception {
		OtherActivity other = open(OtherActivity.class);
		tap(other, "黄骅港码头摆渡");
		assertFalse(texts(other).contains("距离") || texts(other).contains("地址"));
		final Activity d = follow(other);
		assertEquals(OtherDiscribActivity.class, d.getClass());
		waitFor(() -> texts(d).contains("港口客运"));
		assertTrue(texts(d).contains("10元\n0317-5553333\n黄骅港码头摆渡\n港口客运"));
		d.findViewById(R.id.top_title_next_ibtn).performClick();
		assertEquals("请先登录再收藏", toast());
		login("test");
		d.findViewById(R.id.top_title_next_ibtn).performClick();
		waitFor(() -> "收藏成功".equals(toast()));
		Activity favs = waitText(open(MyTrafficActivity.class), "黄骅港码头摆渡\n(其他)");
		tap(favs, "黄骅港码头摆渡");
		follow(favs, OtherDiscribActivity.class);
		other.findViewById(R.id.top_title_search_ibtn).performClick();
		assertEquals("23", shadowOf(other).getNextStartedActivity().getStringExtra("intent"));
	}

	@Test
	public void missingRouteShowsServerError() throws Exception {
		open(BusDescribActivity.class, new Intent().putExtra("id", "999").putExtra("TITLE", "9路"));
		waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
		assertEquals("信息不存在或已删除", message());
	}
}
