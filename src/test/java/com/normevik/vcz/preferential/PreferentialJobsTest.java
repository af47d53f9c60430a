/*
 * Walks the deals tab of the main screen and the seckill, coupon, order and membership card
 * screens it reaches, using fixture records such as coupon 302, seckill 304 and card 10001.
 * dealsTab opens main, lets pending work settle and switches to the deals tab; each test then
 * waits for loaded text before tapping it and follows the started activity to check its class and
 * extras. The last test seeds extra cards to force a second page of the card list.
 */
package com.normevik.vcz.preferential;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;

import org.junit.Test;

import com.normevik.JobTest;
import com.normevik.btlistview.PullDownListView;
import com.normevik.vcz.MainActivity;
import com.normevik.vcz.R;
import com.normevik.vcz.map.WhhMapActivity;
import com.normevik.vcz.my.MyCardActivity;
import com.normevik.vcz.my.MyCardInfoActivity;
import com.normevik.vcz.preferential.details.SecKillDetailActivity;
import com.normevik.vcz.recommand.DiscountRecommandDetailActivity;
import com.normevik.vcz.recommand.ProductDetailViewModel;
import com.normevik.vcz.shopping.details.OrderListActivity;

public class PreferentialJobsTest extends JobTest {

	/** The deals tab of the main screen. */
	private MainActivity dealsTab() throws Exception {
		MainActivity main = openMain();
		// settle lets startup work finish before the tab is switched.
		settle();
		main.findViewById(R.id.main_preferential_linear).performClick();
		return main;
	}

	@Test
	public void couponRowOpensCouponDetail() throws Exception {
		final MainActivity main = dealsTab();
		waitFor(() -> texts(main).contains("快餐满30减5"));
		tap(main, "快餐满30减5");
		Activity detail = follow(main);
		assertEquals(DiscountRecommandDetailActivity.class, detail.getClass());
		// The coupon row passes its id as a string extra.
		assertEquals("302", detail.getIntent().getStringExtra("id"));
		waitFor(() -> texts(detail).contains("0317-5550002"));
	}

	@Test
	public void seckillRowOpensDetailWithBuyPhoneAndMap() throws Exception {
		final MainActivity main = dealsTab();
		// Settles again so the deals tab has loaded before its seckill list is chosen.
		settle();
		main.findViewById(R.id.preferential_seckill).performClick();
		waitFor(() -> texts(main).contains("9.9元面膜"));
		tap(main, "1元秒杀电饭煲");
		final Activity detail = follow(main);
		assertEquals(SecKillDetailActivity.class, detail.getClass());
		waitFor(() -> texts(detail).contains("店名:渤海商厦"));
		// Sale and original price show on consecutive lines.
		assertTrue(texts(detail).contains("秒杀假:￥1\n原价:￥299"));

		detail.findViewById(R.id.seckill_detail_telephone).performClick();
		Intent call = shadowOf(detail).getNextStartedActivity();
		assertEquals(Intent.ACTION_CALL, call.getAction());
		assertEquals("tel:0317-5550010", call.getDataString());

		detail.findViewById(R.id.seckill_detail_address).performClick();
		Intent map = shadowOf(detail).getNextStartedActivity();
		assertEquals(WhhMapActivity.class.getName(), map.getComponent().getClassName());
		// Coordinates reach the map as strings.
		assertEquals("38.299615", map.getStringExtra("latitude"));
		assertEquals("116.866806", map.getStringExtra("longitude"));

		detail.findViewById(R.id.seckill_detail_purchase).performClick();
		final Activity order = follow(detail);
		assertEquals(OrderListActivity.class, order.getClass());
		// Buying a seckill starts the order screen with purchase type 1 and the product as a
		// serializable extra.
		assertEquals(1, order.getIntent().getIntExtra("purchaseType", 0));
		ProductDetailViewModel p = (ProductDetailViewModel) order.getIntent().getSerializableExtra("productInfo");
		assertEquals("304", p.id);
		waitFor(() -> texts(order).contains("1元秒杀电饭煲"));
	}

	@Test
	public void seckillOrderIsRefusedBeforeItsStart() throws Exception {
		login("test");
		// Seckill 308 has not started: the form can be filled and sent, but the server refuses the
		// order and no screen follows.
		Activity detail = waitText(open(SecKillDetailActivity.class, new Intent().putExtra("id", "308")), "店名:");
		detail.findViewById(R.id.seckill_detail_purchase).performClick();
		Activity order = follow(detail, OrderListActivity.class);
		type(order, R.id.order_listitem_consignee, "张三");
		type(order, R.id.order_listitem_phone, "13800000009");
		type(order, R.id.order_listitem_address, "渤海路8号");
		order.findViewById(R.id.order_listitem_payoffline).performClick();
		waitFor(() -> "提交订单失败！".equals(toast()));
		assertNull(next(order));
	}

	@Test
	public void seckillDetailTakesIntIdAndReportsFailure() throws Exception {
		// The id extra is accepted as an int as well as a string.
		final Activity byInt = open(SecKillDetailActivity.class, new Intent().putExtra("id", 305).putExtra("TYPE", "26"));
		waitFor(() -> texts(byInt).contains("9.9元面膜"));
		// An unknown id makes the detail request fail, reported with a network-check toast.
		open(SecKillDetailActivity.class, new Intent().putExtra("id", "999"));
		waitFor(() -> "请检查网络是否畅通".equals(toast()));
	}

	@Test
	public void vipCardListOpensCardInfo() throws Exception {
		login("test");
		final MyCardActivity cards = open(MyCardActivity.class);
		waitFor(() -> texts(cards).contains("卡号:  10001"));
		tap(cards, "老渤海火锅");
		Activity info = follow(cards);
		assertEquals(MyCardInfoActivity.class, info.getClass());
		assertTrue(texts(info).contains("老渤海火锅\n卡号:  10001\n持卡人:  test\n电话:  13800000001\n地址:  黄骅市渤海路1号"));
	}

	@Test
	public void vipCardListAsksToLogIn() throws Exception {
		final MyCardActivity cards = open(MyCardActivity.class);
		// Logged out, the card list shows a login hint in place of cards.
		waitFor(() -> texts(cards).contains("请先登录"));
	}

	@Test
	public void vipCardOfTheFirstPageStillOpensAfterTheSecondPage() throws Exception {
		StringBuilder more = new StringBuilder("[");
		// Eleven seeded cards, 20001 to 20011 of company 102, plus card 10001 make twelve.
		for (int i = 1; i <= 11; i++) more.append(i > 1 ? "," : "").append("{\"cardNo\":" + (20000 + i) + ",\"companyId\":102,\"companyName\":\"好味快餐\",\"userId\":1}");
		seed("vipcards", more.append("]").toString());
		login("test");
		final MyCardActivity cards = open(MyCardActivity.class);
		waitFor(() -> texts(cards).contains("卡号:  10001"));
		final ListView lv = ((PullDownListView) cards.findViewById(R.id.vipcard_pulldownlistview)).mListView;
		scrollToEnd(lv);
		// page 2 holds the last 2 of the 12 cards
		waitFor(() -> lv.getAdapter().getCount() == 1 + 12);
		// The list counts one entry before the twelve cards, so row 1, not row 0, is card 10001
		// from page one.
		clickRow(lv, 1);
		Activity info = follow(cards);
		assertTrue(texts(info).contains("老渤海火锅\n卡号:  10001"));
	}
}
