/*
 * Drives the publish forms reached from the lease screens and the edit screens for a user's own
 * posts. Each test checks a form's rejecting toasts in order, then checks that a good post shows
 * up in the public list, on its detail screen and in the user's own post list. The static helpers
 * share one flow: form opens a form from a lease tab, fill and choose set its fields, camera
 * attaches a photo, tap submits and asserts the rejection, and published waits for the success
 * toast and the form closing. Login comes first wherever a save is meant to succeed; the
 * session-less steps expect a failure toast instead.
 */
package com.normevik.vcz.announce;

import static com.normevik.vcz.market.MarketJobsTest.page;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Scanner;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity.IntentForResult;

import com.normevik.JobTest;
import com.normevik.account.AccountManager;
import com.normevik.vcz.R;
import com.normevik.vcz.announce.change.AppleyJobChnageActivity;
import com.normevik.vcz.announce.change.InviteJobChangeActivity;
import com.normevik.vcz.announce.change.SecondChangeActivity;
import com.normevik.vcz.forchoose.ChooseActivity;
import com.normevik.vcz.market.buildinglease.BuildingLeaseActivity;
import com.normevik.vcz.market.detail.ApplyJobDetailActivity;
import com.normevik.vcz.market.detail.BuildDetailActivity;
import com.normevik.vcz.market.detail.RecruitDetailActivity;
import com.normevik.vcz.market.detail.SecondhandDetailActivity;
import com.normevik.vcz.my.MyAnnounceSecPublicActivity;

/** Publishing posts from the lease screens and editing one's own posts. */
public class AnnounceJobsTest extends JobTest {
	/** The publish form of a lease screen's tab, opened by its 发布 button. */
	static Activity form(int type, int tab) throws Exception {
		// The tests use type 0 for jobs, 1 and 3 for property and 2 for second-hand; the pager
		// page then picks offer or wanted, and the title-bar button opens that tab's form.
		Activity lease = open(BuildingLeaseActivity.class, new Intent().putExtra("type", type));
		((ViewPager) lease.findViewById(R.id.lease_viewpager)).setCurrentItem(tab);
		lease.findViewById(R.id.top_title_next_ibtn).performClick();
		return follow(lease);
	}

	/**
	 * Pairs ids[i] with values[i], so values must be at least as long as ids; an empty string is
	 * typed too, which the edit tests use to blank the QQ or title field.
	 */
	static void fill(Activity a, int[] ids, String... values) {
		for (int i = 0; i < ids.length; i++) type(a, ids[i], values[i]);
	}

	/** Taps a view, expects the given toast. */
	static void tap(Activity a, int id, String toast) throws Exception {
		a.findViewById(id).performClick();
		// settle sits between the click and the toast check so that the toast read belongs to this
		// click.
		settle();
		assertEquals(toast, toast());
	}

	/** Taps a picker field and picks a row in ChooseActivity; the result goes back to the form. */
	static void choose(Activity a, int id, int row) {
		a.findViewById(id).performClick();
		// The picker is started for a result; its intent is reused to open ChooseActivity and
		// again at the end to match the result to this request.
		IntentForResult req = shadowOf(a).getNextStartedActivityForResult();
		Activity choose = open(ChooseActivity.class, req.intent);
		ListView lv = (ListView) choose.findViewById(R.id.chooose_listview);
		// Position and id are the same number; row 3 of the salary picker, for example, later
		// reads as a monthly 3000-5000 on the job detail.
		lv.performItemClick(null, row, row);
		// receiveResult finds the pending request by its intent, so the form's result handler sees
		// RESULT_OK with the picker's own result intent.
		shadowOf(a).receiveResult(req.intent, Activity.RESULT_OK, shadowOf(choose).getResultIntent());
	}

