/*
 * Hosts a three-page recommendation screen: a title bar, three tab labels and a ViewPager whose
 * pages come from the coupons, product and store view wrappers. onCreate binds the title bar,
 * sizes a sliding indicator to one third of the screen width, builds the pager, then opens the
 * page given by the "pos" extra. Label clicks and page swipes stay in step through the pager:
 * clicks set the current item, and the page listener recolours the labels and moves the indicator.
 */
package com.normevik.vcz.recommand;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TabHost;
import android.widget.TextView;

import com.normevik.vcz.BaseActivity;
import com.normevik.vcz.MainTabbar;
import com.normevik.vcz.R;
import com.normevik.vcz.TabViewCallBack;
import com.normevik.vcz.map.WhhMapActivity;
import com.normevik.vcz.preferential.MyPagerAdapter;
import com.normevik.vcz.search.SearchActivity;

import java.util.ArrayList;

public class RecommandActivity extends BaseActivity implements
		View.OnClickListener, TabViewCallBack {

	TextView title;
	ImageView map;
	ImageButton back, search;
	TabHost host;
	TextView backtext;
	MainTabbar tab;
	int couponsView_firstTime = 1;
	int cardView_firstTime = 1;
	int seckill_firstTime = 1;
	RecommandCouponsView couponsView;
	RecommandProductView productView;
	RecommandStoreView storeView;
	ViewPager viewPager;
	TextView textView_coupons, textView_vipcard, textView_seckill;
	/**
	 * Holds this activity; used as the Context for the view wrappers, resources and started
	 * intents.
	 */
	Activity context;
	// 横栏Imageview
	ImageView tarBarView;
	// 横栏imageview宽度
	int tarbarWidth;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.preferential_recommand_layout);
		context = this;

		titleInit();
		// Runs after titleInit because viewPager is only assigned inside initPagerView; a missing
		// "pos" extra opens page 0.
		viewPager.setCurrentItem(getIntent().getIntExtra("pos", 0));
	}

	private void titleInit() {
		title = (TextView) findViewById(R.id.top_title_textview);
		title.setText("今日推荐");

		map = (ImageView) findViewById(R.id.top_title_image_map);
		// The map icon is hidden but still gets the click listener, so its onClick case only fires
		// if the icon is made visible again.
		map.setVisibility(View.GONE);
		map.setOnClickListener(this);

		back = (ImageButton) findViewById(R.id.top_title_back_ibtn);
		back.setOnClickListener(this);

		backtext = (TextView) findViewById(R.id.top_title_back_text);
		backtext.setVisibility(View.INVISIBLE);

		initTabBar();

		search = (ImageButton) findViewById(R.id.top_title_search_ibtn);

		textView_seckill = (TextView) findViewById(R.id.preferential_seckill);
		textView_seckill.setOnClickListener(this);
		textView_vipcard = (TextView) findViewById(R.id.preferential_vipcard);
		textView_vipcard.setOnClickListener(this);
		textView_coupons = (TextView) findViewById(R.id.preferential_coupons);
		textView_coupons.setOnClickListener(this);
		search.setOnClickListener(this);

		// Called after the three label views are bound, since the page listener it installs
		// recolours those labels.
		initPagerView();
	}

	private void initTabBar() {
		tarBarView = (ImageView) findViewById(R.id.preferential_tarbar);
		DisplayMetrics ouMetrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(ouMetrics);
		// Integer division drops the remainder: a 1080-pixel-wide screen gives 360, a 1000-pixel
		// one gives 333.
		tarbarWidth = ouMetrics.widthPixels / 3;
		LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) tarBarView
				.getLayoutParams();
		lp.width = tarbarWidth;
		tarBarView.setLayoutParams(lp);
	}

	public void setTab(MainTabbar tabbar) {
		tab = tabbar;
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.top_title_back_ibtn:
		case R.id.top_title_back_text:
			finish();
			break;
		case R.id.top_title_image_map:
			Intent map = new Intent(context, WhhMapActivity.class);
			map.putExtra("MapType", "68");
			context.startActivity(map);
			break;
		case R.id.top_title_search_ibtn:
			Intent search = new Intent(context, SearchActivity.class);
			search.putExtra("intent", "68");
			context.startActivity(search);
			break;
		// Each label selects the page at the same index as in initPagerView's list: coupons 0,
		// seckill 1 (product view), vipcard 2 (store view).
		case R.id.preferential_coupons:
			viewPager.setCurrentItem(0);
			break;
		case R.id.preferential_seckill:
			viewPager.setCurrentItem(1);
			break;
		case R.id.preferential_vipcard:
			viewPager.setCurrentItem(2);
			break;

		default:
			break;
		}

	}

	private void initPagerView() {
		couponsView = new RecommandCouponsView(context);
		productView = new RecommandProductView(context);
		storeView = new RecommandStoreView(context);
		viewPager = (ViewPager) findViewById(R.id.vPager);
		// The order of this list fixes the page indices used by onClick, onPageSelected and
		// viewLoad.
		ArrayList<View> list = new ArrayList<View>();
		list.add(couponsView.getView());
		list.add(productView.getView());
		list.add(storeView.getView());
		MyPagerAdapter adapter = new MyPagerAdapter(list);
		viewPager.setAdapter(adapter);
		viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			@Override
			public void onPageSelected(int arg0) {
				// Highlights the selected page's label in orange and dims the other two; an index
				// outside 0 to 2 leaves the colours unchanged.
				switch (arg0) {
				case 0:
					textView_coupons.setTextColor(context.getResources()
							.getColor(R.color.orange));
					textView_seckill.setTextColor(context.getResources()
							.getColor(R.color.news_title_dam));
					textView_vipcard.setTextColor(context.getResources()
							.getColor(R.color.news_title_dam));
					break;
				case 1:
					textView_coupons.setTextColor(context.getResources()
							.getColor(R.color.news_title_dam));
					textView_seckill.setTextColor(context.getResources()
							.getColor(R.color.orange));
					textView_vipcard.setTextColor(context.getResources()
							.getColor(R.color.news_title_dam));
					break;
				case 2:
					textView_coupons.setTextColor(context.getResources()
							.getColor(R.color.news_title_dam));
					textView_seckill.setTextColor(context.getResources()
							.getColor(R.color.news_title_dam));
					textView_vipcard.setTextColor(context.getResources()
							.getColor(R.color.orange));
					break;

				default:
					break;
				}

			}

			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {
				LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) tarBarView
						.getLayoutParams();
				// Slides the indicator by whole pages plus the swipe fraction: with tarbarWidth
				// 360, position 1 and offset 0.5 give a left margin of 540.
				lp.leftMargin = (int) ((arg0 + arg1) * tarbarWidth);
				tarBarView.setLayoutParams(lp);
			}

			@Override
			public void onPageScrollStateChanged(int arg0) {
			}

		});
	}

	private Boolean netIsAvailable() {
		// 判断网络状态
		ConnectivityManager manager = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = manager.getActiveNetworkInfo();
		// Returns false when no network is active instead of calling into a null NetworkInfo.
		return (info != null) ? info.isAvailable() : false;
	}

	@Override
	public void viewLoad() {
		viewPager.setCurrentItem(1);
	}

}
