/*
 * Builds the online-shop screen: an advertisement carousel on top, a horizontal strip of category
 * tabs, and a ViewPager holding one OnlineShoppingStoreView per category. The constructor inflates
 * the layout, shows a loading prompt, then requests ads and categories; OnSuccess tells the two
 * replies apart by the caller's scene type. The category reply builds the tabs, the store pages
 * and the drop-down popup, then hides the prompt. Tab clicks, popup picks (through onItemClick)
 * and swipes all end in the pager's page-change listener. That listener centres and highlights the
 * tab, then resets and reloads the chosen store list. The tab, underline, tab-container and store
 * lists are all index-aligned with arrayCategory.
 */
package com.normevik.vcz.shopping;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.TextView;
import android.widget.Toast;

import com.normevik.network.NetSceneBase;
import com.normevik.network.OnSceneCallBack;
import com.normevik.ui.view.LoadingHelper;
import com.normevik.ui.view.LoadingListener;
import com.normevik.vcz.R;
import com.normevik.vcz.entertainment.EntertainmentItem2;
import com.normevik.vcz.home.AdvertisementListDto;
import com.normevik.vcz.home.HomeAdsActivity;
import com.normevik.vcz.home.TopImgsView;
import com.normevik.vcz.news.NewsInfoActivity;
import com.normevik.vcz.popup.SecondCategoryPopupWindows;
import com.normevik.vcz.preferential.MyPagerAdapter;
import com.normevik.vcz.recommand.DiscountRecommandDetailActivity;
import com.normevik.vcz.recommand.RecommandProductDetailActivity;
import com.normevik.vcz.shopping.details.OnlineShoppingDetailActivity;

import java.util.ArrayList;
import java.util.HashMap;

public class OnlineShoppingView implements OnSceneCallBack, LoadingListener, OnItemClickListener {
	private View onlineShoppingView;// 整个界面view
	private LoadingHelper helper;
	private ArrayList<AdvertisementListDto> arrayAd; // 广告列表
	private ArrayList<HashMap<String, Object>> hashmapTopAd; // 传入TopAd的Hashmap
	private TopImgsView onlineShopTopAd; // 顶部广告模块
	private LinearLayout linearAd, linearLayoutLead;
	private HorizontalScrollView hsvLead;
	private ViewPager viewPagerStore;
	private Activity context;
	private MyPagerAdapter pagerAdapter;
	private ImageView tarbarView;
	private ImageView popupButton;
	/**
	 * Index of the selected category page, kept equal to the ViewPager's current item.
	 */
	private int currentStoreViewIndex = 0;// 横向ViewPager的当前的View索引
	private ArrayList<View> arrayProductViews;
	private ArrayList<OnlineShoppingStoreView> arrayShoppingViews;// 存商店的view
	private SecondCategoryPopupWindows popupWindow;

	private ArrayList<EntertainmentItem2> arrayCategory;
	/**
	 * Default location, replaced by the constructor argument and passed on to every store list.
	 */
	private String coordinate = "116.863806,38.297615";

	private int scrollPos;
	private int viewWidth;
	private ArrayList<TextView> arrayTextView;
	private ArrayList<ImageView> arrayImage;
	private ArrayList<LinearLayout> arrayll;

	public OnlineShoppingView(Activity context, String coordinate) {
		this.context = context;
		this.coordinate = coordinate;
		initViews();
		getData();
	}

	private void initTabbar() {
		WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
		// The sliding indicator is one fifth of the screen width, e.g. 1080 px gives 216 px.
		viewWidth = (wm.getDefaultDisplay().getWidth()) / 5;
		LayoutParams lp = (LayoutParams) tarbarView.getLayoutParams();
		lp.width = viewWidth;
		tarbarView.setLayoutParams(lp);
	}

	public View getView() {
		return onlineShoppingView;
	}

