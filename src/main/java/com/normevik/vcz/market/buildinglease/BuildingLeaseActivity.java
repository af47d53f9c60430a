/*
 * Shows one market category as two swipeable tabs, each a BuildingLeaseInfoView list, with the
 * category taken from the "type" intent extra (default 0). onCreate binds the title bar first,
 * then init sizes the indicator line, builds both lists through setType and wires them into the
 * ViewPager. Tab clicks, page changes and scrolling keep the current page, the tab colours and the
 * indicator position in step. The publish button checks for a logged-in user before opening the
 * announce screen that matches the category and the current tab.
 */
package com.normevik.vcz.market.buildinglease;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.normevik.account.AccountManager;
import com.normevik.tools.Util;
import com.normevik.vcz.BaseActivity;
import com.normevik.vcz.R;
import com.normevik.vcz.announce.AnnounceJobActivity;
import com.normevik.vcz.announce.AnnounceRentActivity;
import com.normevik.vcz.announce.AnnounceSecondActivity;
import com.normevik.vcz.my.LoginActivity;
import com.normevik.vcz.news.NewsViewPagerAdapter;

import java.util.ArrayList;

public class BuildingLeaseActivity extends BaseActivity implements View.OnClickListener{
	
	ViewPager viewPager;
	ArrayList<View> viewList;
	
	NewsViewPagerAdapter pagerAdapter;
	
	TextView requireText;
	TextView reponseText;
	TextView textView_announce;
	
	boolean isfirst = true;
	ImageView indicatorLineView;
	/**
	 * Width of one tab in pixels, half the screen width; it is used both for the indicator's size
	 * and for its scroll offset.
	 */
	int indicatorWidth;
	//初始默认偏移值
	int defaultOffset = 0;
	
	//需求列表
	BuildingLeaseInfoView requireLeaseView;
	//回应列表
	BuildingLeaseInfoView reponseLeaseView;
	
	TextView titleText;
	//返回按钮
	ImageButton backBtn;
	//发布按钮
	ImageButton searchBtn;
	
	/**
	 * Category code: 0 is jobs, 1 is rental, 2 is second-hand and 3 is building sales. It picks
	 * the titles, the data source of both lists and the announce screen.
	 */
	int type;
	