	/** Taps an add-picture tile, picks 相机拍照 and returns a photo from the camera. */
	static void camera(Activity a, View add) {
		add.performClick();
		// The dialog's positive button is the camera choice, and the request that follows must be
		// an image capture.
		press(AlertDialog.BUTTON_POSITIVE);
		IntentForResult req = shadowOf(a).getNextStartedActivityForResult();
		assertEquals("android.media.action.IMAGE_CAPTURE", req.intent.getAction());
		// A 16 by 16 bitmap filled with one colour is handed back under the data extra, where
		// capture intents put their thumbnail.
		Bitmap photo = Bitmap.createBitmap(16, 16, Bitmap.Config.ARGB_8888);
		photo.eraseColor(0xff3366cc);
		shadowOf(a).receiveResult(req.intent, Activity.RESULT_OK, new Intent().putExtra("data", photo));
	}

	static void published(final Activity a, String toast) throws Exception {
		// Success needs both the toast text and the form finishing; waitFor keeps checking until
		// both hold at once.
		waitFor(() -> toast.equals(toast()) && a.isFinishing());
	}

	/** "My posts" of the given kind shows the title. */
	static void inMyPosts(String type, String title) throws Exception {
		waitText(open(MyAnnounceSecPublicActivity.class, new Intent().putExtra("type", type)), title);
	}

	/**
	 * Field order matches the value order in each fill call; the phone comes last and is first
	 * filled with a five-digit number that fails its check.
	 */
	static final int[] INVITE = { R.id.announce_invite_title, R.id.announce_invite_company, R.id.announce_invite_add,
			R.id.announce_invite_num, R.id.announce_invite_job, R.id.announce_invite_info, R.id.announce_invite_name,
			R.id.announce_invite_phone };
	/**
	 * QQ and email sit at positions 4 and 5, so the application test can refill each of them alone
	 * after its check fails.
	 */
	static final int[] APPLY = { R.id.announce_appley_title, R.id.announce_appley_info, R.id.announce_appley_name,
			R.id.announce_appley_phone, R.id.announce_appley_qq, R.id.announce_appley_email, R.id.announce_appley_age,
			R.id.announce_appley_jobneed };
	/**
	 * Shared by the rent offer and wanted property forms; every test passes empty strings for the
	 * last three fields.
	 */
	static final int[] RENT = { R.id.announce_rent_title, R.id.announce_rent_price, R.id.announce_rent_phone,
			R.id.announce_rent_add, R.id.announce_rent_info, R.id.announce_rent_name, R.id.announce_rent_square,
			R.id.announce_rent_ds };
	/**
	 * The condition field is sixth; leaving it empty makes the post test stop at the condition
	 * check.
	 */
	static final int[] SECOND = { R.id.announce_edit_title, R.id.announce_edit_price, R.id.announce_edit_contact,
			R.id.announce_edit_phone, R.id.announce_edit_add, R.id.announce_edit_new, R.id.announce_edit_info };

	@Test
	public void jobOfferIsCheckedPublishedAndListed() throws Exception {
		login("test");
		Activity a = form(0, 0);
		assertEquals(AnnounceJobActivity.class, a.getClass());
		// On an empty form the title check comes first.
		tap(a, R.id.announce_invite_send, "请输入标题!");
		fill(a, INVITE, "招聘厨师", "渤海饭店", "黄骅市渤海路9号", "2", "炒菜", "老字号饭店", "王经理", "12345");
		// With all text in place, the salary picker is still unset, so the salary check comes
		// next.
		tap(a, R.id.announce_invite_send, "请选择薪资!");
		choose(a, R.id.announce_invite_money, 3);
		fill(a, new int[] { R.id.announce_invite_exp }, "二年以上");
		choose(a, R.id.announce_invite_xueli, 2);
		// With salary and education picked, the five-digit phone is the last thing rejected.
		tap(a, R.id.announce_invite_send, "电话号码输入不正确!");
		fill(a, new int[] { R.id.announce_invite_phone }, "13900001111");
		a.findViewById(R.id.announce_invite_send).performClick();
		published(a, "发布成功,请等待审核!");
		Activity lease = open(BuildingLeaseActivity.class, new Intent().putExtra("type", 0));
		// The new post shows on the first tab of the jobs list, and position 1 opens it.
		ListView lv = page(lease, 0, "招聘厨师");
		lv.performItemClick(null, 1, 1);
		Activity d = waitText(open(RecruitDetailActivity.class, next(lease)), "渤海饭店");
		// Picker rows 3 and 2 come back as their labels: a monthly 3000-5000 salary and secondary
		// vocational schooling.
		assertTrue(texts(d).contains("每月3000-5000") && texts(d).contains("二年以上") && texts(d).contains("中专毕业"));
		inMyPosts("0", "招聘厨师");
	}

