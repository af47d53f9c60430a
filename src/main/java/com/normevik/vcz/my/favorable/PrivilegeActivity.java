/*
 * Shows the user's coupons on three swipeable pages, each a PrivilegePublicView for coupon type 1,
 * 2 or 3, under a row of tabs. Tapping a tab or swiping moves the pager, and the page listener
 * then highlights the matching tab and its underline. Only the first page loads at start. The
 * other two fetch the first time they are selected, and two flags track this.
 */
package com.normevik.vcz.my.favorable;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageButton;
import android.widget.TextView;

import com.normevik.vcz.BaseActivity;
import com.normevik.vcz.R;
import com.normevik.vcz.news.NewsViewPagerAdapter;

import java.util.ArrayList;

public class PrivilegeActivity extends BaseActivity implements OnClickListener {
	/**
	 * Tab texts and underline views match by index, and each index is also the pager position.
	 */
	int[] TextIds = {R.id.textView_privilege_fir,R.id.textView_privilege_sec,R.id.textView_privilege_thi};
	int[]ViewIds = {R.id.privilege_blue_line_fir,R.id.privilege_blue_line_sec,R.id.privilege_blue_line_thi};
	TextView textView_title;
	ImageButton button_back;
	TextView[] textViews = new TextView[TextIds.length];
	View[] views = new View[ViewIds.length];
	ViewPager pager;
	NewsViewPagerAdapter adapter;
	ArrayList<View> arrayList;
	PrivilegePublicView UseView;
	PrivilegePublicView NoUseView;
	PrivilegePublicView PastOutView;
	/**
	 * Both flags stay true until pages 1 and 2 have each been selected once, and they are then
	 * cleared so later visits do not fetch again.
	 */
	boolean IsFirHasUse = true;
	boolean IsFirHasDate = true;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.privilege_layout);
		init();
	}
   private void init() {
	   textView_title = (TextView) findViewById(R.id.top_title_textview);
	   textView_title.setText("我的优惠券");
	   button_back = (ImageButton) findViewById(R.id.top_title_back_ibtn);
	    button_back.setOnClickListener(this);
	   for (int i = 0; i < TextIds.length; i++) {
		   textViews[i] = (TextView) this.findViewById(TextIds[i]);
		   textViews[i].setOnClickListener(this);
		   views[i] = this.findViewById(ViewIds[i]);
	}
	   pager = (ViewPager) findViewById(R.id.privilege_vPager);
	   UseView = new PrivilegePublicView(this,1);//未使用
	   NoUseView = new PrivilegePublicView(this,2);//已使用
	   PastOutView = new PrivilegePublicView(this,3);//过期
	     // The order these pages are added fixes the pager positions that the tab clicks and the
	     // page listener rely on.
	     arrayList = new ArrayList<View>();
	     arrayList.add(UseView.GetView());
	     arrayList.add(NoUseView.GetView());
	     arrayList.add(PastOutView.GetView());
	     adapter = new NewsViewPagerAdapter(arrayList);
	     this.pager.setAdapter(adapter);
	     SetViewPager();
		// Marks tab 0 as selected to match the pager's starting page.
		setTextColor(0);
	    UseView.getdata();// 默认获取第一个数据
}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.textView_privilege_fir:
			pager.setCurrentItem(0);
			break;
		case R.id.textView_privilege_sec:
			pager.setCurrentItem(1);
			break;
		case R.id.textView_privilege_thi:
			pager.setCurrentItem(2);
			break;
		case R.id.top_title_back_ibtn:
		   this.finish();
		default:
			break;
		}
	}

	private void SetViewPager() {
		pager.setOnPageChangeListener(new OnPageChangeListener() {
			
			@Override
			public void onPageSelected(int position) {
				setTextColor(position);
				// Page 0 is not fetched here because init already loaded it. For example, swiping
				// to page 2 twice calls PastOutView.getdata only once.
				if (position==1&&IsFirHasUse) {
					IsFirHasUse = false;
					NoUseView.getdata();
				}else if (position==2&&IsFirHasDate) {
					IsFirHasDate = false;
					PastOutView.getdata();
				}
			}
			
			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {
				
			}
			
			@Override
			public void onPageScrollStateChanged(int arg0) {
				
			}
		});
		
	}
	private void setTextColor(int index) {
		// The selected tab gets the highlight color and a visible underline. The others turn gray,
		// and their underlines are made INVISIBLE, so they still take up space.
		for (int i = 0; i < textViews.length; i++) {
			if (index==i) {
				textViews[i].setTextColor(getResources().getColor(R.color.news_title_dam));
				views[i].setVisibility(View.VISIBLE);
			}else {
				textViews[i].setTextColor(getResources().getColor(R.color.gray));
				views[i].setVisibility(View.INVISIBLE);
			}
		}
	}
}
