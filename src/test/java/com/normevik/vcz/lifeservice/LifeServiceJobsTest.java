/*
 * Checks the life-service menu and the three located lists it opens (post/express, banks through
 * HospitalActivity, other services). It also checks the detail screens' links to reviews, map,
 * booking and pictures, and the list's paging, refresh, empty and network-failure behaviour. The
 * list helpers are shared with the entertainment tests, and detail opens a list's first entry and
 * waits until its data shows.
 */
package com.normevik.vcz.lifeservice;

import static com.normevik.vcz.entertainment.EntertainmentJobsTest.count;
import static com.normevik.vcz.entertainment.EntertainmentJobsTest.list;
import static com.normevik.vcz.entertainment.EntertainmentJobsTest.marker;
import static com.normevik.vcz.entertainment.EntertainmentJobsTest.pull;
import static com.normevik.vcz.entertainment.EntertainmentJobsTest.rows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import org.junit.Test;

import backend.BackendServer;

import com.normevik.JobTest;
import com.normevik.picture.flow.PictureViewActivity;
import com.normevik.vcz.R;
import com.normevik.vcz.lifeservice.hospital.HospitalActivity;
import com.normevik.vcz.lifeservice.other.OtherActivity;
import com.normevik.vcz.lifeservice.post.PostActivity;
import com.normevik.vcz.lifeservice.post.details.PostDescribActivity;
import com.normevik.vcz.map.WhhMapActivity;
import com.normevik.vcz.remark.book.BookActivity;
import com.normevik.vcz.remark.book.RemarkActivity;

/** Life services: the menu, post/express, banks (HospitalActivity) and other services. */
public class LifeServiceJobsTest extends JobTest {
	/**
	 * Clicks a menu row with its id equal to its position and returns the screen follow gives for
	 * that click.
	 */
	static Activity row(Activity a, int pos) throws Exception {
		ListView l = a.findViewById(R.id.entertainment_listview);
		l.performItemClick(null, pos, pos);
		return follow(a);
	}

	/** Opens the first row of a located list and waits for its detail. */
	static Activity detail(Activity a, String name) throws Exception {
		// Waits for the name first so that the adapter holds data; the detail counts as loaded
		// only once both the name and the phone show.
		waitFor(() -> rows(list(a)).contains(name));
		list(a).performItemClick(null, 1, 0);
		Activity d = follow(a);
		waitFor(() -> texts(d).contains(name) && texts(d).contains("0317-5550000"));
		return d;
	}

	@Test
	public void menuOpensTheThreeLists() throws Exception {
		LifeServiceActivity m = open(LifeServiceActivity.class);
		assertTrue(texts(m).contains("快递"));
		// Positions 0, 1 and 2 open the post, HospitalActivity and OtherActivity lists, each
		// loading its own seeded entries.
		Activity post = row(m, 0);
		assertEquals(PostActivity.class, post.getClass());
		waitFor(() -> rows(list(post)).contains("顺丰速运黄骅营业部"));
		assertTrue(texts(post).contains("快递"));
		Activity bank = row(m, 1);
		assertEquals(HospitalActivity.class, bank.getClass());
		waitFor(() -> rows(list(bank)).contains("黄骅市人民医院"));
		Activity other = row(m, 2);
		assertEquals(OtherActivity.class, other.getClass());
		waitFor(() -> rows(list(other)).contains("信誉家电维修"));
	}

	@Test
	public void postDetailReviewsMapAndBooking() throws Exception {
		login("test");
		// Category id 9 and its title are passed in; the title later shows on the detail.
		PostActivity p = open(PostActivity.class, new Intent().putExtra("id", "9").putExtra("title", "快递"));
		Activity d = detail(p, "美丽佳人");
		assertEquals(PostDescribActivity.class, d.getClass());
		assertTrue(texts(d).contains("快递"));
		d.findViewById(R.id.relativelayout_remark).performClick();
		// The entry id 107 goes to reviews and to booking, and booking adds TYPE 5 for this
		// category.
		assertEquals(107, next(d, RemarkActivity.class).getIntExtra("ID", 0));
		d.findViewById(R.id.top_title_linear).performClick();
		Intent m = next(d, WhhMapActivity.class);
		// The map receives the category id as typeInfo and the entry as its marker.
		assertEquals("9", m.getStringExtra("typeInfo"));
		assertEquals("美丽佳人", marker(m));
		d.findViewById(R.id.theme_book_btn).performClick();
		Intent b = next(d, BookActivity.class);
		assertEquals(107, b.getIntExtra("ID", 0));
		assertEquals(5, b.getIntExtra("TYPE", 0));
	}