	@Test
	public void jobApplicationIsCheckedPublishedAndListed() throws Exception {
		login("test");
		Activity a = form(0, 1);
		// Tab 1 of the jobs screen opens the application form with type 1 in its intent.
		assertEquals(1, a.getIntent().getIntExtra("type", -1));
		fill(a, APPLY, "求职会计", "持证上岗", "孙八", "13900002222", "123", "sun@example", "26岁~35岁", "白班");
		// The detail screen does not show these four fields, so they are checked later through the
		// backend's own listing.
		fill(a, new int[] { R.id.announce_appley_workplace, R.id.announce_appley_workplace_expected, R.id.announce_appley_job,
				R.id.announce_appley_salary_required }, "黄骅港", "渤海路", "会计", "6000");
		tap(a, R.id.announce_appley_send, "请选择薪资!");
		choose(a, R.id.announce_appley_money, 4);
		tap(a, R.id.announce_appley_send, "请选择学历!");
		choose(a, R.id.announce_appley_education, 3);
		// A three-digit QQ is refused while 123456 passes; the email without a domain suffix fails
		// until one is added.
		tap(a, R.id.announce_appley_send, "请输入正确QQ号码!");
		fill(a, new int[] { R.id.announce_appley_qq }, "123456");
		tap(a, R.id.announce_appley_send, "邮箱输入不正确!");
		fill(a, new int[] { R.id.announce_appley_email }, "sun@example.com");
		// Ticking the female box shows up later as the gender on the detail.
		a.findViewById(R.id.announce_appley_box_girl).performClick();
		a.findViewById(R.id.announce_appley_send).performClick();
		published(a, "发布成功,请等待审核!");
		Activity lease = open(BuildingLeaseActivity.class, new Intent().putExtra("type", 0));
		page(lease, 1, "求职会计").performItemClick(null, 1, 1);
		Activity d = waitText(open(ApplyJobDetailActivity.class, next(lease)), "孙八");
		// Salary row 4 maps to 5000-8000 a month and education row 3 to junior college.
		assertTrue(texts(d).contains("白班") && texts(d).contains("女") && texts(d).contains("每月5000-8000") && texts(d).contains("大专毕业"));
		// Applications are listed in my posts under type "3".
		inMyPosts("3", "求职会计");
		// Reads the user's applications straight from the backend with the session token, to
		// confirm the four extra fields were sent.
		HttpURLConnection c = (HttpURLConnection) new URL("http://api.citysite.example/api/ApplyJob/Mine").openConnection();
		c.setRequestProperty("Authorization", AccountManager.getInstance().getToken());
		// The \A delimiter makes next() return the whole body as one token.
		String mine = new Scanner(c.getInputStream(), "UTF-8").useDelimiter("\\A").next();
		// The body doubles as the failure message, so a mismatch shows what the backend returned.
		assertTrue(mine, mine.contains("\"workplace\":\"黄骅港\"") && mine.contains("\"workplaceExpected\":\"渤海路\"")
				&& mine.contains("\"jobExpected\":\"会计\"") && mine.contains("\"salaryExpected\":\"6000\""));
	}

