/*
 * Checks the news article screen, the older home tiles that lead to news and mall lists, and an ad
 * page, against fixture records such as article 401. Lists fill asynchronously, so every check on
 * loaded content is wrapped in waitFor or waitText, and page finds the tab page of the news pager
 * once its adapter holds the wanted record.
 */
package com.normevik.vcz.news;

import static com.normevik.vcz.home.theme.VenueJobsTest.shareToWeChat;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Gallery;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;

import com.normevik.JobTest;
import com.normevik.picture.flow.PictureViewActivity;
import com.normevik.vcz.MainActivity;
import com.normevik.vcz.R;
import com.normevik.vcz.home.HomeAdsActivity;
import com.normevik.vcz.home.HomeView;
import com.normevik.vcz.home.TrafficFirstListActivity;
import com.normevik.vcz.mall.MallActivity;
import com.normevik.vcz.mall.MallDetail;
import com.normevik.vcz.newt.NewActivity;
import com.normevik.vcz.shopping.details.OnlineShoppingDetailActivity;

public class NewsJobsTest extends JobTest {

	static Activity article() throws Exception {
		// Opens article 401 and returns only once its body text shows, so callers can use its
		// views at once.
		return waitText(open(NewsInfoActivity.class, new Intent().putExtra("id", "401")), "本地新闻内容。");
	}

	/** The news page in the pager whose list holds the record with the title. */
	static GridView page(ViewGroup pager, String title) {
		// Scans every page the pager has created; a page whose adapter is still null is skipped,
		// and null is returned while no page holds the title, which lets waitFor poll this method.
		for (int i = 0; i < pager.getChildCount(); i++) {
			GridView g = (GridView) pager.getChildAt(i).findViewById(R.id.news_listview);
			// Each item is cast to GetNewsItem, so the adapters must hold only that type.
			for (int k = 0; g.getAdapter() != null && k < g.getAdapter().getCount(); k++)
				if (title.equals(((GetNewsItem) g.getAdapter().getItem(k)).title)) return g;
		}
		return null;
	}

	@Test
	public void newsDetailBodyPictureShare() throws Exception {
		Activity news = article();
		// Title and time appear as consecutive lines of the screen text.
		assertTrue(texts(news).contains("黄骅港新航线开通\n2015-03-01 10:00"));
		news.findViewById(R.id.news_info_image).performClick();
		Activity pics = follow(news);
		assertEquals(PictureViewActivity.class, pics.getClass());
		// The viewer is expected to hold exactly one picture for this article.
		assertEquals(1, ((Gallery) pics.findViewById(R.id.pic_gallery)).getAdapter().getCount());
		news.findViewById(R.id.news_share_layout).performClick();
		// The shared helper taps the friend-circle button and returns the intent it produced; its
		// extra records which share target was chosen.
		Intent wx = shareToWeChat(news, R.id.share_window_layout_weixin_circle_btn);
		assertEquals("friendcircle", wx.getStringExtra("stub_wx_transaction"));
	}

	@Test
	public void pictureOfMissingArticleOpensViewer() throws Exception {
		// Id 999 has no record, yet tapping the picture still opens the viewer.
		Activity news = waitText(open(NewsInfoActivity.class, new Intent().putExtra("id", "999")), "信息不存在或已删除");
		news.findViewById(R.id.news_info_image).performClick();
		assertEquals(PictureViewActivity.class.getName(), next(news).getComponent().getClassName());
	}

	@Test
	public void newsFavouriteNeedsLoginAndOnce() throws Exception {
		Activity news = article();
		news.findViewById(R.id.news_favorite_layout).performClick();
		waitFor(() -> "请先登录".equals(toast()));
		login("test");
		news.findViewById(R.id.news_favorite_layout).performClick();
		waitFor(() -> "收藏成功".equals(toast()));
		news.findViewById(R.id.news_favorite_layout).performClick();
		waitFor(() -> "您已经收藏过了".equals(toast()));
	}

	@Test
	public void legacyHomeTilesToNewsPagesAndMall() throws Exception {
		MainActivity main = openMain();
		final HomeView home = new HomeView(main);
		// The degree sign in the weather text shows home data has loaded before tiles are tapped.
		waitFor(() -> ((TextView) home.GetView().findViewById(R.id.home_view_weather_text)).getText().toString().contains("℃"));

		home.GetView().findViewById(R.id.relative_layout_new).performClick();
		final Activity news = follow(main);
		assertEquals(NewActivity.class, news.getClass());
		final ViewGroup pager = (ViewGroup) news.findViewById(R.id.new_vPager);
		// page runs once inside waitFor until the record loads, then again to fetch the grid.
		waitFor(() -> page(pager, "黄骅港新航线开通") != null);
		GridView grid = page(pager, "黄骅港新航线开通");
		grid.performItemClick(null, 0, 0);
		assertEquals(MallDetail.class, follow(news).getClass());
		news.findViewById(R.id.top_title_search_ibtn).performClick();
		assertEquals("24", shadowOf(news).getNextStartedActivity().getStringExtra("intent"));
		news.findViewById(R.id.textView_new2).performClick();
		waitFor(() -> page(pager, "周边游：南大港湿地") != null);

		home.GetView().findViewById(R.id.relative_layout_mall).performClick();
		final Activity mall = follow(main);
		assertEquals(MallActivity.class, mall.getClass());
		// The list is the first child of the container view and is filled asynchronously with more
		// than ten rows.
		final ListView rows = (ListView) ((ViewGroup) mall.findViewById(R.id.traffic_bus_norefresh_normallistview)).getChildAt(0);
		waitFor(() -> rows.getCount() > 10);
		mall.findViewById(R.id.top_title_image_map).performClick();
		assertEquals("16", shadowOf(mall).getNextStartedActivity().getStringExtra("MapType"));
		rows.performItemClick(null, 0, 0);
		Intent shop = shadowOf(mall).getNextStartedActivity();
		assertEquals(OnlineShoppingDetailActivity.class.getName(), shop.getComponent().getClassName());
		// Tapping the first shop row opens the shop detail for id 101.
		assertEquals("101", shop.getStringExtra("id"));
	}

	@Test
	public void adOpensWebPage() throws Exception {
		final Activity traffic = open(TrafficFirstListActivity.class);
		waitFor(() -> texts(traffic).contains("交通出行"));
		tap(traffic, "交通出行");
		Activity ad = follow(traffic);
		assertEquals(HomeAdsActivity.class, ad.getClass());
		assertEquals("http://www.citysite.example/", shadowOf((WebView) ad.findViewById(R.id.ads_webview)).getLastLoadedUrl());
		ad.findViewById(R.id.top_title_back_ibtn).performClick();
		assertTrue(ad.isFinishing());
	}
}
