package com.normevik.vcz.shopping;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

import com.normevik.JobTest;
import com.normevik.picture.flow.PictureViewActivity;
import com.normevik.vcz.R;
import com.normevik.vcz.map.WhhMapActivity;
import com.normevik.vcz.my.LoginActivity;
import com.normevik.vcz.recommand.RecommandProductDetailActivity;
import com.normevik.vcz.remark.book.RemarkActivity;
import com.normevik.vcz.shopping.details.CartListActivity;
import com.normevik.vcz.shopping.details.OnlineShoppingDetailActivity;
import com.normevik.vcz.shopping.details.ShoppingDescribActivity;

/** Shop lists (online mall and the v1 shopping list), shop detail and company detail. */
public class ShopListTest extends JobTest {
	@Test
	public void onlineMallShowsAdsTypesAndStoresAfterLocationFix() throws Exception {
		Activity a = open(OnlineShoppingListActivity.class);
		waitFor(() -> texts(a).contains("好味快餐") && texts(a).contains("渤海商厦"));
		String t = texts(a);
		assertTrue(t.contains("在线商城") && t.contains("鸳鸯锅"));
		assertTrue(t.contains("美食外卖") && t.contains("商场购物") && t.contains("丽人"));
		assertTrue(t.contains("米"));

		ViewPager pager = (ViewPager) a.findViewById(R.id.onlineshop_list_product);
		find(a.getWindow().getDecorView(), "商场购物").performClick();
		assertEquals(1, pager.getCurrentItem());
		a.findViewById(R.id.onlineshop_list_downbtn).performClick();
		GridView grid = (GridView) popup().findViewById(R.id.secondcate_popup_gridview);
		assertEquals(3, grid.getAdapter().getCount());
		grid.performItemClick(null, 2, 2);
		assertEquals(2, pager.getCurrentItem());
		waitFor(() -> texts(a).contains("美丽佳人"));

		// The top ad (sourceTypeId 1) opens its product.
		((View) a.findViewById(R.id.image).getParent()).performClick();
		Intent ad = next(a, RecommandProductDetailActivity.class);
		assertEquals(201, ad.getIntExtra("id", 0));

		a.findViewById(R.id.top_title_shopping_ibtn).performClick();
		next(a, CartListActivity.class);

		((View) find(a.getWindow().getDecorView(), "美丽佳人").getParent()).performClick();
		Activity shop = follow(a);
		assertEquals(OnlineShoppingDetailActivity.class, shop.getClass());
		waitFor(() -> texts(shop).contains("补水面膜"));
	}

	@Test
	public void shopDetailShowsHeaderAndProductsAndActs() throws Exception {
		Activity d = open(OnlineShoppingDetailActivity.class, new Intent().putExtra("id", "110"));
		waitFor(() -> texts(d).contains("保温杯"));
		String t = texts(d);
		assertTrue(t.contains("渤海商厦") && t.contains("电话:0317-5550000") && t.contains("地址:黄骅市渤海路1号"));
		assertTrue(t.contains("电饭煲") && t.contains("￥239") && t.contains("￥299"));

		d.findViewById(R.id.recommand_store_phone).performClick();
		Intent call = next(d);
		assertEquals(Intent.ACTION_CALL, call.getAction());
		assertEquals("tel:0317-5550000", call.getDataString());
		d.findViewById(R.id.recommand_store_addr).performClick();
		Intent map = next(d, WhhMapActivity.class);
		assertEquals("渤海商厦", map.getStringExtra("titleInfo"));
		d.findViewById(R.id.onlineshop_store_detail_sharebtn).performClick();
		popup().findViewById(R.id.share_window_layout_msg_btn).performClick();
		Intent sms = next(d);
		assertEquals(Intent.ACTION_VIEW, sms.getAction());
		assertTrue(sms.getStringExtra("sms_body").contains("诚信经营"));

		((View) find(d.getWindow().getDecorView(), "保温杯").getParent()).performClick();
		Activity product = follow(d);
		assertEquals(RecommandProductDetailActivity.class, product.getClass());
		waitFor(() -> texts(product).contains("保温杯"));
	}

	@Test
	public void unknownShopShowsEmptyPrompt() throws Exception {
		Activity d = open(OnlineShoppingDetailActivity.class, new Intent().putExtra("id", 999));
		waitFor(() -> texts(d).contains("当前暂无数据！"));
	}