	@Test
	public void rentOfferChecksFieldsAndUploadsItsPicturesBeforePosting() throws Exception {
		login("test");
		// Type 1, tab 0 gives the rent offer form, whose send button has the same id as the job
		// offer's.
		Activity a = form(1, 0);
		assertEquals(AnnounceRentActivity.class, a.getClass());
		tap(a, R.id.announce_invite_send, "请输入标题!");
		// The 16-character title is refused as too long and the 8-character one below passes, so
		// the limit lies between them.
		fill(a, RENT, "渤海花园三室一厅精装修出租带车位", "1500", "13900003333", "渤海花园3号楼", "南北通透", "", "", "");
		tap(a, R.id.announce_invite_send, "标题过长!");
		// Refilling all eight fields keeps the others unchanged while the phone becomes a
		// four-digit number.
		fill(a, RENT, "渤海花园三室出租", "1500", "1234", "渤海花园3号楼", "南北通透", "", "", "");
		tap(a, R.id.announce_invite_send, "请输入正确电话号码!");
		fill(a, new int[] { R.id.announce_rent_phone }, "13900003333");
		// Once the phone is valid, a picture is the only thing still missing.
		tap(a, R.id.announce_invite_send, "请选择至少一张图片!");
		LinearLayout row = (LinearLayout) a.findViewById(R.id.announce_rent_image_linear);
		// Both photos go through the tile at index 0; after two photos the row holds three
		// children, and the detail later shows two pictures.
		camera(a, row.getChildAt(0));
		camera(a, row.getChildAt(0));
		assertEquals(3, row.getChildCount());
		a.findViewById(R.id.announce_invite_send).performClick();
		published(a, "发布成功,请等待审核!");
		Activity lease = open(BuildingLeaseActivity.class, new Intent().putExtra("type", 1));
		page(lease, 0, "渤海花园三室出租").performItemClick(null, 1, 1);
		// The detail shows the price 1500 with a per-month suffix.
		Activity d = waitText(open(BuildDetailActivity.class, next(lease)), "1500元/月");
		assertEquals(2, ((LinearLayout) d.findViewById(R.id.buildinginfo_image_linear)).getChildCount());
		inMyPosts("1", "渤海花园三室出租");
	}

	@Test
	public void wantedPropertyHidesThePictureRowAndPostsWithoutPictures() throws Exception {
		login("test");
		// Tab 1 of type 3 is the wanted form: its picture row is hidden, and the post succeeds
		// with no photo.
		Activity a = form(3, 1);
		assertEquals(View.GONE, a.findViewById(R.id.announce_rent_image_linear).getVisibility());
		fill(a, RENT, "求购学区房", "80", "13900004444", "市区", "两室以上", "", "", "");
		a.findViewById(R.id.announce_invite_send).performClick();
		published(a, "发布成功,请等待审核!");
		page(open(BuildingLeaseActivity.class, new Intent().putExtra("type", 3)), 1, "求购学区房");
		// My posts of type "1" still show the seeded rental but not the wanted post just made.
		inMyPosts("1", "渤海小区两室出租(出租)");
		assertFalse(texts(open(MyAnnounceSecPublicActivity.class, new Intent().putExtra("type", "1"))).contains("求购学区房"));
	}

	@Test
	public void secondHandPostUploadsEachPictureThenPosts() throws Exception {
		login("test");
		Activity a = form(2, 0);
		assertEquals(AnnounceSecondActivity.class, a.getClass());
		// The sixth value is empty, so the condition check fires before the picture check.
		fill(a, SECOND, "转让电脑桌", "80", "周九", "13900005555", "渤海路", "", "八成新");
		tap(a, R.id.announce_invite_send, "请输入新旧度!");
		fill(a, new int[] { R.id.announce_edit_new }, "八成新");
		tap(a, R.id.announce_invite_send, "请至少上传一张图片!");
		LinearLayout row = (LinearLayout) a.findViewById(R.id.announce_second_image_linear);
		camera(a, row.getChildAt(0));
		camera(a, row.getChildAt(0));
		a.findViewById(R.id.announce_invite_send).performClick();
		published(a, "发布成功,请等待审核!");
		Activity lease = open(BuildingLeaseActivity.class, new Intent().putExtra("type", 2));
		page(lease, 0, "转让电脑桌").performItemClick(null, 1, 1);
		Activity d = waitText(open(SecondhandDetailActivity.class, next(lease)), "八成新");
		// Two photos give two pictures on the detail screen.
		assertEquals(2, ((LinearLayout) d.findViewById(R.id.second_markinfo_linear)).getChildCount());
		inMyPosts("2", "转让电脑桌");
	}

