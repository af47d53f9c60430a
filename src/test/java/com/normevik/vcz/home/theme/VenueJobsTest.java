/*
 * Follows venue screens against the backend's records: from a category sub-page to the restaurant
 * and hotel lists, then to a venue detail. From the detail it tests phone, map, share, picture,
 * booking and review actions. Most screens load their data asynchronously, so checks wait on shown
 * text before asserting. Booking and review checks run both logged out and, after login("test"),
 * logged in. The share and picture helpers are public static so other test classes can reuse them.
 */
package com.normevik.vcz.home.theme;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.Gallery;
import android.widget.RatingBar;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowDialog;

import com.normevik.JobTest;
import com.normevik.vcz.MainActivity;
import com.normevik.vcz.R;
import com.normevik.vcz.map.WhhMapActivity;
import com.normevik.vcz.my.LoginActivity;
import com.normevik.vcz.recommand.DiscountImageRecommandDetailActivity;
import com.normevik.vcz.remark.book.BookActivity;
import com.normevik.vcz.remark.book.RemarkActivity;
import com.normevik.vcz.search.SearchActivity;
import com.normevik.vcz.subpage.PublicSubPageActivity;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

public class VenueJobsTest extends JobTest {

	/** Clicks a button of the share pop-up and returns the WeChat request it sent, as MainActivity set WeChat up. */
	public static Intent shareToWeChat(Activity a, int button) throws Exception {
		// This sets the static MainActivity.wxapi field that the share buttons use, so it must be
		// done before the click.
		MainActivity.wxapi = WXAPIFactory.createWXAPI(a, "YOUR_WECHAT_APP_ID", true);
		popup().findViewById(button).performClick();
		// The WeChat request is started through the application context, possibly later, so the
		// helper waits until one is queued and then takes it off the queue.
		waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
		return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
	}

	/** The picture screen opened from a detail shows the one picture passed. */
	public static void assertPictureScreen(Activity from) throws Exception {
		Activity pic = follow(from);
		assertEquals(DiscountImageRecommandDetailActivity.class, pic.getClass());
		assertEquals(1, ((Gallery) pic.findViewById(R.id.pic_gallery)).getAdapter().getCount());
	}

	/**
	 * Opens the detail for the given ID and TYPE and returns once the per-head cost label shows,
	 * that is, once the record has loaded.
	 */
	static Activity venue(int id, int type) throws Exception {
		return waitText(open(ThemeInfoActivity.class, new Intent().putExtra("ID", id).putExtra("TITLE", "x")
				.putExtra("TYPE", type).putExtra("title", "y")), "人均消费:￥");
	}

	@Test
	public void subPageToRestaurantsToVenueDetail() throws Exception {
		// Sub-page 4 sends "41,42" as MapType from its title bar, while the restaurant list below
		// sends "41" alone; both send "4" as the search extra.
		final PublicSubPageActivity sub = open(PublicSubPageActivity.class, new Intent().putExtra("id", 4));
		waitFor(() -> texts(sub).contains("火锅"));
		assertTrue(texts(sub).contains("饭店\n"));
		sub.findViewById(R.id.top_title_linear).performClick();
		assertEquals("41,42", shadowOf(sub).getNextStartedActivity().getStringExtra("MapType"));
		sub.findViewById(R.id.top_title_search_ibtn).performClick();
		assertEquals("4", shadowOf(sub).getNextStartedActivity().getStringExtra("intent"));

		// tap clicks the view showing that text; the activity it starts is then opened and must be
		// the restaurant list.
		tap(sub, "火锅");
		final Activity list = follow(sub);
		assertEquals(RestaurantActivity.class, list.getClass());
		waitFor(() -> texts(list).contains("老渤海火锅"));
		list.findViewById(R.id.top_title_linear).performClick();
		Intent map = shadowOf(list).getNextStartedActivity();
		assertEquals(WhhMapActivity.class.getName(), map.getComponent().getClassName());
		assertEquals("41", map.getStringExtra("MapType"));
		list.findViewById(R.id.top_title_search_ibtn).performClick();
		assertEquals("4", shadowOf(list).getNextStartedActivity().getStringExtra("intent"));

		tap(list, "老渤海火锅");
		final Activity info = follow(list);
		assertEquals(ThemeInfoActivity.class, info.getClass());
		// The detail loads asynchronously, so the cost line is awaited before the phone line is
		// checked.
		waitFor(() -> texts(info).contains("人均消费:￥80"));
		assertTrue(texts(info).contains("电话:0317-5550000"));
	}

