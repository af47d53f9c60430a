/*
 * Hosts a screen titled 酒店 with back and search buttons and three swipeable NewView pages of types
 * 28, 29 and 30. A page is chosen either by swiping or by tapping one of three labels above the
 * ViewPager. onCreate builds the pages, pairs each label with a page by index, installs the pager
 * adapter and listener, and then styles label 0 as selected. The page listener restyles the labels
 * on every selection and triggers a delayed first data load for pages 1 and 2; page 0 is not
 * loaded from here.
 */
package com.normevik.vcz.newt;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.normevik.vcz.BaseActivity;
import com.normevik.vcz.R;
import com.normevik.vcz.news.NewsViewPagerAdapter;
import com.normevik.vcz.search.SearchActivity;

import java.util.ArrayList;

public class NewActivity extends BaseActivity implements View.OnClickListener{

	private TextView title;
	private ImageButton back;
	private ImageButton search;

	private ViewPager pager;
	private ArrayList<View> arrayList;
	private ArrayList<NewView> informationViews;
	private NewsViewPagerAdapter adapter;
	private NewView informationView;//新闻资讯页面
	private NewView arroudnView;//附近页面
	private NewView special;//专题页面

	TextView textView_new1;//新闻资讯文本框
	TextView textView_news2;//附近文本框
	TextView textView_new3;//专题文本框

	/**
	 * Holds nulls until onCreate replaces each slot with the found label; the textView fields
	 * themselves are never assigned.
	 */
	private TextView[] textViews = {textView_new1, textView_news2, textView_new3};
	/**
	 * The TextsId order fixes which label selects which page, and it must match the order in which
	 * pages are added to informationViews.
	 */
	int TextsId[]={R.id.textView_new1,R.id.textView_new2,R.id.textView_new3};

	
	boolean fir_page = true;
	boolean sec_page = true;
	boolean thi_page = true;
	/**
	 * A snapshot of three true values; only the array is updated when a page is first loaded.
	 */
	boolean[] isfirstTime = new boolean[]{fir_page, sec_page, thi_page};
	int pageNumber;
	/** Called when the activity is first created. */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.new_layout);
		
		title = (TextView) findViewById(R.id.top_title_textview);
		title.setText("酒店");
		
		back = (ImageButton) findViewById(R.id.top_title_back_ibtn);
		
		back.setOnClickListener(this);
		
		search = (ImageButton) findViewById(R.id.top_title_search_ibtn);
		search.setOnClickListener(this);
		arrayList = new ArrayList<View>();
		informationViews = new ArrayList<NewView>();
		
		informationView = new NewView(this,28);//这个参数待商;
		arroudnView = new NewView(this,29);//这个参数待商;
		special = new NewView(this,30);//这个参数待商;
		
		informationViews.add(informationView);//把每个页面添加到集合中
		informationViews.add(arroudnView);
		informationViews.add(special);
		
		// Exactly three labels and pages; each page's root view goes into arrayList in label
		// order, which becomes the pager's page order.
		for (int i = 0; i < 3; i++) {
			textViews[i] = (TextView) findViewById(TextsId[i]);
			textViews[i].setOnClickListener(this);
			arrayList.add(informationViews.get(i).getView());
		}
		
		adapter = new NewsViewPagerAdapter(arrayList);// 初始化pageradapter
		pager = (ViewPager) findViewById(R.id.new_vPager);
		pager.setAdapter(adapter);// 为viewpager加载适配器
		setViewPager();//为Viewpager添加监听器
		// Called directly because the pager starts on page 0 without firing onPageSelected.
		setTextColor(0);// 设置第一个为白色
		
	}
	
	@Override
	public void onClick(View v) {
		// Back closes the activity; search starts SearchActivity with the extra "intent" set to
		// "24"; the labels move the pager, which fires onPageSelected when the page changes.
		switch (v.getId()) {
		case R.id.top_title_back_ibtn:
			this.finish();
			break;
		case R.id.top_title_search_ibtn:
			Intent intent = new Intent();
			intent.setClass(this, SearchActivity.class);
			intent.putExtra("intent","24");
			startActivity(intent);
			break;

		case R.id.textView_new1:
			pager.setCurrentItem(0);
			break;

		case R.id.textView_new2:
			pager.setCurrentItem(1);
			break;

		case R.id.textView_new3:
			pager.setCurrentItem(2);
			break;
			
		default:
			break;
		}

	}
	private void setViewPager(){
        pager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageSelected(final int index) {
                    // The delayed task loads the page selected here, even if the page changes
                    // within 1300 ms.
                    pageNumber = index;
                    setTextColor(index);
                    // If a page is reselected within the 1300 ms delay, its flag is already false,
                    // so only one load is scheduled per page; page 0 keeps its flag true and is
                    // never loaded here.
                    if (isfirstTime[index]) {//如果是第一次加载附近或专题界面
                        if (index != 0) {
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    informationViews.get(index).getdata();//就启动定时器方法获取数据
                                }
                            }, 1300);
                            isfirstTime[index] = false;
                        }
                    }
                }

                // This screen has no indicator bar, so scrolling changes nothing; label styling
                // happens only in onPageSelected.
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
               
                }

                @Override
                public void onPageScrollStateChanged(int state) {

                }
            });

    }
	
	
	/**
	 * For 0, 1 and 2 the branch below overwrites the loop's colors, so the selected label ends up
	 * gray on white and the others black on blue; only a number outside 0 to 2 keeps the loop's
	 * colors, with no background change.
	 */
	private void setTextColor(int number){
        for (int i = 0; i < 3; i++) {//设置按下与未按下标题的颜色
            if (number == i) {
                textViews[i].setTextColor(getResources().getColor(R.color.news_title_dam));
            } else {
                textViews[i].setTextColor(getResources().getColor(R.color.gray));
            }
        }
        if (number == 0){
        	textViews[0].setBackgroundResource(R.color.white);
        	textViews[1].setBackgroundResource(R.color.blue);
        	textViews[2].setBackgroundResource(R.color.blue);
        	textViews[0].setTextColor(getResources().getColor(R.color.gray));
        	textViews[1].setTextColor(getResources().getColor(R.color.black));
        	textViews[2].setTextColor(getResources().getColor(R.color.black));
        	
        }else if(1 == number){
        	textViews[0].setBackgroundResource(R.color.blue);
        	textViews[1].setBackgroundResource(R.color.white);
        	textViews[2].setBackgroundResource(R.color.blue);
        	textViews[1].setTextColor(getResources().getColor(R.color.gray));
        	textViews[0].setTextColor(getResources().getColor(R.color.black));
        	textViews[2].setTextColor(getResources().getColor(R.color.black));
        }else if(2 == number){
        	textViews[0].setBackgroundResource(R.color.blue);
        	textViews[1].setBackgroundResource(R.color.blue);
        	textViews[2].setBackgroundResource(R.color.white);
        	textViews[2].setTextColor(getResources().getColor(R.color.gray));
        	textViews[0].setTextColor(getResources().getColor(R.color.black));
        	textViews[1].setTextColor(getResources().getColor(R.color.black));
        }
	}
}
