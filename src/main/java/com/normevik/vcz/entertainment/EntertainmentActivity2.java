/*
 * Shows an entertainment screen with one swipeable page per first-level category, a scrolling tab
 * strip with a sliding indicator, and a rotating advertisement banner. Nothing is built until the
 * location client delivers its first fix. Then the views are bound and network scenes are issued,
 * and all of them answer through OnSuccess or OnFailed, which tell them apart by scene type. The
 * first-category reply builds the tabs and asks for the second-level list of tab 0. The first
 * non-empty second-level reply creates the pages and the popup, and each later page change
 * requests that list again for the new page, so tab labels, page views and category entries all
 * share the same index.
 */
package com.normevik.vcz.entertainment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.normevik.network.NetSceneBase;
import com.normevik.network.OnSceneCallBack;
import com.normevik.vcz.BaseActivity;
import com.normevik.vcz.R;
import com.normevik.vcz.home.AdvertisementListDto;
import com.normevik.vcz.home.HomeAdsActivity;
import com.normevik.vcz.home.TopImgsView;
import com.normevik.vcz.map.WhhMapActivity;
import com.normevik.vcz.my.CategoryListDto;
import com.normevik.vcz.my.DoGetFirstCategory;
import com.normevik.vcz.my.GetFirstCategoryInfos;
import com.normevik.vcz.news.NewsInfoActivity;
import com.normevik.vcz.news.NewsViewPagerAdapter;
import com.normevik.vcz.popup.SecondCategoryPopupWindows;
import com.normevik.vcz.recommand.DiscountRecommandDetailActivity;
import com.normevik.vcz.recommand.RecommandProductDetailActivity;
import com.normevik.vcz.search.SearchActivity;
import com.normevik.vcz.shopping.AdveritisementInfos;
import com.normevik.vcz.shopping.DoGetAdvertisementScene;
import com.normevik.vcz.shopping.details.OnlineShoppingDetailActivity;

import java.util.ArrayList;
import java.util.HashMap;

public class EntertainmentActivity2 extends BaseActivity implements OnClickListener, OnSceneCallBack, OnItemClickListener {
	ImageButton backBtn, searchBtn;
	ImageView titleImg, tarbarView;
	TopImgsView entertainmentTopAd;
	TextView titleText;
	ViewPager pager;
	int viewWight = 0;
	ArrayList<View> arrayList;
	HorizontalScrollView hsv, hsvTabbar;
	/**
	 * Default "longitude,latitude" string, replaced on each location fix; pages receive whatever
	 * value it holds when they are created.
	 */
	String coordinate = "116.863806,38.297615";
	/**
	 * Tab labels in page order; index i is recoloured and scrolled to for page i.
	 */
	ArrayList<TextView> tvList = new ArrayList<TextView>();
	boolean[] isfirstTime = new boolean[] {};
	/**
	 * One view per first-level category, parallel to arrayList, which the pager adapter shows;
	 * index i is page i in both lists.
	 */
	ArrayList<EntertainmentView> informationViews;
	private ArrayList<CategoryListDto> firstCategoryArray = null; // 一级列表数组
	private ArrayList<EntertainmentItem2> secondCategoryArray = null; // 二级列表数组
	LinearLayout ll, topImageLinear;
	/**
	 * Width of one tab and of the indicator: a fifth of the screen width, set in init.
	 */
	private int textViewWidth = 0;
	private LocationClient locationClient = null;
	/**
	 * Guards the one-time UI setup, because the listener keeps firing every UPDATE_TIME
	 * milliseconds.
	 */
	private boolean isInit = false;
	/**
	 * Becomes true once the pages and popup exist; after that, second-level replies only refresh
	 * the current page.
	 */
	private boolean isFirstIn = false;
	/**
	 * Index of the selected page, updated in onPageSelected; popup choices and second-level
	 * refreshes act on this page.
	 */
	private int currentPage = 0;
	ArrayList<View> viewList;
	/**
	 * Scan interval in milliseconds passed to setScanSpan.
	 */
	private static final int	UPDATE_TIME			= 5000;
	private ArrayList<AdvertisementListDto> arrayAd;
	private ArrayList<HashMap<String, Object>> hashmapTopAd;
	SecondCategoryPopupWindows cateWindows;
	NewsViewPagerAdapter adapter;
	
