/*
 * Covers the today's-picks pager and the product and coupon detail screens it leads to, with
 * fixture products 201 and 999, coupons 301 to 303 and shop 102. assertLoginAsked is the shared
 * check for the logged-out prompt, used before logging in as test and repeating the action. The
 * last test shows that taps made before a detail has loaded start nothing and write nothing.
 */
package com.normevik.vcz.recommand;

import static com.normevik.vcz.home.theme.VenueJobsTest.assertPictureScreen;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;

import org.junit.Test;

import com.normevik.JobTest;
import com.normevik.database.CartSQLiteOpenHelper;
import com.normevik.vcz.R;
import com.normevik.vcz.map.WhhMapActivity;
import com.normevik.vcz.my.LoginActivity;
import com.normevik.vcz.shopping.details.CartListActivity;
import com.normevik.vcz.shopping.details.OnlineShoppingDetailActivity;
import com.normevik.vcz.shopping.details.OrderListActivity;

public class RecommandJobsTest extends JobTest {

	/** Not logged in: the screen asks, and OK leads to the login screen. */
	static void assertLoginAsked(Activity a) {
		// Must run right after the tap that raised the prompt; it accepts it and checks
		// LoginActivity was started.
		assertEquals("未登录!是否跳转到登录界面?", message());
		press(AlertDialog.BUTTON_POSITIVE);
		next(a, LoginActivity.class);
	}

	@Test
	public void todaysPicksPagesAndRows() throws Exception {
		final RecommandActivity rec = open(RecommandActivity.class, new Intent().putExtra("pos", 1));
		// The pos extra selects the starting page, here the second.
		assertEquals(1, rec.viewPager.getCurrentItem());
		// Waits for one row from each list, product, coupon and shop, before tapping any.
		waitFor(() -> texts(rec).contains("招牌鸳鸯锅底") && texts(rec).contains("KTV欢唱券 5折") && texts(rec).contains("好味快餐"));
		tap(rec, "招牌鸳鸯锅底");
		assertEquals("201", next(rec, RecommandProductDetailActivity.class).getStringExtra("id"));
		tap(rec, "KTV欢唱券 5折");
		assertEquals("303", next(rec, DiscountRecommandDetailActivity.class).getStringExtra("id"));
		tap(rec, "好味快餐");
		assertEquals("102", next(rec, OnlineShoppingDetailActivity.class).getStringExtra("id"));
		rec.findViewById(R.id.top_title_search_ibtn).performClick();
		// The search button passes category 68.
		assertEquals("68", shadowOf(rec).getNextStartedActivity().getStringExtra("intent"));
	}

	@Test
	public void couponClaimLoggedOutThenIn() throws Exception {
		// Here the id is an int, and the claim counter starts at zero.
		final Activity d = open(DiscountRecommandDetailActivity.class, new Intent().putExtra("id", 301).putExtra("TYPE", "25"));
		waitFor(() -> texts(d).contains("领取人数:0"));
		d.findViewById(R.id.discount_detail_claim).performClick();
		assertLoginAsked(d);
		login("test");
		d.findViewById(R.id.discount_detail_claim).performClick();
		waitFor(() -> "领取成功".equals(toast()));
		// A successful claim raises the counter to 1 and marks the coupon claimed; another tap is
		// refused by the server.
		assertTrue(texts(d).contains("领取人数:1"));
		assertTrue(texts(d).contains("已领取"));
		d.findViewById(R.id.discount_detail_claim).performClick();
		waitFor(() -> "您已经领取该优惠券".equals(toast()));
	}

	@Test
	public void couponDetailPhoneMapPicture() throws Exception {
		final Activity d = open(DiscountRecommandDetailActivity.class, new Intent().putExtra("id", "302"));
		waitFor(() -> texts(d).contains("联系电话:0317-5550002"));
		d.findViewById(R.id.discount_detail_phone).performClick();
		// confirm accepts the call prompt and returns its intent.
		assertEquals("tel:0317-5550002", confirm(d).getDataString());
		d.findViewById(R.id.discount_detail_addr).performClick();
		assertEquals("116.873806", next(d, WhhMapActivity.class).getStringExtra("longitude"));
		d.findViewById(R.id.discount_detail_image).performClick();
		assertPictureScreen(d);
	}

	@Test
	public void productDetailCartAndBuyNow() throws Exception {
		final Activity p = open(RecommandProductDetailActivity.class, new Intent().putExtra("id", "201"));
		waitFor(() -> texts(p).contains("现价:￥48"));
		p.findViewById(R.id.recommand_product_cart).performClick();
		assertEquals("您的商品添加购物车成功", toast());
		// Adding to the cart writes one row for product 201 in the cart database.
		assertEquals(1, new CartSQLiteOpenHelper(p).queryProductByProductId("201").getCount());
		p.findViewById(R.id.top_title_shopping_ibtn).performClick();
		next(p, CartListActivity.class);
		p.findViewById(R.id.recommand_product_image).performClick();
		assertPictureScreen(p);

		p.findViewById(R.id.recommand_product_purchase).performClick();
		assertLoginAsked(p);
		login("test");
		// Once logged in, buying starts the order screen with purchase type 1 and the product's
		// details.
		p.findViewById(R.id.recommand_product_purchase).performClick();
		Intent buy = next(p, OrderListActivity.class);
		assertEquals(1, buy.getIntExtra("purchaseType", 0));
		assertEquals("招牌鸳鸯锅底", ((ProductDetailViewModel) buy.getSerializableExtra("productInfo")).name);
	}

	@Test
	public void detailTapsBeforeTheDetailArrivesDoNothing() throws Exception {
		final Activity p = open(RecommandProductDetailActivity.class, new Intent().putExtra("id", "999"));
		p.findViewById(R.id.recommand_product_cart).performClick();
		p.findViewById(R.id.recommand_product_image).performClick();
		// Product 999 never loads, so the cart tap writes nothing.
		assertEquals(0, new CartSQLiteOpenHelper(p).queryProductByProductId("999").getCount());
		final Activity d = open(DiscountRecommandDetailActivity.class, new Intent().putExtra("id", "999"));
		d.findViewById(R.id.discount_detail_image).performClick();
		d.findViewById(R.id.discount_detail_addr).performClick();
		// settle lets pending work run so that any late start would show up in next.
		settle();
		assertEquals(null, next(p));
		assertEquals(null, next(d));
	}
}