	@Test
	public void wantedSecondHandHidesThePictureRowAndPostsWithoutPictures() throws Exception {
		login("test");
		Activity a = form(2, 1);
		// The wanted form hides its picture row and needs no photo.
		assertEquals(View.GONE, a.findViewById(R.id.announce_second_image_linear).getVisibility());
		fill(a, SECOND, "求购电脑桌", "80", "周九", "13900005555", "渤海路", "八成新", "实木");
		a.findViewById(R.id.announce_invite_send).performClick();
		published(a, "发布成功,请等待审核!");
		// The wanted post lands on tab 1 of the second-hand list.
		page(open(BuildingLeaseActivity.class, new Intent().putExtra("type", 2)), 1, "求购电脑桌");
	}

	@Test
	public void secondHandPostWithoutSessionFails() throws Exception {
		// There is no login here; the form is opened directly with type 1, filled and given a
		// photo, and sending ends in the failure toast.
		Activity a = open(AnnounceSecondActivity.class, new Intent().putExtra("type", 1));
		fill(a, SECOND, "求购书架", "50", "周九", "13900005555", "渤海路", "不限", "木质");
		camera(a, ((LinearLayout) a.findViewById(R.id.announce_second_image_linear)).getChildAt(0));
		a.findViewById(R.id.announce_invite_send).performClick();
		waitFor(() -> "帖子发布失败!".equals(toast()));
	}

	/** The edit screens are started as FollowAnnounceAdapter.ChangeBtnClick does. */
	static Intent change(String id, String cate) {
		// id names the post to load, isChange marks edit mode and cate_id gives the category; the
		// tests pass 2 for job offers and rentals and 3 for applications and second-hand.
		return new Intent().putExtra("id", id).putExtra("isChange", true).putExtra("cate_id", cate);
	}

	@Test
	public void ownApplicationIsLoadedCheckedAndSavedBack() throws Exception {
		login("test");
		// waitText returns only once the loaded title shows, so fields are changed after the post
		// has arrived.
		Activity a = waitText(open(AppleyJobChnageActivity.class, change("702", "3")), "求职兼职家教");
		fill(a, new int[] { R.id.announce_appley_title, R.id.announce_appley_qq }, "求职家教老师", "12");
		tap(a, R.id.top_title_next_ibtn, "请输入正确QQ号码!");
		// A two-digit QQ is refused but an empty one is accepted, so the field is optional yet
		// checked when filled.
		fill(a, new int[] { R.id.announce_appley_qq }, "");
		a.findViewById(R.id.top_title_next_ibtn).performClick();
		published(a, "更新成功!");
		// Opening the detail by id shows the new title, so the save reached the backend.
		waitText(open(ApplyJobDetailActivity.class, new Intent().putExtra("id", "702")), "求职家教老师");
		inMyPosts("3", "求职家教老师");
	}