	private void initViews() {
		onlineShoppingView = LayoutInflater.from(context).inflate(R.layout.onlineshop_layout, null);

		helper = new LoadingHelper(context, onlineShoppingView.findViewById(R.id.prompt_linear));
		helper.ShowLoading();
		helper.SetListener(this);

		linearAd = (LinearLayout) onlineShoppingView.findViewById(R.id.onlineshop_list_topad);
		hsvLead = (HorizontalScrollView) onlineShoppingView.findViewById(R.id.onlineshop_list_hsv);
		linearLayoutLead = (LinearLayout) onlineShoppingView.findViewById(R.id.onlineshop_list_lead);
		viewPagerStore = (ViewPager) onlineShoppingView.findViewById(R.id.onlineshop_list_product);

		tarbarView = (ImageView) onlineShoppingView.findViewById(R.id.onlineshop_list_tabbar);
		initTabbar();

		popupButton = (ImageView) onlineShoppingView.findViewById(R.id.onlineshop_list_downbtn);
		popupButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// 点击弹出下拉菜单
				if (popupWindow == null)
					return;
				// The popup exists only after categories have loaded; before that the button does
				// nothing.
				popupWindow.showAsDropDown(hsvLead);
			}
		});
	}

	private void getData() {
		getADData();
		getCategoryData();
	}

	/**
	 * 获取广告图片
	 */
	private void getADData() {
		DoGetAdvertisementScene adScene = new DoGetAdvertisementScene();
		// "21" and "0" are the fixed request arguments for the ad and category scenes.
		adScene.doScene(this, "21");
	}

	/**
	 * 网上商店分类Tab获取
	 */
	private void getCategoryData() {
		DoGetOnlineShopTypesScene typeScene = new DoGetOnlineShopTypesScene();
		typeScene.doScene(this, "0");
	}

	@Override
	public void OnRetryClick() {

	}

	@Override
	public void OnFailed(int retcode, String msg, NetSceneBase caller) {
		// A -2 code shows the helper's generic error; any other code shows the server message.
		// Both scenes fail through here.
		if (retcode == -2)
			helper.ShowError();
		else
			helper.ShowErrorInfo(msg);
		return;
	}

	@Override
	public void OnSuccess(Object result, NetSceneBase caller) {
		if (caller instanceof DoGetAdvertisementScene) {
			arrayAd = ((AdveritisementInfos) result).items;
			// Each ad becomes a map whose "iv1" picture and "tv1" title keys are bound to the
			// image and text views in initTopAd.
			hashmapTopAd = new ArrayList<HashMap<String, Object>>();
			for (int i = 0; i < arrayAd.size(); i++) {
				HashMap<String, Object> hashmap = new HashMap<String, Object>();
				hashmap.put("tv1", arrayAd.get(i).title);
				hashmap.put("iv1", arrayAd.get(i).pic);
				hashmapTopAd.add(hashmap);
			}
			initTopAd(arrayAd);
		} else if (caller instanceof DoGetOnlineShopTypesScene) {
			arrayCategory = ((OnlineShopTypeInfos) result).items;
			// Tabs are built before the pages, because onPageSelected and setBackGround use the
			// tab lists.
			initCategory();
			initStrores();
			popupWindow = new SecondCategoryPopupWindows(context, this, arrayCategory);
			onlineShoppingView.findViewById(R.id.prompt_linear).setVisibility(View.GONE);
		}
	}

	private void initTopAd(final ArrayList<AdvertisementListDto> ads) {
		onlineShopTopAd = new TopImgsView(context);
		LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		onlineShopTopAd.setLayoutParams(lp);
		// Removing earlier children means a repeated ad reply replaces the carousel instead of
		// stacking a second one.
		linearAd.removeAllViews();
		linearAd.addView(onlineShopTopAd);
		onlineShopTopAd.isLoop = true;
		onlineShopTopAd.setDotResource(R.drawable.page_dot_selected, R.drawable.page_dot);
		onlineShopTopAd.setShowImgs(hashmapTopAd, R.layout.home_ad_item, new String[] { "iv1", "tv1" }, new int[] {
				R.id.image, R.id.text });
		for (int i = 0; i < onlineShopTopAd.advPics.size(); i++) {
			ViewGroup vg = (ViewGroup) onlineShopTopAd.advPics.get(i);
			View v = vg.findViewById(R.id.image);
			final int position = i;
			((View) v.getParent()).setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View arg0) {
					if (ads == null || ads.size() == 0)
						return;
					onAdClick(arrayAd.get(position));
				}
			});
		}
	}

	private void initCategory() {
		int bar = arrayCategory.size();// 导航栏数量
		arrayTextView = new ArrayList<TextView>();
		arrayImage = new ArrayList<ImageView>();
		arrayll = new ArrayList<LinearLayout>();
		// Tab paddings of 5 dp vertical and 10 dp horizontal and a 3 dp underline height,
		// converted to pixels for this screen.
		int topPadding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 5, context.getResources()
				.getDisplayMetrics());
		int leftPadding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, context.getResources()
				.getDisplayMetrics());
		int imageHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 3, context.getResources()
				.getDisplayMetrics());
		linearLayoutLead.removeAllViews();
		for (int i = 0; i < bar; i++) {
			// 设置Tab样式
			LinearLayout ll = new LinearLayout(context);
			ll.setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
			ll.setOrientation(LinearLayout.VERTICAL);
			arrayll.add(ll);

			TextView tv = new TextView(context);
			tv.setId(i);
			tv.setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
			tv.setPadding(leftPadding, topPadding, leftPadding, topPadding);
			tv.setText(arrayCategory.get(i).title);
			tv.setTextColor(context.getResources().getColor(R.color.news_title_dam));
			tv.setGravity(Gravity.CENTER);
			arrayTextView.add(tv);

			ImageView imageView = new ImageView(context);
			imageView.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, imageHeight));
			imageView.setBackgroundColor(context.getResources().getColor(R.color.orange));
			// The orange underline starts hidden; setBackGround shows it for the selected tab
			// only.
			imageView.setVisibility(View.INVISIBLE);
			arrayImage.add(imageView);

			ll.addView(tv);
			ll.addView(imageView);

			linearLayoutLead.addView(ll, i);
			final int k = i;
			tv.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View arg0) {
					// Only the pager is moved here; the highlight and list reload happen in
					// onPageSelected.
					currentStoreViewIndex = k;
					viewPagerStore.setCurrentItem(currentStoreViewIndex);
				}
			});
		}
		// Highlights the first tab, matching the pager's initial page 0.
		setBackGround(0);
	}

	private void initStrores() {
		arrayProductViews = new ArrayList<View>();
		arrayShoppingViews = new ArrayList<OnlineShoppingStoreView>();
		for (int i = 0; i < arrayCategory.size(); i++) {
			// Each category id becomes the store list's type, and constructing it already starts
			// its page-1 fetch.
			OnlineShoppingStoreView view = new OnlineShoppingStoreView(context, arrayCategory.get(i).id, coordinate);
			arrayShoppingViews.add(view);
			arrayProductViews.add(view.getView());
		}
		pagerAdapter = new MyPagerAdapter(arrayProductViews);
		viewPagerStore.setAdapter(pagerAdapter);
		viewPagerStore.setOnPageChangeListener(new OnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				hsvTo(position);
				currentStoreViewIndex = position;
				// 切换时需初始化页面信息
				arrayShoppingViews.get(currentStoreViewIndex).initPageChanged();
				arrayShoppingViews.get(currentStoreViewIndex).getStoreData();
				clearBackGround();
				setBackGround(position);
			}

			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {
			}

			@Override
			public void onPageScrollStateChanged(int arg0) {
			}
		});
	}

	private void setBackGround(int pager) {
		arrayTextView.get(pager).setTextColor(context.getResources().getColor(R.color.orange));
		arrayImage.get(pager).setVisibility(View.VISIBLE);
		// With five or fewer tabs the strip is not scrolled here.
		if (arrayCategory.size() > 5)
			hsvTo(pager);
	}

	private void hsvTo(int pager) {
		LinearLayout ll = arrayll.get(pager);
		// Centres the tab in the strip, e.g. left 400, strip 1080, tab 200 gives 400 - 440 = -40;
		// smoothScrollTo keeps the strip at its left edge for such values.
		scrollPos = ll.getLeft() - (hsvLead.getWidth() - ll.getWidth()) / 2;
		hsvLead.smoothScrollTo(scrollPos, 0);
	}

	private void clearBackGround() {
		for (int i = 0; i < arrayTextView.size(); i++) {
			TextView tv = arrayTextView.get(i);
			tv.setTextColor(context.getResources().getColor(R.color.news_title_dam));
		}
		for (int i = 0; i < arrayImage.size(); i++) {
			arrayImage.get(i).setVisibility(View.INVISIBLE);
		}
	}

	private void onAdClick(AdvertisementListDto ad) {
		Intent intent = new Intent();
		// Every target gets the ad's sourceId; the switch adds type-specific extras and picks the
		// activity.
		intent.putExtra("id", ad.sourceId);
		switch (ad.sourceTypeId) {
		case 0:// 外部链接
			intent.putExtra("url", ad.url);
			intent.setClass(context, HomeAdsActivity.class);
			break;
		case 1:// 广告
			intent.setClass(context, RecommandProductDetailActivity.class);
			break;
		case 2:// 营业厅
			intent.putExtra("TYPE", ad.typeId);
			intent.setClass(context, OnlineShoppingDetailActivity.class);
			break;
		case 25:// 优惠
			// Types 25 and 26 open the same detail screen and differ only in the TYPE extra.
			intent.putExtra("TYPE", "25");
			intent.setClass(context, DiscountRecommandDetailActivity.class);
			break;
		case 26:
			intent.putExtra("TYPE", "26");
			intent.setClass(context, DiscountRecommandDetailActivity.class);
			break;
		// Type 27 sets no target, so the check below skips the launch.
		case 27:// 娱乐
			break;
		case 24:// 资讯
			intent.setClass(context, NewsInfoActivity.class);
			break;
		default:
			Toast.makeText(context, "未知的广告类型", Toast.LENGTH_SHORT).show();
			break;
		}
		// 没有目标界面时不跳转
		if (intent.getComponent() != null)
			context.startActivity(intent);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The popup lists arrayCategory in order, so its row position is used directly as the page
		// index.
		viewPagerStore.setCurrentItem(position);
		popupWindow.dismiss();
	}
}