	private BDLocationListener listener = new BDLocationListener() {

		@Override
		public void onReceiveLocation(BDLocation location) {
			// Every fix overwrites coordinate, but pages already built keep the string they were
			// given, because only the field is reassigned.
			coordinate = location.getLongitude() + "," + location.getLatitude();
			// Setup runs on the first fix only, so the screen stays unbound until a location
			// arrives.
			if (isInit == false) {
				titleInit();
				init();
				isInit = true;
			}
		}

		@Override
		public void onReceivePoi(BDLocation arg0) {

		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.entertainment_layout2);
		// The layout must be set first because titleInit and init, reached later from the
		// listener, look up its views.
		getCoordinate(listener);
	}

	/**
	 * Configures and starts the location client with GPS on, bd09ll coordinates and a periodic
	 * scan. It returns whatever coordinate holds at call time, because fixes arrive later through
	 * the listener.
	 */
	public String getCoordinate(BDLocationListener listener) {
		locationClient = new LocationClient(this);
		LocationClientOption option = new LocationClientOption();
		option.setOpenGps(true);// 打开gps
		option.setCoorType("bd09ll"); // 设置坐标类型
		option.setPriority(2);
		option.setProdName("LocationDemo");
		option.setScanSpan(UPDATE_TIME);

		locationClient.setLocOption(option);
		locationClient.registerLocationListener(listener);
		locationClient.start();

		// 注：调用isstart()判断是否已启动，调用requestLocation
		// 在已启动的情况下因为不会立即请求定位而使用，也就是说如果需要立即进行一次请求定位可以使用这个方法。
		locationClient.requestLocation();
		return coordinate;
	}

	private void titleInit() {
		titleText = (TextView) findViewById(R.id.top_title_textview);
		titleText.setText("查询");
		titleImg = (ImageView) findViewById(R.id.top_title_image_map);
		titleImg.setVisibility(View.GONE);
		titleImg.setOnClickListener(this);
		backBtn = (ImageButton) findViewById(R.id.top_title_back_ibtn);
		backBtn.setOnClickListener(this);
		// Created before init hands arrayList to the pager adapter; pages added to it later appear
		// after notifyDataSetChanged.
		arrayList = new ArrayList<View>();
		informationViews = new ArrayList<EntertainmentView>();
		topImageLinear = (LinearLayout) findViewById(R.id.entertainment_toplinear);
		hsv = (HorizontalScrollView) findViewById(R.id.hsv);
		hsvTabbar = (HorizontalScrollView) findViewById(R.id.hsv_tabbar);
		ll = (LinearLayout) findViewById(R.id.llayout);
	}

	private void init() {
		DisplayMetrics outMetrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(outMetrics);
		// Five tabs fit across the screen; for example, a 1080-pixel-wide display gives 216-pixel
		// tabs.
		textViewWidth = outMetrics.widthPixels / 5;
		tarbarView = (ImageView) findViewById(R.id.entertainment_tarbar);
		LayoutParams lp = (LayoutParams) tarbarView.getLayoutParams();
		lp.width = textViewWidth;
		tarbarView.setLayoutParams(lp);
		pager = (ViewPager) findViewById(R.id.lease_viewpager);
		 // The adapter wraps arrayList while it is still empty; pages are added once the first
		 // non-empty second-level reply arrives.
		 adapter = new NewsViewPagerAdapter(arrayList);
		pager.setAdapter(adapter);
		viewList = new ArrayList<View>();
		// Replies come back through OnSuccess or OnFailed, which distinguish the category and
		// advertisement scenes by type.
		getFirstCategory();
		getTopAdData();
		// Registers the page listener before any page exists; initEntertainmentView registers a
		// new one again after the pages are added.
		setViewPager();
	}