	Intent intent;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.building_lease_layout);
		// Must run before init, because setType writes to titleText.
		titleInit();
		init();
	}
	
	private void titleInit(){
		titleText = (TextView) findViewById(R.id.top_title_textview);
		backBtn = (ImageButton) findViewById(R.id.top_title_back_ibtn);
		backBtn.setOnClickListener(this);
		searchBtn = (ImageButton) findViewById(R.id.top_title_next_ibtn);
		searchBtn.setOnClickListener(this);
		textView_announce = (TextView) findViewById(R.id.top_title_next_text);
		textView_announce.setText("发布");
	}
	
	private void init(){
		
		type = getIntent().getIntExtra("type", 0);
		
		viewPager = (ViewPager) findViewById(R.id.lease_viewpager);
		indicatorLineView = (ImageView)findViewById(R.id.indicator_line);
		
		Display dispaly = getWindow().getWindowManager().getDefaultDisplay();
		DisplayMetrics outMetrics = new DisplayMetrics();
		dispaly.getMetrics(outMetrics);
		// For example, a 1080 px wide screen gives a 540 px indicator.
		indicatorWidth = outMetrics.widthPixels/2;
		ViewGroup.LayoutParams params = indicatorLineView.getLayoutParams();
		
		params.width = indicatorWidth;
		indicatorLineView.setLayoutParams(params);
		
		requireText = (TextView) findViewById(R.id.lease_require_text);
		reponseText = (TextView) findViewById(R.id.lease_reponse_text);
		
		requireText.setOnClickListener(this);
		reponseText.setOnClickListener(this);
		
		// Must come after the tab TextViews are bound, because it sets their text. It must also
		// come before viewList is built, because it creates the two list views that are added
		// there.
		setType(type);
		
		viewList = new ArrayList<View>();
		viewList.add(requireLeaseView.getView());
		viewList.add(reponseLeaseView.getView());
		
		pagerAdapter = new NewsViewPagerAdapter(viewList);
		viewPager.setAdapter(pagerAdapter);
		// The pager starts on page 0, so the first tab is coloured before any page change fires.
		setColor(0);
		viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			
			@Override
			public void onPageSelected(int position) {
				setColor(position);
				
				// The second tab's list does not load when it is built, because only type 1 views
				// refresh in their init. Selecting page 1 therefore starts its refresh after 300
				// ms.
				if(position == 1){
					if(isfirst){
						
						Handler handler = new Handler();
						handler.postDelayed(new Runnable() {
							
							@Override
							public void run() {
								reponseLeaseView.onRefresh();
							}
						}, 300);
						
					}
				}
			}
			
			@Override
			public void onPageScrolled(int position, float offset, int offsetPixes) {
				LinearLayout.LayoutParams params = (LinearLayout.LayoutParams)indicatorLineView.getLayoutParams();
				// The margin follows the swipe. At position 0 with offset 0.5 and a width of 540
				// the margin is 270; settled on page 1 it is 540. The cast means the indicator's
				// parent must be a LinearLayout.
				params.leftMargin = (int) ((position + offset)*indicatorWidth);
				indicatorLineView.setLayoutParams(params);
			}
			
			@Override
			public void onPageScrollStateChanged(int position) {
				
			}
		});
		
	}
	
	//设置选中标签的颜色
		private void setColor(int position){
			// Only positions 0 and 1 change colours, one orange and one dim; any other value
			// leaves both as they were.
			if(position == 0){
				requireText.setTextColor(getResources().getColor(R.color.orange));
				reponseText.setTextColor(getResources().getColor(R.color.news_title_dam));
			}
			else if(position == 1){
				requireText.setTextColor(getResources().getColor(R.color.news_title_dam));
				reponseText.setTextColor(getResources().getColor(R.color.orange));
			}
			
		}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.lease_require_text:
			viewPager.setCurrentItem(0);
			break;
		case R.id.lease_reponse_text:
			viewPager.setCurrentItem(1);
			break;
		case R.id.top_title_back_ibtn:
			finish();
			break;
		case R.id.top_title_next_ibtn:
				
			// There is no break after this call, but the default case only breaks, so nothing else
			// runs.
			DoSearch();
		default:
			break;
		}
	}
	
	/**
	 * Both views share the category as parentType. The first tab gets type 1 and the second gets
	 * type 2. A category outside 0 to 3 keeps the layout's default texts.
	 */
	private void setType(int type){
		
		requireLeaseView = new BuildingLeaseInfoView(this, 1,type);
		reponseLeaseView = new BuildingLeaseInfoView(this, 2,type);
		
		if(type == 0){
			titleText.setText("求职招聘");
			requireText.setText("招聘");
			reponseText.setText("求职");
		}else if(type == 1){
			titleText.setText("楼房租赁");
			requireText.setText("出租");
			reponseText.setText("求租");
		}else if(type == 2){
			titleText.setText("二手同城");
			requireText.setText("转让");
			reponseText.setText("求购");
		}else if(type == 3){
			titleText.setText("楼房买卖");
			requireText.setText("出售");
			reponseText.setText("求购");
		}
	}
	
	private void DoSearch(){
		// An empty user id counts as not logged in. The dialog's confirm button opens
		// LoginActivity, and cancel just closes the dialog.
		if(Util.IsEmpty(AccountManager.getInstance().getUserid())){
			
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setTitle("提示");
			builder.setMessage("未登录!是否跳转到登录界面?");
			builder.setNegativeButton("取消", null);
			builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
				
				@Override
				public void onClick(DialogInterface dialog, int which) {
					startActivity(new Intent().setClass(BuildingLeaseActivity.this, LoginActivity.class));
				}
			});
			builder.show();
			
		}else{
			Intent intent = new Intent();
			if(type == 0){
				intent.setClass(this, AnnounceJobActivity.class);
				// The current page index, 0 or 1, tells the announce screen which of the two tabs
				// is publishing.
				intent.putExtra("type", viewPager.getCurrentItem());
				startActivity(intent);
			}else if(type == 1){
				intent.setClass(this, AnnounceRentActivity.class);
				// Rental and building sales share AnnounceRentActivity and are told apart only by
				// isBuy.
				intent.putExtra("isBuy", false);
				intent.putExtra("type", viewPager.getCurrentItem());
				startActivity(intent);
			}else if(type == 2){
				intent.setClass(this, AnnounceSecondActivity.class);
				intent.putExtra("type", viewPager.getCurrentItem());
				startActivity(intent);
			}else if(type == 3){
				intent.setClass(this, AnnounceRentActivity.class);
				intent.putExtra("isBuy", true);
				intent.putExtra("type", viewPager.getCurrentItem());
				startActivity(intent);
			}
		}
		
	}
}
