package com.normevik.vcz.shopping;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.EditText;

import java.io.FileOutputStream;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;

import com.normevik.JobTest;
import com.normevik.vcz.R;

@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class J10ShotTest extends JobTest {
	static void shot(Activity a, String name) throws Exception {
		settle();
		View root = a.getWindow().getDecorView();
		root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
		root.layout(0, 0, 480, 800);
		Bitmap b = Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(b));
		try (FileOutputStream out = new FileOutputStream("/tmp/j10-" + name + ".png")) { b.compress(Bitmap.CompressFormat.PNG, 100, out); }
	}

	@Test
	public void shots() throws Exception {
		Activity d = open(com.normevik.vcz.shopping.details.OnlineShoppingDetailActivity.class, new Intent().putExtra("id", "110"));
		waitFor(() -> texts(d).contains("渤海商厦"));
		settle(); settle();
		shot(d, "detail");
		Activity ol = open(OnlineShoppingListActivity.class);
		waitFor(() -> texts(ol).contains("好味快餐"));
		settle(); settle();
		shot(ol, "list");
		if (true) return;
		ShopListTest.signIn("test");
		Activity list = open(ShoppingActivity.class, new Intent().putExtra("id", "81").putExtra("title", "商场"));
		waitFor(() -> texts(list).contains("渤海商厦"));
		shot(list, "shopping");
		Activity cart = CartOrderTest.openCart();
		shot(cart, "cart");
		cart.findViewById(R.id.top_title_share_text).performClick();
		Activity edit = follow(cart);
		shot(edit, "edit");
		cart.findViewById(R.id.cart_pay_now).performClick();
		Activity order = follow(cart);
		CartOrderTest.fill(order, "张三", "13800000009", "渤海路8号");
		shot(order, "order");
		order.findViewById(R.id.order_listitem_payonline).performClick();
		waitFor(() -> org.robolectric.Shadows.shadowOf(order).peekNextStartedActivity() != null);
		Activity pay = follow(order);
		pay.findViewById(R.id.alipay_pay_btn).performClick();
		shot(pay, "pay");
		Activity done = open(com.normevik.vcz.shopping.details.SubmitOrderSuccess.class, new Intent().putExtra("paymentType", "3"));
		shot(done, "done");
	}
}
