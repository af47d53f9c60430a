package com.normevik.vcz.shopping;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import org.junit.Test;

import com.alipay.stub.PayService;
import com.normevik.JobTest;
import com.normevik.account.AccountManager;
import com.normevik.database.CartSQLiteOpenHelper;
import com.normevik.vcz.R;
import com.normevik.vcz.alipay.AlipayActivity;
import com.normevik.vcz.my.LoginActivity;
import com.normevik.vcz.my.MyOrderActivity;
import com.normevik.vcz.recommand.RecommandProductDetailActivity;
import com.normevik.vcz.shopping.details.CartEditorListActivity;
import com.normevik.vcz.shopping.details.CartListActivity;
import com.normevik.vcz.shopping.details.OrderListActivity;
import com.normevik.vcz.shopping.details.SubmitOrderSuccess;

/** The SQLite cart, placing orders and paying. */
public class CartOrderTest extends JobTest {
	/** Opens a product as the shop's grid does and presses 加入购物车 the given number of times. */
	static Activity addToCart(String id, String name, int times) throws Exception {
		Activity p = waitText(open(RecommandProductDetailActivity.class, new Intent().putExtra("id", id)), name);
		for (int i = 0; i < times; i++) tap(p, R.id.recommand_product_cart);
		assertEquals("您的商品添加购物车成功", toast());
		return p;
	}

	static Activity openCart() throws Exception {
		Activity p = addToCart("205", "电饭煲", 2);
		addToCart("202", "红烧牛肉套餐", 1);
		p.findViewById(R.id.top_title_shopping_ibtn).performClick();
		return follow(p);
	}

	/** The list row around the product name. */
	static View row(Activity a, String name, int id) {
		shadowOf(Looper.getMainLooper()).idle();
		View v = find(a.getWindow().getDecorView(), name);
		while (v.findViewById(id) == null) v = (View) v.getParent();
		return v.findViewById(id);
	}

	static void fill(Activity order, String name, String phone, String address) {
		type(order, R.id.order_listitem_consignee, name);
		type(order, R.id.order_listitem_phone, phone);
		type(order, R.id.order_listitem_address, address);
	}

	@Test
	public void productsAddedToCartShowByShopWithTotal() throws Exception {
		Activity cart = openCart();
		assertEquals(CartListActivity.class, cart.getClass());
		String t = texts(cart);
		assertTrue(t.contains("渤海商厦") && t.contains("好味快餐"));
		assertTrue(t.contains("电饭煲") && t.contains("数量  X2") && t.contains("红烧牛肉套餐"));
		assertTrue(t.contains("合计: 498元"));

		// Checkout and buy-now both ask for a login first.
		cart.findViewById(R.id.cart_pay_now).performClick();
		assertEquals("未登录!是否跳转到登录界面?", message());
		press(AlertDialog.BUTTON_POSITIVE);
		settle();
		next(cart, LoginActivity.class);
		Activity p = addToCart("206", "保温杯", 1);
		p.findViewById(R.id.recommand_product_purchase).performClick();
		assertEquals("未登录!是否跳转到登录界面?", message());
		assertNull(next(p));
	}

	@Test
	public void cartEditorChangesCountsAndDeletes() throws Exception {
		Activity cart = openCart();
		cart.findViewById(R.id.top_title_share_text).performClick();
		Intent editIntent = shadowOf(cart).peekNextStartedActivityForResult().intent;
		Activity edit = follow(cart);
		assertEquals(CartEditorListActivity.class, edit.getClass());
		row(edit, "电饭煲", R.id.cart_listitem_editor_add).performClick();
		assertEquals("3", ((android.widget.TextView) row(edit, "电饭煲", R.id.cart_listitem_editor_product_count)).getText().toString());
		row(edit, "红烧牛肉套餐", R.id.cart_listitem_editor_reduce).performClick();
		assertEquals(1, new CartSQLiteOpenHelper(edit).getProductCount("202"));
		row(edit, "电饭煲", R.id.cart_listitem_editor_reduce).performClick();
		row(edit, "红烧牛肉套餐", R.id.cart_listitem_editor_delete).performClick();
		assertFalse(texts(edit).contains("好味快餐"));

		edit.findViewById(R.id.top_title_share_text).performClick();
		assertEquals(Activity.RESULT_OK, shadowOf(edit).getResultCode());
		shadowOf(cart).receiveResult(editIntent, Activity.RESULT_OK, null);
		shadowOf(Looper.getMainLooper()).idle();
		String t = texts(cart);
		assertTrue(t.contains("合计: 478元") && t.contains("数量  X2"));
		assertFalse(t.contains("好味快餐"));
	}