	@Test
	public void hotelListOpensVenueAndLinks() throws Exception {
		// The hotel list takes its id as the string "31" and sends "3" to search, where the
		// restaurant list sends "4".
		final Activity list = open(HotelActivity.class, new Intent().putExtra("id", "31").putExtra("title", "快捷酒店"));
		waitFor(() -> texts(list).contains("如家快捷酒店"));
		list.findViewById(R.id.top_title_search_ibtn).performClick();
		Intent search = shadowOf(list).getNextStartedActivity();
		assertEquals(SearchActivity.class.getName(), search.getComponent().getClassName());
		assertEquals("3", search.getStringExtra("intent"));
		tap(list, "如家快捷酒店");
		final Activity info = follow(list);
		waitFor(() -> texts(info).contains("人均消费:￥160"));
	}

	@Test
	public void venueDetailPhoneMapSharePicture() throws Exception {
		Activity info = venue(101, 4);
		// The cost label must not end its own line; it is expected joined with its amount, as in
		// 人均消费:￥80.
		assertFalse(texts(info).contains("人均消费\n"));
		info.findViewById(R.id.tv_tele).performClick();
		// Tapping the phone asks first. Accepting must start ACTION_CALL with the venue's number
		// as a tel: URI.
		assertEquals("是否拨打电话?", message());
		Intent call = confirm(info);
		assertEquals(Intent.ACTION_CALL, call.getAction());
		assertEquals("tel:0317-5550000", call.getDataString());

		// The address opens the map with the venue's latitude as a string extra and its name as
		// titleInfo.
		info.findViewById(R.id.tv_addr).performClick();
		Intent map = shadowOf(info).getNextStartedActivity();
		assertEquals(WhhMapActivity.class.getName(), map.getComponent().getClassName());
		assertEquals("38.298615", map.getStringExtra("latitude"));
		assertEquals("老渤海火锅", map.getStringExtra("titleInfo"));

		info.findViewById(R.id.top_title_share_ibtn).performClick();
		assertEquals("sendtofriend", shareToWeChat(info, R.id.share_window_layout_weixin_btn).getStringExtra("stub_wx_transaction"));
		// The share pop-up is opened again for the second choice, whose SMS intent body must name
		// the venue.
		info.findViewById(R.id.top_title_share_ibtn).performClick();
		popup().findViewById(R.id.share_window_layout_msg_btn).performClick();
		assertTrue(shadowOf(info).getNextStartedActivity().getStringExtra("sms_body").contains("老渤海火锅"));

		info.findViewById(R.id.theme_info_image).performClick();
		assertPictureScreen(info);
	}

	@Test
	public void bookingFromVenueDetail() throws Exception {
		// Booking needs a logged-in user; bookingChecks shows the logged-out path.
		login("test");
		Activity info = venue(103, 3);
		info.findViewById(R.id.theme_book_btn).performClick();
		final Activity book = follow(info);
		assertEquals(BookActivity.class, book.getClass());
		// With TYPE 3 the booking page titles itself 宾馆预订.
		assertTrue(texts(book).contains("宾馆预订"));
		((EditText) book.findViewById(R.id.book_name_edit)).setText("张三");
		((EditText) book.findViewById(R.id.book_phone_edit)).setText("13800000001");
		((EditText) book.findViewById(R.id.book_num_edit)).setText("2");
		book.findViewById(R.id.book_date_btn).performClick();
		// Idling the main looper lets the date dialog show before it is fetched as the latest
		// dialog.
		shadowOf(android.os.Looper.getMainLooper()).idle();
		DatePickerDialog date = (DatePickerDialog) ShadowDialog.getLatestDialog();
		// Months are zero-based here, so (2030, 0, 7) must fill the field as 2030-01-07.
		date.updateDate(2030, 0, 7);
		press(AlertDialog.BUTTON_POSITIVE);
		assertEquals("2030-01-07", ((EditText) book.findViewById(R.id.book_date_edit)).getText().toString());
		book.findViewById(R.id.book_submit).performClick();
		waitFor(() -> "预订成功".equals(toast()));
	}

	/**
	 * Field 0 means no field is changed. Calls build on each other, since earlier values stay in
	 * their fields across submits.
	 */
	static void submit(Activity book, int field, String value, String message) {
		if (field != 0) ((EditText) book.findViewById(field)).setText(value);
		book.findViewById(R.id.book_submit).performClick();
		assertEquals(message, toast());
	}