	@Test
	public void bankListToDetailAndBooking() throws Exception {
		login("test");
		Activity d = detail(open(HospitalActivity.class), "黄骅市人民医院");
		assertTrue(texts(d).contains("银行"));
		d.findViewById(R.id.theme_book_btn).performClick();
		// Banks book with TYPE 11; other services book below with TYPE 12 and entry id 109.
		assertEquals(11, next(d, BookActivity.class).getIntExtra("TYPE", 0));
	}

	@Test
	public void otherServicesListToDetailAndBooking() throws Exception {
		login("test");
		Activity d = detail(open(OtherActivity.class), "信誉家电维修");
		d.findViewById(R.id.theme_book_btn).performClick();
		Intent b = next(d, BookActivity.class);
		assertEquals(109, b.getIntExtra("ID", 0));
		assertEquals(12, b.getIntExtra("TYPE", 0));
		d.findViewById(R.id.viewFlow).performClick();
		// Tapping the image flow opens the picture viewer with a picture path.
		assertTrue(next(d, PictureViewActivity.class).getStringExtra("pic").contains("/pics/"));
	}

	@Test
	public void locatedListPagesRefreshesAndShowsEmpty() throws Exception {
		// a category list as PublicSubPageActivity opens it
		PostActivity p = open(PostActivity.class, new Intent().putExtra("id", "12").putExtra("title", "家政"));
		ListView l = list(p);
		// Category 12 has eleven entries: the first page holds ten, and scrolling to the end adds
		// the eleventh and reports that all data is loaded.
		waitFor(() -> count(l) == 10);
		assertTrue(rows(l).contains("安心家政10"));
		scrollToEnd(l);
		waitFor(() -> count(l) == 11);
		assertTrue(rows(l).contains("安心家政11"));
		assertEquals("数据已全部加载", toast());

		// Pulling down reloads from the first page, so the list drops back to ten.
		pull(p.findViewById(R.id.traffic_bus_layout_pulldownlistview));
		waitFor(() -> count(l) == 10);
		assertFalse(rows(l).contains("安心家政11"));

		// Category 99 has no entries and shows the empty message.
		PostActivity none = open(PostActivity.class, new Intent().putExtra("id", "99").putExtra("title", "无"));
		waitFor(() -> texts(none).contains("当前暂无数据！"));
	}

	@Test
	public void locatedListFooterTapAndRetryAfterAFailedPage() throws Exception {
		PostActivity p = open(PostActivity.class, new Intent().putExtra("id", "12").putExtra("title", "家政"));
		ListView l = list(p);
		waitFor(() -> count(l) == 10);
		// the loading row under the ten entries opens nothing
		clickRow(l, 11);
		// A null here means the footer tap started no activity.
		assertEquals(null, next(p));

		// With the backend stopped the next page fails and the network prompt shows; start sits in
		// finally so later tests have a backend even if the wait fails.
		BackendServer.stop();
		try {
			scrollToEnd(l);
			waitFor(() -> texts(p).contains("当前网络不通畅"));
		} finally {
			BackendServer.start();
		}
		// Tapping the prompt hides it, and the page then loads on the next scroll.
		p.findViewById(R.id.prompt_linear).performClick();
		waitFor(() -> p.findViewById(R.id.prompt_linear).getVisibility() != View.VISIBLE);
		scrollToEnd(l);
		waitFor(() -> count(l) == 11);
		assertTrue(rows(l).contains("安心家政11"));
	}
}