	@Test
	public void cartOrderIsPostedStoredAndCartCleared() throws Exception {
		login("test");
		Activity cart = openCart();
		cart.findViewById(R.id.cart_pay_now).performClick();
		Activity order = follow(cart);
		assertEquals(OrderListActivity.class, order.getClass());
		assertTrue(texts(order).contains("共3件商品，合计:498.0元"));

		order.findViewById(R.id.order_listitem_payoffline).performClick();
		assertEquals("请输入收货人姓名！", toast());
		fill(order, "张三", "", "");
		order.findViewById(R.id.order_listitem_payoffline).performClick();
		assertEquals("请输入收货人电话！", toast());
		fill(order, "张三", "13800000009", "");
		order.findViewById(R.id.order_listitem_payoffline).performClick();
		assertEquals("请输入收货人地址！", toast());
		fill(order, "张三", "13800000009", "渤海路8号");
		((EditText) order.findViewById(R.id.order_listitem_reply)).setText("请送到门口");
		order.findViewById(R.id.order_listitem_payoffline).performClick();
		waitFor(() -> shadowOf(order).peekNextStartedActivity() != null);
		Activity done = follow(order);
		assertEquals(SubmitOrderSuccess.class, done.getClass());
		assertTrue(texts(done).contains("提交订单") && texts(done).contains("您可以到店支付您的商品"));
		assertEquals(0, new CartSQLiteOpenHelper(done).queryAllShop().getCount());

		done.findViewById(R.id.submitorder_myorder).performClick();
		Activity mine = follow(done);
		assertEquals(MyOrderActivity.class, mine.getClass());
		waitFor(() -> texts(mine).contains("总计:478.0元（到店支付）") && texts(mine).contains("总计:20.0元（到店支付）"));
		assertTrue(texts(mine).contains("数量  X2"));
	}

	@Test
	public void buyNowOnlinePaymentStaysUnpaidUntilPaid() throws Exception {
		login("test");
		Activity p = addToCart("206", "保温杯", 1);
		p.findViewById(R.id.recommand_product_purchase).performClick();
		Activity order = follow(p);
		assertTrue(texts(order).contains("共1件商品，合计:59.0元"));
		fill(order, "张三", "13800000009", "渤海路8号");
		order.findViewById(R.id.order_listitem_payonline).performClick();
		waitFor(() -> shadowOf(order).peekNextStartedActivity() != null);
		Activity pay = follow(order);
		assertEquals(AlipayActivity.class, pay.getClass());
		assertTrue(texts(pay).contains("商品数量: 1") && texts(pay).contains("应付金额: ￥59.00"));
		// The cart is untouched by a buy-now order.
		assertEquals(1, new CartSQLiteOpenHelper(pay).getProductCount("206"));

		pay.findViewById(R.id.alipay_pay_btn).performClick();
		assertTrue(texts(pay).contains("支付未完成，订单仍为未支付"));
		assertNull(next(pay));
		assertFalse(pay.isFinishing());
		Activity mine = open(MyOrderActivity.class);
		waitFor(() -> texts(mine).contains("总计:59.0元（在线支付）"));
		assertTrue(texts(mine).contains("未处理"));

		PayService.setPaid(true);
		try {
			pay.findViewById(R.id.alipay_pay_btn).performClick();
		} finally {
			PayService.setPaid(false);
		}
		Activity done = follow(pay);
		assertEquals(SubmitOrderSuccess.class, done.getClass());
		assertTrue(texts(done).contains("购买成功") && texts(done).contains("您可以到”我的订单“中查看"));
	}

	@Test
	public void rejectedOrderShowsFailure() throws Exception {
		login("test");
		Activity cart = openCart();
		cart.findViewById(R.id.cart_pay_now).performClick();
		Activity order = follow(cart);
		fill(order, "张三", "13800000009", "渤海路8号");
		AccountManager.getInstance().Logout();
		order.findViewById(R.id.order_listitem_payoffline).performClick();
		waitFor(() -> "提交订单失败！".equals(toast()));
		assertNull(next(order));
		assertEquals(2, new CartSQLiteOpenHelper(order).queryAllShop().getCount());
	}
}