	@Test
	public void shoppingListSendsItsRequestAndOpensCompany() throws Exception {
		// As PublicSubPageActivity starts it for the 购物 sub-category 商场.
		Activity list = open(ShoppingActivity.class, new Intent().putExtra("id", "81").putExtra("title", "商场"));
		waitFor(() -> texts(list).contains("渤海商厦"));
		ListView lv = (ListView) ((com.normevik.btlistview.PullDownListView) list
				.findViewById(R.id.traffic_bus_layout_pulldownlistview)).mListView;
		lv.performItemClick(null, 1, 1);
		Activity c = follow(list);
		assertEquals(ShoppingDescribActivity.class, c.getClass());
		waitFor(() -> texts(c).contains("黄骅市渤海路1号"));
		assertTrue(texts(c).contains("商场") && texts(c).contains("0317-5550000"));

		// 收藏 needs a login.
		c.findViewById(R.id.top_title_next_ibtn).performClick();
		assertEquals("请先登录再收藏", toast());
		next(c, LoginActivity.class);

		c.findViewById(R.id.relativelayout_remark).performClick();
		Intent remark = next(c, RemarkActivity.class);
		assertEquals(110, remark.getIntExtra("ID", 0));
		assertFalse(remark.getBooleanExtra("showStar", true));

		c.findViewById(R.id.top_title_linear).performClick();
		Intent map = next(c, WhhMapActivity.class);
		assertEquals("8", map.getStringExtra("typeInfo"));
		assertEquals("110", map.getStringExtra("idInfo"));
		c.findViewById(R.id.viewFlow).performClick();
		next(c, PictureViewActivity.class);

		c.findViewById(R.id.theme_phone).performClick();
		assertTrue(message().contains("0317-5550000"));
		press(AlertDialog.BUTTON_POSITIVE);
		settle();
		assertEquals("tel:0317-5550000", next(c).getDataString());

		login("test");
		c.findViewById(R.id.top_title_next_ibtn).performClick();
		waitFor(() -> "收藏成功".equals(toast()));
		c.findViewById(R.id.top_title_next_ibtn).performClick();
		waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null && "您已经收藏过了".equals(message()));
	}

	@Test
	public void emptyShoppingCategoryShowsEmptyPrompt() throws Exception {
		Activity list = open(ShoppingActivity.class, new Intent().putExtra("id", "7777").putExtra("title", "空"));
		waitFor(() -> texts(list).contains("当前暂无数据！"));
		assertNotNull(list.findViewById(R.id.prompt_linear));
	}

	@Test
	public void shopDetailAddsTheNextPageOnce() throws Exception {
		StringBuilder more = new StringBuilder("[");
		for (int i = 1; i <= 11; i++) more.append(i > 1 ? "," : "").append("{\"name\":\"商品" + i + "\",\"shopId\":110,\"originalPrice\":\"9\",\"presentPrice\":\"8\"}");
		seed("products", more.append("]").toString());
		final Activity d = open(OnlineShoppingDetailActivity.class, new Intent().putExtra("id", "110"));
		waitFor(() -> texts(d).contains("保温杯"));
		final ListView lv = (ListView) d.findViewById(R.id.onlineshop_store_detail_listview);
		scrollToEnd(lv);
		// 13 products, two to a row, below the shop header.
		waitFor(() -> lv.getAdapter().getCount() > 6);
		settle();
		assertEquals(1 + 7, lv.getAdapter().getCount());
	}

	@Test
	public void shoppingListFooterTapOpensNothing() throws Exception {
		StringBuilder more = new StringBuilder("[");
		for (int i = 1; i <= 10; i++) more.append(i > 1 ? "," : "").append("{\"name\":\"商场" + i + "\",\"typeId\":81}");
		seed("companies", more.append("]").toString());
		Activity list = open(ShoppingActivity.class, new Intent().putExtra("id", "81").putExtra("title", "商场"));
		final ListView lv = (ListView) ((com.normevik.btlistview.PullDownListView) list
				.findViewById(R.id.traffic_bus_layout_pulldownlistview)).mListView;
		// header, 10 shops, then the loading footer
		waitFor(() -> lv.getAdapter().getCount() == 12);
		lv.performItemClick(null, 11, 11);
		assertEquals(null, next(list));
	}

	@Test
	public void unknownCompanyShowsTheErrorAndIgnoresTaps() throws Exception {
		Activity c = open(ShoppingDescribActivity.class, new Intent().putExtra("id", "999").putExtra("title", "商场"));
		waitFor(() -> "信息不存在或已删除".equals(text(c, R.id.prompt_text)));
		assertEquals(View.VISIBLE, c.findViewById(R.id.prompt_refresh).getVisibility());
		c.findViewById(R.id.top_title_linear).performClick();
		c.findViewById(R.id.viewFlow).performClick();
		assertEquals(null, next(c));
	}
}
