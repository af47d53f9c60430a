/*
 * Runs the search screen from three entry points, traffic, home and deals, and checks that results
 * open the matching detail screens. The category list passed as the intent extra decides what the
 * search covers; search fills the keyword box and taps the search button, and each result row is
 * followed to its detail to check class and id.
 */
package com.normevik.vcz.search;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;

import com.normevik.JobTest;
import com.normevik.vcz.R;
import com.normevik.vcz.community.CommunityDetail;
import com.normevik.vcz.home.theme.ThemeInfoActivity;
import com.normevik.vcz.market.detail.ApplyJobDetailActivity;
import com.normevik.vcz.market.detail.BuildDetailActivity;
import com.normevik.vcz.market.detail.RecruitDetailActivity;
import com.normevik.vcz.market.detail.SecondhandDetailActivity;
import com.normevik.vcz.news.NewsInfoActivity;
import com.normevik.vcz.preferential.details.SecKillDetailActivity;
import com.normevik.vcz.recommand.DiscountRecommandDetailActivity;
import com.normevik.vcz.search.details.SearchDiscribActivity;
import com.normevik.vcz.traffic.TrafficActivity;
import com.normevik.vcz.traffic.bus.details.BusDescribActivity;
import com.normevik.vcz.traffic.longdistancebus.detail.LongDistanceBusDescribActivity;

public class SearchJobsTest extends JobTest {
	/**
	 * Category list sent by the home entry; the same string is passed as s when a result screen is
	 * opened directly.
	 */
	static final String HOME = "3,4,5,7,20,8,16,17,18,23,9,10,11,24,68,26,27,28,29,30,69";

	static void search(Activity s, String keyword) {
		((EditText) s.findViewById(R.id.top_edit)).setText(keyword);
		s.findViewById(R.id.top_title_search_ibtn).performClick();
	}

	@Test
	public void trafficSearchChipsAndKeywordResults() throws Exception {
		TrafficActivity t = open(TrafficActivity.class);
		t.findViewById(R.id.top_title_search_ibtn).performClick();
		final Activity s = follow(t);
		assertEquals(SearchActivity.class, s.getClass());
		waitFor(() -> texts(s).contains("黄骅港码头摆渡"));
		// An empty keyword is refused locally with a toast.
		search(s, "");
		assertEquals("请输入查询类容", toast());

		find(s.getWindow().getDecorView(), "1路").performClick();
		final Activity bus = follow(s);
		assertEquals(BusDescribActivity.class, bus.getClass());
		waitFor(() -> texts(bus).contains("火车站-渤海路-人民医院-黄骅港"));

		search(s, "黄骅");
		Activity r = follow(s);
		assertEquals(SearchDiscribActivity.class, r.getClass());
		// The traffic entry hands 15 to the result screen as s.
		assertEquals("15", r.getIntent().getStringExtra("s"));
		tap(r, "黄骅-天津");
		final Activity coach = follow(r);
		assertEquals(LongDistanceBusDescribActivity.class, coach.getClass());
		assertEquals("黄骅-天津", ((TextView) coach.findViewById(R.id.top_title_textview)).getText().toString());
		waitFor(() -> texts(coach).contains("天津南站"));
	}

	@Test
	public void homeSearchResultsOpenTheirDetailScreens() throws Exception {
		final Activity s = open(SearchActivity.class, new Intent().putExtra("intent", HOME).putExtra("ishome", true));
		waitFor(() -> texts(s).contains("老渤海火锅"));
		// Equal tops mean the two hot words sit on the same row.
		assertEquals(find(s.getWindow().getDecorView(), "老渤海火锅").getTop(), find(s.getWindow().getDecorView(), "好味快餐").getTop());
		search(s, "渤海");
		Activity r = follow(s);
		// ishome goes in as a boolean true but reaches the result screen as int 1.
		assertEquals(1, r.getIntent().getIntExtra("ishome", 0));
		tap(r, "老渤海火锅");
		final Activity venue = follow(r);
		assertEquals(ThemeInfoActivity.class, venue.getClass());
		waitFor(() -> texts(venue).contains("人均消费:￥80"));

		// Each case is keyword, expected detail class and id; the keyword is also the row text
		// that is tapped.
		Object[][] cases = { { "渤海路夜市", NewsInfoActivity.class, "411" }, { "渤海小区", BuildDetailActivity.class, "601" },
				{ "学区房", BuildDetailActivity.class, "603" }, { "转让自行车", SecondhandDetailActivity.class, "751" },
				{ "招聘服务员", RecruitDetailActivity.class, "651" }, { "求职司机", ApplyJobDetailActivity.class, "701" },
				{ "火锅店", DiscountRecommandDetailActivity.class, "301" }, { "电饭煲", SecKillDetailActivity.class, "304" },
				{ "渤海花园", CommunityDetail.class, "1" } };
		for (Object[] c : cases) {
			Activity res = open(SearchDiscribActivity.class, new Intent().putExtra("type", (String) c[0])
					.putExtra("pageindex", 1).putExtra("s", HOME).putExtra("ishome", 1));
			tap(res, (String) c[0]);
			Activity d = follow(res);
			assertEquals(c[1], d.getClass());
			assertEquals(c[2], d.getIntent().getStringExtra("id"));
			// isBuy is true only for listing 603 and false for every other case.
			assertEquals(c[2].equals("603"), d.getIntent().getBooleanExtra("isBuy", false));
		}
	}

	@Test
	public void dealsSearchAndEmptyHotWords() throws Exception {
		final Activity s = open(SearchActivity.class, new Intent().putExtra("intent", "68"));
		waitFor(() -> texts(s).contains("1元秒杀电饭煲"));
		find(s.getWindow().getDecorView(), "火锅店100元代金券").performClick();
		final Activity coupon = follow(s);
		assertEquals(DiscountRecommandDetailActivity.class, coupon.getClass());
		waitFor(() -> texts(coupon).contains("联系电话:0317-5550001"));

		open(SearchActivity.class, new Intent().putExtra("intent", "99"));
		// Category 99 has no hot words, reported with a no-data toast.
		waitFor(() -> "暂无数据".equals(toast()));
	}
}