	@Test
	public void ownRentalIsLoadedCheckedAndSavedBack() throws Exception {
		login("test");
		// AnnounceRentActivity is its own edit screen; besides the edit extras it takes type 0 and
		// isBuy false.
		Activity a = waitText(open(AnnounceRentActivity.class, change("601", "2").putExtra("type", 0).putExtra("isBuy", false)), "渤海小区两室出租");
		fill(a, new int[] { R.id.announce_rent_title, R.id.announce_rent_price, R.id.announce_rent_phone }, "渤海小区两室精装出租", "1300", "1234");
		tap(a, R.id.announce_invite_send, "请输入正确电话号码!");
		fill(a, new int[] { R.id.announce_rent_phone, R.id.announce_rent_info }, "13900006666", "新装修，近学校。");
		// Even an edit needs a new picture before it saves.
		tap(a, R.id.announce_invite_send, "请选择至少一张图片!");
		camera(a, ((LinearLayout) a.findViewById(R.id.announce_rent_image_linear)).getChildAt(0));
		a.findViewById(R.id.announce_invite_send).performClick();
		published(a, "更新成功!");
		Activity d = waitText(open(BuildDetailActivity.class, new Intent().putExtra("id", "601")), "渤海小区两室精装出租");
		assertTrue(texts(d).contains("1300元/月") && texts(d).contains("电话:13900006666") && texts(d).contains("新装修，近学校。"));
		// The one photo added gives one picture on the detail; price and phone show with their
		// labels.
		assertEquals(1, ((LinearLayout) d.findViewById(R.id.buildinginfo_image_linear)).getChildCount());
		inMyPosts("1", "渤海小区两室精装出租(出租)");
	}

	@Test
	public void ownJobOfferIsLoadedAndSavedBackOnlyWithASession() throws Exception {
		// Without a session the post still loads, but saving brings the update failure toast.
		Activity a = waitText(open(InviteJobChangeActivity.class, change("651", "2")), "老渤海火锅");
		a.findViewById(R.id.top_title_next_ibtn).performClick();
		waitFor(() -> "更新失败!".equals(toast()));
		login("test");
		// After login a fresh edit screen is opened and the first one is left behind.
		a = waitText(open(InviteJobChangeActivity.class, change("651", "2")), "老渤海火锅");
		fill(a, new int[] { R.id.announce_invite_title, R.id.announce_invite_company }, "招聘传菜员", "新渤海火锅");
		a.findViewById(R.id.top_title_next_ibtn).performClick();
		published(a, "更新成功!");
		Activity d = waitText(open(RecruitDetailActivity.class, new Intent().putExtra("id", "651")), "招聘传菜员");
		assertTrue(texts(d).contains("新渤海火锅"));
	}

	@Test
	public void ownSecondHandPostKeepsItsPictureAddsANewOneAndSavesBack() throws Exception {
		login("test");
		final Activity a = waitText(open(SecondChangeActivity.class, change("751", "3")), "转让自行车");
		// first is the first picture row: child 0 holds the kept picture and the last child is the
		// add tile.
		final ViewGroup first = (ViewGroup) ((ViewGroup) a.findViewById(R.id.announce_sec_linelayout_parent)).getChildAt(0);
		// The kept picture loads asynchronously, so the test waits for its drawable and settles
		// before adding a photo.
		waitFor(() -> ((ImageView) first.getChildAt(0)).getDrawable() != null);
		settle();
		camera(a, first.getChildAt(first.getChildCount() - 1));
		// After one photo the row has three children; the detail later shows two pictures, the
		// kept one and the new one.
		assertEquals(3, first.getChildCount());
		// Blanking the title brings back the title check on the title-bar save button.
		fill(a, new int[] { R.id.announce_edit_title }, "");
		tap(a, R.id.top_title_next_ibtn, "请输入标题!");
		fill(a, new int[] { R.id.announce_edit_title }, "转让山地自行车");
		a.findViewById(R.id.top_title_next_ibtn).performClick();
		published(a, "更新成功!");
		Activity d = waitText(open(SecondhandDetailActivity.class, new Intent().putExtra("id", "751").putExtra("type", 1)), "转让山地自行车");
		assertEquals(2, ((LinearLayout) d.findViewById(R.id.second_markinfo_linear)).getChildCount());
		// The renamed post also shows on the first tab of the second-hand list.
		page(open(BuildingLeaseActivity.class, new Intent().putExtra("type", 2)), 0, "转让山地自行车");
	}
}