	@Test
	public void bookingChecks() throws Exception {
		Activity info = venue(101, 4);
		info.findViewById(R.id.theme_book_btn).performClick();
		assertEquals("请先登录再预订", toast());
		assertEquals(LoginActivity.class.getName(), shadowOf(info).getNextStartedActivity().getComponent().getClassName());

		// The booking page is opened directly, without login, so only its field checks are tested.
		Activity book = open(BookActivity.class, new Intent().putExtra("ID", 101).putExtra("TYPE", 4));
		submit(book, 0, null, "请填写联系人姓名");
		submit(book, R.id.book_name_edit, "张三", "请填写联系方式");
		// The phone "123" clears the empty-phone check but not the format check. That check only
		// fires after the count is filled, so the count is checked before the phone format.
		submit(book, R.id.book_phone_edit, "123", "请填写预订人数");
		submit(book, R.id.book_num_edit, "2", "联系号码填写格式错误，请重新输入");
		submit(book, R.id.book_phone_edit, "13800000001", "请填写正确的日期和时间");
		// Clearing must empty the fields and confirm with a toast.
		book.findViewById(R.id.book_clear).performClick();
		assertEquals("数据清空完毕", toast());
		assertEquals("", ((EditText) book.findViewById(R.id.book_name_edit)).getText().toString());
	}

	@Test
	public void reviewsFromVenueDetailAndAdding() throws Exception {
		login("test");
		Activity info = venue(101, 4);
		// The reviews page is opened for a result with request code 1000.
		info.findViewById(R.id.theme_remark_relative).performClick();
		assertEquals(1000, shadowOf(info).peekNextStartedActivityForResult().requestCode);
		final Activity remark = follow(info);
		assertEquals(RemarkActivity.class, remark.getClass());
		waitFor(() -> texts(remark).contains("味道不错，服务热情。"));

		// The next button in the reviews title bar opens the add-review pop-up.
		remark.findViewById(R.id.top_title_next_ibtn).performClick();
		View pop = popup();
		((EditText) pop.findViewById(R.id.remark_edittext)).setText("锅底很香");
		((RatingBar) pop.findViewById(R.id.ratingbar_small)).setRating(4);
		pop.findViewById(R.id.remark_submit).performClick();
		// The new review must show in the list with the logged-in user's name and a success toast.
		waitFor(() -> texts(remark).contains("锅底很香"));
		assertTrue(ShadowToast.showedToast("评论成功"));
		assertTrue(texts(remark).contains("测试用户"));
		// Going back after adding a review must return RESULT_OK with hasAddRemark set.
		remark.onBackPressed();
		assertEquals(Activity.RESULT_OK, shadowOf(remark).getResultCode());
		assertTrue(shadowOf(remark).getResultIntent().getBooleanExtra("hasAddRemark", false));
	}

	@Test
	public void reviewChecks() throws Exception {
		// This check runs logged out first, so adding a review must send the user to the login
		// screen.
		Activity remark = open(RemarkActivity.class, new Intent().putExtra("ID", 101).putExtra("TYPE", 4));
		remark.findViewById(R.id.top_title_next_ibtn).performClick();
		assertEquals("请先登录再评论", toast());
		assertEquals(LoginActivity.class.getName(), shadowOf(remark).getNextStartedActivity().getComponent().getClassName());

		login("test");
		remark.findViewById(R.id.top_title_next_ibtn).performClick();
		View pop = popup();
		// An empty text is rejected first; with text but no rating, the star prompt follows.
		pop.findViewById(R.id.remark_submit).performClick();
		assertEquals("亲，给个好评吧!", toast());
		((EditText) pop.findViewById(R.id.remark_edittext)).setText("不错");
		pop.findViewById(R.id.remark_submit).performClick();
		assertEquals("亲，评个星级吧!", toast());

		// With showStar false a review with text and no rating is accepted.
		final Activity noStar = open(RemarkActivity.class, new Intent().putExtra("ID", 102).putExtra("TYPE", 4).putExtra("showStar", false));
		noStar.findViewById(R.id.top_title_next_ibtn).performClick();
		pop = popup();
		((EditText) pop.findViewById(R.id.remark_edittext)).setText("快餐实惠");
		pop.findViewById(R.id.remark_submit).performClick();
		waitFor(() -> texts(noStar).contains("快餐实惠"));
		assertTrue(ShadowToast.showedToast("评论成功"));
	}
}
