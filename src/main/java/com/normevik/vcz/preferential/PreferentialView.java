/*
 * Builds the preferential tab screen: a title bar, two tab labels over a two-page ViewPager
 * holding the coupons and seckill views, and a sliding indicator bar under the labels. Tapping a
 * label moves the pager. The page-change listener recolors the labels, moves the indicator, and
 * starts the seckill view's loading the first time its page is selected. The constructor sets
 * context and then runs the title, indicator and pager setup in that order, since each reads the
 * inflated view or the context.
 */
package com.normevik.vcz.preferential;

import android.app.Activity;
import android.app.LocalActivityManager;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TabHost;
import android.widget.TextView;

import com.normevik.ui.view.BaseView;
import com.normevik.vcz.BaseActivity;
import com.normevik.vcz.MainTabbar;
import com.normevik.vcz.R;
import com.normevik.vcz.TabViewCallBack;
import com.normevik.vcz.map.WhhMapActivity;
import com.normevik.vcz.preferential.coupons.CouponsView;
import com.normevik.vcz.search.SearchActivity;

import java.util.ArrayList;

public class PreferentialView extends BaseView implements TabViewCallBack,
		View.OnClickListener {

	LocalActivityManager activityManager;
	LocalActivityManager mlam;
	ImageButton back;
	TextView title;
	TabHost host;
	MainTabbar tab;
	CouponsView couponsView;
	public SecKillView killView;

	TextView textView_coupons;
	TextView textView_seckill;
	TextView textView_vipcard;

	/**
	 * These counters start at 1. seckill_firstTime is raised past 1 after the first load, so later
	 * selections skip it.
	 */
	int couponsView_firstTime = 1;
	int cardView_firstTime = 1;
	int seckill_firstTime = 1;

	public PreferentialView(BaseActivity context) {
		super(context);

		// Assigned before the init calls because initTarBar and initPagerView read it.
		this.context = context;

		titleInit();
		initTarBar();
		initPagerView();
	}

	ImageView tarBarView;
	int tarbarWidth;
	Activity context;

	private void initTarBar() {

		tarBarView = (ImageView) GetView().findViewById(
				R.id.preferential_tarbar);

		DisplayMetrics ouMetrics = new DisplayMetrics();
		context.getWindowManager().getDefaultDisplay().getMetrics(ouMetrics);
		// The indicator is half the screen wide, one slot per page; for example, a 1080-pixel
		// screen gives 540.
		tarbarWidth = ouMetrics.widthPixels / 2;

		LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) tarBarView
				.getLayoutParams();
		lp.width = tarbarWidth;
		tarBarView.setLayoutParams(lp);
	}

	private void titleInit() {

		title = (TextView) GetView().findViewById(R.id.top_title_textview);
		title.setText("优惠");

		textView_seckill = (TextView) GetView().findViewById(
				R.id.preferential_seckill);
		
		textView_seckill.setOnClickListener(this);

		textView_coupons = (TextView) GetView().findViewById(
				R.id.preferential_coupons);

		textView_coupons.setOnClickListener(this);

	}

	@Override
	public int GetLayoutId() {
		return R.layout.preferential_layout;
	}

	@Override
	public void OnViewShow() {

	}

	@Override
	public void OnViewHide() {

	}

	/**
	 * Must be called before the back id is clicked, since onClick uses tab without a null check.
	 */
	public void setTab(MainTabbar tab) {
		this.tab = tab;
	}

	@Override
	public void onClick(View v) {
		// Dispatches on the clicked view's id: label ids move the pager, the back id switches the
		// main tab bar to tab 0, and the map and search ids start those activities with 68 as
		// their extra.
		switch (v.getId()) {
		case R.id.top_title_back_ibtn:
			tab.switchTab(0);
			break;
		case R.id.preferential_coupons:
			viewPager.setCurrentItem(0);
			break;
		case R.id.preferential_seckill:
			viewPager.setCurrentItem(1);
			break;
		case R.id.preferential_vipcard:
			viewPager.setCurrentItem(2);
			break;
		case R.id.top_title_image_map:
			Intent intent = new Intent(context,WhhMapActivity.class);
			intent.putExtra("MapType", "68");
			context.startActivity(intent);
			break;
		case R.id.top_title_search_ibtn:
			Intent intent2 = new Intent(context,SearchActivity.class);
			intent2.putExtra("intent", "68");
			context.startActivity(intent2);
			break;
		default:
			break;
		}
	}

	ViewPager viewPager;

	private void initPagerView() {
		couponsView = new CouponsView(context);
		killView = new SecKillView(context);

		viewPager = (ViewPager) GetView().findViewById(R.id.vPager);
		final ArrayList<View> list = new ArrayList<View>();

		list.add(couponsView.getView());
		list.add(killView.getView());

		MyPagerAdapter adapter = new MyPagerAdapter(list);
		viewPager.setAdapter(adapter);
		// Keeps the label colors, the indicator position and the lazy seckill load in step with
		// the pager.
		viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			@Override
			public void onPageSelected(int arg0) {
				switch (arg0) {
				case 0:

					textView_coupons.setTextColor(context.getResources()
							.getColor(R.color.orange));
					textView_seckill.setTextColor(context.getResources()
							.getColor(R.color.news_title_dam));
					break;
				case 1:
					textView_coupons.setTextColor(context.getResources()
							.getColor(R.color.news_title_dam));
					textView_seckill.setTextColor(context.getResources()
							.getColor(R.color.orange));
					// the seckill list is loaded the first time its page is shown
					if (seckill_firstTime <= 1) {
						seckill_firstTime += 1;
						killView.init();
					}
					break;
				case 2:
					if (cardView_firstTime > 1) {
					}
					break;
				default:
					break;
				}
			}

			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {
				LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) tarBarView
						.getLayoutParams();
				// Position plus offset, times the slot width, slides the indicator with the
				// finger; halfway from page 0 to 1 on a 540-pixel slot gives a left margin of 270.
				lp.leftMargin = (int) (((float) arg0 + arg1) * tarbarWidth);
				tarBarView.setLayoutParams(lp);
			}

			@Override
			public void onPageScrollStateChanged(int arg0) {

			}
		});
	}

	@Override
	public void viewLoad() {
		// When the pager is on another page, selecting page 1 fires onPageSelected, which loads
		// the seckill view the first time it is shown.
		viewPager.setCurrentItem(1);
	}

	/**
	 * Returns true only when an active network exists and reports itself available; with no active
	 * network it returns false.
	 */
	private Boolean netIsAvailable() {
		ConnectivityManager manager = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = manager.getActiveNetworkInfo();
		if (info != null) {
			return info.isAvailable();
		}
		return false;
	}
}