	private void getTopAdData() {
		DoGetAdvertisementScene adScene = new DoGetAdvertisementScene();
		adScene.doScene(this,"31");
	}

	private void getFirstCategory() {
		DoGetFirstCategory scene = new DoGetFirstCategory();
		scene.doScene(this);
	}

	/**
	 * Reads firstCategoryArray, so it can only run after the first-category reply has filled it;
	 * pos must be a valid category index.
	 */
	private void getSecondCategory(int pos) {
		DoEntertainmenListScenes2 scene2 = new DoEntertainmenListScenes2();
		scene2.doGet2LevelMenuById(this, firstCategoryArray.get(pos).id);
	}

	/**
	 * Colours the tab at position orange and the rest dim. With more than four tabs, it also
	 * scrolls so that tab is centred.
	 */
	private void setColor(int position) {
		for (int i = 0; i < tvList.size(); i++) {
			if (i == position) {
				tvList.get(i).setTextColor(getResources().getColor(R.color.orange));
			} else // 设置颜色
			{
				tvList.get(i).setTextColor(getResources().getColor(R.color.news_title_dam));
			}
		}
		// 变色后，滚动条应该滚到到正中央看到的>4
		if (tvList.size() > 4)
			hsvTo(position);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.top_title_search_ibtn:
			Intent intent = new Intent();
			// 设置要跳转的界面
			intent.setClass(this, SearchActivity.class);
			// 设置intent值,区分是从什么界面传递过来的
			intent.putExtra("intent", "20");
			startActivity(intent);
			break;
		case R.id.top_title_back_ibtn:
			finish();
			break;
		case R.id.top_title_image_map:
			Intent intent1 = new Intent(this, WhhMapActivity.class);
			intent1.putExtra("MapType", "5,7,6,20");
			startActivity(intent1);
			break;
		}
	}

	/**
	 * 居中正确点击项
	 * 
	 * @param arg
	 */
	private void hsvTo(int arg) {
		View tabView = ll.getChildAt(arg);
		// Centres the tab: a 216-pixel tab at left 648 in a 1080-pixel scroll view gives 648 -
		// (1080 - 216) / 2 = 216.
		int scrollPos = tabView.getLeft() - (hsv.getWidth() - tabView.getWidth()) / 2;
		hsv.smoothScrollTo(scrollPos, 0);
		// 指示条的hsv也一起动
		hsvTabbar.smoothScrollTo(scrollPos, 0);
	}

	@Override
	public void OnFailed(int status, String info, NetSceneBase netScene) {
		// Every failed scene shows the same toast and nothing is retried, so a failed category
		// request leaves the screen without tabs or pages.
		Toast.makeText(this, "网络异常，请确认网络连接正常后重试，谢谢！", Toast.LENGTH_SHORT).show();
	}

	@Override
	public void OnSuccess(Object data, NetSceneBase netScene) {
		if (netScene instanceof DoGetFirstCategory) {
			// Tabs are built before the second-level request for category 0, so tvList already
			// matches the category order when the pages appear.
			firstCategoryArray = ((GetFirstCategoryInfos) data).items;
			setFirstData();
			getSecondCategory(0);
		}
		if (netScene instanceof DoEntertainmenListScenes2) {
			// Keeps the newest reply; onItemClick indexes this list with the popup position, which
			// matches the data handed to the popup.
			secondCategoryArray = ((EntertainmentItems2) data).arrayList;
			// The first non-empty second-level reply creates all pages and the popup; later replies
			// only refresh the current page with the first second-level id, when there is one.
			if (isFirstIn == false) {
				// An empty first reply returns with isFirstIn still false, so a later non-empty
				// reply can still build the pages.
				if (secondCategoryArray.isEmpty())
					return;
				initEntertainmentView();
				cateWindows = new SecondCategoryPopupWindows(this, this, secondCategoryArray);
				isFirstIn = true;
			} else {
				cateWindows.setData(secondCategoryArray);
				if (!secondCategoryArray.isEmpty()) {
					// Refreshes whichever page is current when the reply arrives, using the first
					// second-level id of that reply.
					informationViews.get(currentPage).setType(secondCategoryArray.get(0).id);
					informationViews.get(currentPage).getdata();
				}
			}
		}

		if (netScene instanceof DoGetAdvertisementScene) {
			arrayAd = ((AdveritisementInfos) data).items;
			// The keys tv1 and iv1 match the from-array passed to setShowImgs in initTopAd, which
			// binds each title and picture.
			hashmapTopAd = new ArrayList<HashMap<String, Object>>();
			for (int i = 0; i < arrayAd.size(); i++) {
				HashMap<String, Object> hashmap = new HashMap<String, Object>();
				hashmap.put("tv1", arrayAd.get(i).title);
				hashmap.put("iv1", arrayAd.get(i).pic);
				hashmapTopAd.add(hashmap);
			}
			initTopAd(arrayAd);
		}
	}

	/**
	 * Builds one page per first-level category. Every page starts with the first second-level id
	 * from the reply for category 0, only page 0 loads data at once, and the page listener is
	 * registered again.
	 */
	private void initEntertainmentView() {
		for (int i = 0; i < firstCategoryArray.size(); i++) {

			EntertainmentView v;
			v = new EntertainmentView(this, secondCategoryArray.get(0).id, coordinate);
			informationViews.add(v);
			arrayList.add(v.getView());
		}
		// 自动加载第一页数据
		informationViews.get(0).getdata();
		// Without this call the pager would not show the pages just appended to arrayList.
		adapter.notifyDataSetChanged();
		// 设置左右滑动页面
		setViewPager();
		setColor(0); 
	}

	private void setFirstData() {
		isfirstTime = new boolean[firstCategoryArray.size()];
		for (int i = 0; i < firstCategoryArray.size(); i++) {
			TextView tv = new TextView(this);
			tv.setText(firstCategoryArray.get(i).title);
			tv.setTextSize(14);
			tv.setGravity(Gravity.CENTER);
			// The down arrow marks that tapping the selected tab opens the second-level popup.
			tv.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.selector_downarrow, 0);
			if (i == 0)
				tv.setTextColor(getResources().getColor(R.color.orange));
			else {
				tv.setTextColor(getResources().getColor(R.color.news_title_dam));
			}
			// Each label is as wide as the indicator, so the indicator's left margin lines up with
			// tab boundaries.
			tv.setLayoutParams(new LayoutParams(textViewWidth, LayoutParams.WRAP_CONTENT));
			tv.setPadding(5, 5, 5, 5);
			// Captures this tab's index for the click listener.
			final int j = i;
			tv.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					if (currentPage == j)// 点击的是当前页卡
					{
						// cateWindows stays null until the first non-empty second-level reply, so
						// tapping the current tab before then does nothing.
						if (cateWindows != null)
							cateWindows.showAsDropDown(hsvTabbar);
					} else {
						setColor(j);
						// Changing the page fires onPageSelected, which reloads second-level data
						// and records currentPage.
						pager.setCurrentItem(j);
					}
				}
			});
			tvList.add(tv);
			ll.addView(tv);
		}
	}

	private void setViewPager() {
		pager.setOnPageChangeListener(new OnPageChangeListener() {
			// 切换到某页卡时重新加载该页卡的二级分类
			@Override
			public void onPageSelected(int position) {
				// The request goes out before currentPage changes; its reply refreshes whatever
				// page is current when it arrives.
				getSecondCategory(position);
				currentPage = position;
				setColor(currentPage);
			}

			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
				// 得到当前指示符,改变偏移量
				LayoutParams lp = (LayoutParams) tarbarView.getLayoutParams();
				// Slides the indicator with the swipe: page 1 half-scrolled with 216-pixel tabs
				// gives (1 + 0.5) * 216 = 324 pixels.
				lp.leftMargin = (int) ((position + positionOffset) * textViewWidth);
				tarbarView.setLayoutParams(lp);
			}

			@Override
			public void onPageScrollStateChanged(int state) {
			}
		});
	}

	@Override
	protected void onDestroy() {
		// Stopping the client ends the periodic fixes, so the listener stops writing coordinate.
		if (locationClient != null && locationClient.isStarted()) {
			locationClient.stop();
			locationClient = null;
		}
		super.onDestroy();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Applies the chosen second-level id to the current page, empties its list and reloads it,
		// then closes the popup.
		informationViews.get(currentPage).setType(secondCategoryArray.get(position).id);
		informationViews.get(currentPage).adapter.Clear();
		informationViews.get(currentPage).onRefresh();
		cateWindows.dismiss();
	}
	
	/**
	 * Replaces anything in topImageLinear with a new looping banner built from hashmapTopAd. It
	 * then attaches a click handler to the parent of each banner page's image view.
	 */
	private void initTopAd(final ArrayList<AdvertisementListDto> ads){
		// 图片部分的数据
		entertainmentTopAd = new TopImgsView(this);
		LayoutParams lp = new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
		entertainmentTopAd.setLayoutParams(lp);
		topImageLinear.removeAllViews();
		topImageLinear.addView(entertainmentTopAd); 
		entertainmentTopAd. isLoop=true;
		entertainmentTopAd. setDotResource(R.drawable.page_dot_selected,R.drawable.page_dot);
		
		entertainmentTopAd.setShowImgs(hashmapTopAd, R.layout.home_ad_item, new String[] { "iv1", "tv1" }, new int[] { R.id.image, R.id.text });
		for (int i = 0; i < entertainmentTopAd.advPics.size(); i++) {
			ViewGroup vg = (ViewGroup) entertainmentTopAd.advPics.get(i);
			// Ties banner page i to entry i of arrayAd.
			final int position = i;
			((View) vg.findViewById(R.id.image).getParent()).setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					// Clicks do nothing while the ad list is empty.
					if(ads==null||ads.size()==0) return ;
					onAdClick(arrayAd.get(position));
				}
			});
		}
	}
	private void onAdClick(final AdvertisementListDto ad){
		// Only sourceTypeIds whose case sets a target class reach startActivity.
		if(arrayAd!=null&&arrayAd.size()>0){
			Intent intent = new Intent();
			// Every target receives the ad's sourceId under "id"; some cases also add a url or
			// TYPE extra.
			intent.putExtra("id", ad.sourceId); 
			switch(ad.sourceTypeId){
			case 0:
				intent.putExtra("url", ad.url);
				intent.setClass(this, HomeAdsActivity.class);
				break;
			case 1:
				intent.setClass(EntertainmentActivity2.this, RecommandProductDetailActivity.class);
				break;
			case 2:
				//线上
				intent.putExtra("TYPE", ad.typeId);
				intent.setClass(this, OnlineShoppingDetailActivity.class);
				break;
			case 24:
				intent.setClass(this, NewsInfoActivity.class);
				break;
			case 25:
				intent.putExtra("TYPE", "25");
				intent.setClass(this, DiscountRecommandDetailActivity.class);
				break;
			case 26:
				intent.putExtra("TYPE", "26");
				intent.setClass(this, DiscountRecommandDetailActivity.class);
				break;
			case 27:
				// Type 27 returns without opening anything or showing a message.
				return;
			default:
				// Any other type shows an unknown-ad toast instead of starting an activity.
				Toast.makeText(this, "未知的广告类型", Toast.LENGTH_SHORT).show();
				return;
			}
			startActivity(intent);
		}
	}
	
}
