/*
 * Builds the home tab: it binds the header, shortcut tiles, two ad images, a coupon list and a
 * product list, then requests weather and ad data with itself as the callback. OnSuccess splits
 * the ad response by typeId into a top carousel, a middle and a bottom banner. It also packs store
 * items, coupons and products two per row into the maps in al3, al1 and al2. The adapters and
 * pagers read those shared fields on every draw. onClick, onAdClick and the per-row listeners turn
 * taps into Intents for detail screens. init must run before any response arrives, because
 * OnSuccess calls into the adapters it creates.
 */
package com.normevik.vcz.home;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Paint;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.normevik.account.AccountManager;
import com.normevik.network.NetSceneBase;
import com.normevik.network.OnSceneCallBack;
import com.normevik.tools.Util;
import com.normevik.ui.view.BaseView;
import com.normevik.vcz.BaseActivity;
import com.normevik.vcz.MainTabbar;
import com.normevik.vcz.R;
import com.normevik.vcz.TabViewCallBack;
import com.normevik.vcz.community.CommunityHome;
import com.normevik.vcz.community.CommunityList;
import com.normevik.vcz.entertainment.EntertainmentActivity2;
import com.normevik.vcz.my.LoginActivity;
import com.normevik.vcz.news.NewsInfoActivity;
import com.normevik.vcz.preferential.details.SecKillDetailActivity;
import com.normevik.vcz.recommand.DiscountRecommandDetailActivity;
import com.normevik.vcz.recommand.RecommandActivity;
import com.normevik.vcz.recommand.RecommandProductDetailActivity;
import com.normevik.vcz.search.SearchActivity;
import com.normevik.vcz.shopping.OnlineShoppingListActivity;
import com.normevik.vcz.shopping.details.OnlineShoppingDetailActivity;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Also acts as its own click listener and network callback, so every registered view and every
 * scene reports back to this one instance.
 */
public class HomeView2 extends BaseView implements TabViewCallBack,OnSceneCallBack,OnClickListener{
	RelativeLayout layout;
	LinearLayout ll;
	HorizontalScrollView hsv;
	ImageView map;
	MainTabbar tab;
	TextView textView_title;
	ImageView weatherImage;
	TextView weatherText;
	ImageView searchBtn;	// 搜索
	private TopImgsView bottomIvsTop;
	private TopImgsView bottomIvs;
	private ImageView ivAD1;
	private ImageView ivAD2;
	private ListView lvyhuijian;
	private BaseAdapter adapter1;
	/**
	 * Row maps for the coupon list. Keys tv1/iv1/id1 hold the left cell, tv2/iv2/id2 the right
	 * one, and typeid the coupon type. OnSuccess replaces the list object, and the adapter reads
	 * this field on each call, so it sees the new rows.
	 */
	private ArrayList<HashMap<String, Object>> al1;
	private ListView lv_product;
	private BaseAdapter adapter2;
	/**
	 * Product rows use the same left/right key scheme, plus tv1_2/tv1_3 and tv2_2/tv2_3 for the
	 * two price labels.
	 */
	private ArrayList<HashMap<String, Object>> al2;
	/**
	 * Store rows, two items per map, shown by the bottom pager built in initBottomImgs.
	 */
	private ArrayList<HashMap<String, Object>> al3;
	/**
	 * Top carousel entries, kept index-aligned with adTopArray so that page i resolves to the ad
	 * at i.
	 */
	private ArrayList<HashMap<String, Object>> alTop;
	/**
	 * Stays null until a response carries a typeId 16 ad. Until then, taps on ivAD2 are ignored.
	 */
	private AdvertisementListDto bottomAd;
	private AdvertisementListDto middleAd;
	private ArrayList<CouponPortalListViewModel> adItem;
	private ArrayList<CompanyDetailDto> adItem2;
	private ArrayList<OnlineShopPortalListViewModel> adItem3;
	private ArrayList<ProductPortalListViewModel> adItem4;

	/** 获取天气的请求 */
	HomeWeatherScene weatherScene;
	/** 天气判断 */
	HomeWeatherJudge weatherJudge;
	/**
	 * Request code passed with most startActivityForResult calls in onClick, so the host activity
	 * can tell these returns apart.
	 */
	public static final int LOGIN_START=0X01;
	/** 加载广告请求 */
	HomeAdScene adScene;
	/**二版 获取广告请求 */
	HomeAd2Scene adScene2;

	Intent intent;


	/**
	 * Field initializers such as layoutIds and layouts run right after super(context), so they
	 * exist when init uses them. init also creates the adapters that OnSuccess later notifies, so
	 * it has to come before the two loads.
	 */
	public HomeView2(BaseActivity context) {
		super(context);
		init();
		doWeatherLoad();
		doAdLoad();
	}

	/**
	 * Starts a HomeWeatherScene with this view as its callback, so the result comes back through
	 * OnSuccess or OnFailed.
	 */
	private void doWeatherLoad() {
		if(weatherScene==null)
		{
			HomeWeatherScene wScene=new HomeWeatherScene();
			wScene.doScene(this);
		}
	}

	/**
	 * Starts a HomeAdScene the same way. One response carries all banner, store, coupon and
	 * product data.
	 */
	private void doAdLoad() {
			if(adScene==null)
			{
				HomeAdScene aScene=new HomeAdScene();
				aScene.doScene(this);
			}
	}

	//显示网络错误
	private void doShowError() {
		// Reads status and info from the host activity's Intent extras. Any status other than 100
		// shows ErrorAlert with info and sets hasNetWorkError. While that flag is set, top
		// carousel taps do nothing, until the next OnSuccess clears it.
		int status=((BaseActivity)context).getIntent().getExtras().getInt("status");
		// 状态为100时视为没有错误
		if (status!=100||(status==-2&&!Util.IsEmpty(((BaseActivity)context).getIntent().getExtras().getString("info"))))
		{// 显示后台发生的错误
			String info=((BaseActivity)context).getIntent().getExtras().getString("info");
			ErrorAlert(status, info);
			hasNetWorkError = true;
			return;
		}else hasNetWorkError = false;
	}

	private void init(){
		textView_title = (TextView)GetView().findViewById(R.id.top_title_textview);
		textView_title.setText("首页");

		searchBtn=(ImageView) GetView().findViewById(R.id.top_title_search_ibtn);
		searchBtn.setOnClickListener(this);
		// The click listener stays registered, but the button is hidden, so the search case in
		// onClick cannot fire while it stays GONE.
		searchBtn.setVisibility(View.GONE);
		weatherImage=(ImageView) GetView().findViewById(R.id.home_view_weather_img);
		weatherText=(TextView) GetView().findViewById(R.id.home_view_weather_text);
		GetView().findViewById(R.id.tv_spush_more).setOnClickListener(this);;
		GetView().findViewById(R.id.tv_upush_more).setOnClickListener(this);;
		GetView().findViewById(R.id.tv_uproduct_more).setOnClickListener(this);;

		al1 = new ArrayList<HashMap<String, Object>>();
		al2 = new ArrayList<HashMap<String, Object>>();
		al3 = new ArrayList<HashMap<String, Object>>();
		alTop = new ArrayList<HashMap<String, Object>>();

		// layouts and layoutIds are parallel arrays. Each shortcut tile is looked up by its id and
		// routed to onClick, where the id picks the target screen.
		for(int i =0;i<layouts.length;i++){
			layouts[i] = (RelativeLayout)GetView().findViewById(layoutIds[i]);
			layouts[i].setOnClickListener(this);
		}

		ivAD1 = (ImageView)GetView().findViewById(R.id.iv_ad1);
		ivAD2 = (ImageView)GetView().findViewById(R.id.iv_ad2);
		// These bundled pictures stay on screen until setMiddleAD or setBottomAD loads the
		// pictures of ads that arrive.
		ivAD1.setImageResource(R.drawable.home_ad1);
		ivAD2.setImageResource(R.drawable.home_ad2);

		ivAD1.setOnClickListener(this);
		ivAD2.setOnClickListener(this);

		lvyhuijian = (ListView)GetView().findViewById(R.id.yhtuijian);
		lv_product = (ListView)GetView().findViewById(R.id.lv_product);

		// Both lists start bound to empty rows. OnSuccess fills them and then resizes each list to
		// its full content height.
		initList();
		initListProduct();
	}

	/**
	 * Reads the default display's metrics and returns the width in pixels when isW is true, the
	 * height otherwise.
	 */
	public static int getScreenWidth(Context context,boolean isW){
		WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
		DisplayMetrics outMetrics = new DisplayMetrics();
		wm.getDefaultDisplay().getMetrics(outMetrics);
		return isW?outMetrics.widthPixels:outMetrics.heightPixels;
	}

	public void setTab(MainTabbar tab) {
		this.tab = tab;
	}
	@Override
	public int GetLayoutId() {
		return R.layout.home_view_layou_v2t;
	}

	@Override
	public void OnViewShow() {
	}

	@Override
	public void OnViewHide() {
	}

	ArrayList<String> url = new ArrayList<String>();
	ArrayList<String>title = new ArrayList<String>();
	int[] layoutIds = new int[]{R.id.relative_layout_community,R.id.relative_layout_mark,
			R.id.relative_layout_traffic,R.id.relative_layout_searcher,
			R.id.relative_layout_store,R.id.relative_layout_mall};
	RelativeLayout[] layouts = new RelativeLayout[layoutIds.length];
	@Override
	public void onClick(View v) {
		// Some cases share a target: the mall tile and the upush "more" link both open
		// RecommandActivity with pos 0, uproduct uses 1 and spush uses 2.
		switch(v.getId()){
			case R.id.top_title_search_ibtn:
				boolean ishome = true;
				intent=new Intent(context, SearchActivity.class);
				intent.putExtra("intent", "3,4,5,7,20,8,16,17,18,23,9,10,11,24,68,26,27,28,29,30,69").putExtra("ishome", ishome);
				context.startActivityForResult(intent, 1);
				break;
			case R.id.relative_layout_community:
				// An empty user id counts as not logged in. The dialog's positive button opens
				// LoginActivity, and the negative one just closes it.
				if(Util.IsEmpty(AccountManager.getInstance().getUserid()))
				{
					AlertDialog.Builder builder = new AlertDialog.Builder(context);
					builder.setTitle("提示");
					builder.setMessage("未登录!是否跳转到登录界面?");
					builder.setNegativeButton("取消", null);
					builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {

						@Override
						public void onClick(DialogInterface dialog, int which) {
							context.startActivity(new Intent().setClass(context, LoginActivity.class));
						}
					});
					builder.show();
				}
				else
					if(!AccountManager.getInstance().getCommunityid().equals("0"))
						context.startActivityForResult(new Intent(context, CommunityHome.class),LOGIN_START);
					else
						context.startActivityForResult(new Intent(context, CommunityList.class),LOGIN_START);
				break;
			case R.id.relative_layout_mark:
				context.startActivityForResult(new Intent(context, SecondHandFirstListActivity.class), LOGIN_START);
				break;
			case R.id.relative_layout_traffic:
				context.startActivity(new Intent(context, TrafficFirstListActivity.class));
				break;
			case R.id.relative_layout_searcher:
				context.startActivityForResult(new Intent(context, EntertainmentActivity2.class), LOGIN_START);
				break;
			case R.id.relative_layout_store:
				context.startActivityForResult(new Intent(context, OnlineShoppingListActivity.class), LOGIN_START);
				break;
			case R.id.relative_layout_mall:
				context.startActivity(new Intent(context, RecommandActivity.class).putExtra("pos", 0));
				break;
			case R.id.tv_upush_more:

			context.startActivity(new Intent(context, RecommandActivity.class).putExtra("pos", 0));
			break;
			case R.id.iv_ad1:
				// 中间广告
				if(middleAd!=null)
					onAdClick(middleAd);
				break;
			case R.id.tv_uproduct_more:
				context.startActivity(new Intent(context, RecommandActivity.class).putExtra("pos", 1));
				break;
			case R.id.iv_ad2:
				// 底部广告
				if(bottomAd!=null)
					onAdClick(bottomAd);
				break;
			case R.id.tv_spush_more:
				context.startActivity(new Intent(context, RecommandActivity.class).putExtra("pos", 2));
				break;

		}
	}

	/**
	 * Every ad passes its sourceId as "id". sourceTypeId picks the target screen, and some types
	 * add a "TYPE" or "url" extra. Type 27 and unknown types start nothing.
	 */
	private void onAdClick(AdvertisementListDto ad) {
		Intent intent = new Intent();
		intent.putExtra("id", ad.sourceId);
		switch (ad.sourceTypeId) {
			case 0:	// URL链接
				intent.putExtra("url", ad.url);
				intent.setClass(context, HomeAdsActivity.class);
				break;
			case 1:	// 推荐商品详情
				intent.setClass(context, RecommandProductDetailActivity.class);
				break;
			case 2:	// 在线商城详情
				// The online-mall branch forwards the ad's own typeId as TYPE. The discount and
				// seckill branches send the fixed strings "25" and "26".
				intent.putExtra("TYPE", ad.typeId);
				intent.setClass(context, OnlineShoppingDetailActivity.class);
				break;

			case 24:	// 资讯信息详情
				intent.setClass(context, NewsInfoActivity.class);
				break;
			case 25:	// 优惠信息
				intent.putExtra("TYPE",  "25");
				intent.setClass(context, DiscountRecommandDetailActivity.class);
				break;
			case 26:	// 秒杀详情
				intent.putExtra("TYPE",  "26");
				intent.setClass(context, SecKillDetailActivity.class);
				break;
			case 27:
				return;
			default:
				Toast.makeText(context, "未知的广告类型", Toast.LENGTH_SHORT).show();
				return;
		}
		// Only reached by the cases that break; case 27 and unknown types return before this.
		context.startActivity(intent);
	}

	@Override
	public void OnFailed(int status, String info, NetSceneBase netScene) {
		// The scene's status is dropped, so a failed load leaves the previous weather and ads on
		// screen. The next viewLoad asks again.
		Log.e("error", "error:" + info);
		this.weatherScene=null;
		adScene=null;

	}

	@Override
	public void OnSuccess(Object data, NetSceneBase netScene) {
		// Any successful response re-enables top carousel taps, whichever scene it came from.
		hasNetWorkError = false;
		if(netScene instanceof HomeWeatherScene){
			this.weatherScene=null;
			HomeWeatherItems items=(HomeWeatherItems) data;
			// HomeWeatherJudge picks one entry from the returned list. Its maxTemperature text and
			// picId drawable are what the header shows.
			weatherJudge=new HomeWeatherJudge(items.item);
			HomeWeatherItem item=weatherJudge.doJudgeitem();

			weatherText.setText(item.maxTemperature);
			weatherImage.setImageResource(item.picId);
		}else if (netScene instanceof HomeAdScene){
			adScene=null;
			HomeAdItems d=(HomeAdItems) data;

			// Rebuilt on every ad response. If d.items is empty, alTop and the existing carousel
			// stay as they were, because initTopImgs is then not called.
			adTopArray = new ArrayList<AdvertisementListDto>();;
			if(d.items!=null&&d.items.size()>0){
				alTop = new ArrayList<HashMap<String, Object>>();
				for(int i =0;i<d.items.size();i++){
					// typeId 14 ads are added to adTopArray and alTop at the same index, which
					// keeps carousel clicks aligned with their ads.
					if(d.items.get(i).typeId ==14){
						//　顶部广告
						HashMap<String, Object> item = new HashMap<String, Object>();
						item.put("tv1", d.items.get(i).title);
						item.put("iv1", d.items.get(i).pic);
						adTopArray.add(d.items.get(i));
						alTop.add(item);
					}else if(d.items.get(i).typeId == 15){
						//　中间广告
						middleAd = new AdvertisementListDto();
						// Each typeId 15 item overwrites middleAd and reloads ivAD1, so with
						// several of them the last one wins. typeId 16 works the same way for
						// bottomAd.
						middleAd = d.items.get(i);
						setMiddleAD(middleAd);
					}else if(d.items.get(i).typeId == 16){
						// 底部广告
						bottomAd = new AdvertisementListDto();
						bottomAd = d.items.get(i);
						setBottomAD(bottomAd);
					}
				}

				initTopImgs(adTopArray);
			}
			// The list fields are replaced only when the new section is non-empty. Otherwise al3
			// keeps its old rows and the bottom pager is not rebuilt.
			adItem3 = new ArrayList<OnlineShopPortalListViewModel>();
			if(d.items3!=null&&d.items3.size()>0){
				adItem3 = d.items3;
				al3 = new ArrayList<HashMap<String, Object>>();
				for(int i=0;i<d.items3.size() && i<6;i++){
					HashMap<String, Object> item = new HashMap<String, Object>();
					item.put("tv1",d.items3.get(i).name);
					item.put("iv1", d.items3.get(i).thumbnail);
					item.put("id1",  d.items3.get(i).id);

					// i advances twice per row, so at most six items fill three rows. With 5 items
					// the rows are (0,1), (2,3) and then (4) alone. With 8 items they are (0,1),
					// (2,3), (4,5), and items 6 and 7 are dropped.
					if(++i>=6||i>=d.items3.size()){
						al3.add(item);
						break;
					}

					item.put("tv2",d.items3.get(i).name);
					item.put("iv2", d.items3.get(i).thumbnail);
					item.put("id2", d.items3.get(i).id);
					al3.add(item);
				}

				initBottomImgs(adItem3);
			}
			adItem = new ArrayList<CouponPortalListViewModel>();
			if(d.items2!=null&&d.items2.size()>0){
				adItem = d.items2;
				al1 = new ArrayList<HashMap<String, Object>>();
				// Coupons are paired two per row the same way, with a cap of i <= 8.
				for(int i=0;i<d.items2.size() && i<=8;i++){
					HashMap<String, Object> item = new HashMap<String, Object>();
					item.put("tv1",d.items2.get(i).title );
					item.put("iv1", d.items2.get(i).thumbnail);
					item.put("id1", d.items2.get(i).id);
					item.put("typeid", d.items2.get(i).typeId);

					// With 12 coupons the rows are (0,1), (2,3), (4,5), (6,7), then (8) alone,
					// because ++i reaches 9. So at most nine coupons show, and the last row always
					// has a single cell once there are more than eight.
					if(++i>8||i>=d.items2.size()){
						al1.add(item);
						break;
					}

					item.put("tv2",d.items2.get(i).title);
					item.put("iv2", d.items2.get(i).thumbnail);
					item.put("id2", d.items2.get(i).id);
					// This overwrites the left coupon's typeid, so a full row keeps only the right
					// coupon's type.
					item.put("typeid", d.items2.get(i).typeId);
					al1.add(item);
				}
				// The adapter's notifyDataSetChanged override also moves focus to the top
				// carousel. The list is then stretched to its full height with no extra margin.
				adapter1.notifyDataSetChanged();
				setListViewHeightBasedOnChildren(lvyhuijian, 0);
			}
			adItem4 = new ArrayList<ProductPortalListViewModel>();
			if(d.items4!=null&&d.items4.size()>0){
				adItem4 = d.items4;
				al2 = new ArrayList<HashMap<String, Object>>();
				for(int i=0;i<adItem4.size() && i<6;i++){
					HashMap<String, Object> item = new HashMap<String, Object>();
					item.put("tv1",adItem4.get(i).sname );
					// tv1_2 carries the labelled original price, which getView strikes through.
					// tv1_3 carries the present price with a yuan sign.
					item.put("tv1_2","原价:"+adItem4.get(i).originalPrice );
					item.put("tv1_3","￥"+adItem4.get(i).presentPrice );	// ￥180
					item.put("iv1", adItem4.get(i).thumbnail);
					item.put("id1", adItem4.get(i).id);

					if(++i>=6||i>=adItem4.size()){
						al2.add(item);
						break;
					}

					item.put("tv2",adItem4.get(i).sname);
					item.put("tv2_2","原价:"+adItem4.get(i).originalPrice);
					item.put("tv2_3","￥"+adItem4.get(i).presentPrice);
					item.put("iv2", adItem4.get(i).thumbnail);
					item.put("id2", adItem4.get(i).id);
					al2.add(item);
				}

				adapter2.notifyDataSetChanged();
				// The extra margin is 5 px per row: three product rows add 15 px on top of the
				// measured rows and dividers.
				setListViewHeightBasedOnChildren(lv_product, lv_product.getAdapter().getCount()*5);
			}
		}

		Thread t = new Thread(new Runnable() {
			public void run() {
				try {
					Thread.sleep(5000);
				} catch (Exception e) {
					e.printStackTrace();
				}
				context.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						((ScrollViewExtend)GetView().findViewById(R.id.scrollviewextend)).fullScroll(ScrollView.FOCUS_UP);
						((ScrollViewExtend)GetView().findViewById(R.id.scrollviewextend)).smoothScrollTo(0,20);
						((ScrollViewExtend)GetView().findViewById(R.id.scrollviewextend)).scrollTo(0, 20);
						((ScrollViewExtend)GetView().findViewById(R.id.scrollviewextend)).getChildAt(0).scrollTo(0, 20);
						bottomIvsTop.setFocusable(true);
						bottomIvsTop.setFocusableInTouchMode(true);
						bottomIvsTop.requestFocus();

					}
				});
			}
		});
	}

	/**
	 * ImageLoader fetches aditem.pic by URL into ivAD2, replacing the bundled placeholder.
	 */
	private void setBottomAD(AdvertisementListDto aditem) {
		ImageLoader.getInstance().displayImage(aditem.pic, ivAD2);
	}

	private void setMiddleAD(AdvertisementListDto aditem) {
		ImageLoader.getInstance().displayImage(aditem.pic, ivAD1);
	}

	// 线上商城广告
	public void initBottomImgs(final ArrayList<OnlineShopPortalListViewModel> adItem32){
		// A new pager is created on each response and the container is emptied before adding it,
		// so repeated responses replace the store pager instead of stacking a second one.
		bottomIvs=new TopImgsView(context);
		LinearLayout.LayoutParams lp=new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		bottomIvs.setLayoutParams(lp);
		((LinearLayout)GetView().findViewById(R.id.ll_imgs)).removeAllViews();
		((LinearLayout)GetView().findViewById(R.id.ll_imgs)).addView(bottomIvs);
		bottomIvs.isLoop = false;
		bottomIvs.setDotResource(R.drawable.page_dot_selected, R.drawable.page_dot);

		// Each al3 row fills one page layout: tv1/iv1 go to the left cell and tv2/iv2 to the
		// right.
		bottomIvs.setShowImgs(al3, R.layout.item_home_store, new String[] {"tv1","iv1","tv2","iv2"}, new int[] {R.id.tv1,R.id.iv1,R.id.tv2,R.id.iv2});
		// Page i shows store items 2i and 2i+1. With 5 items, page 2 has k = 4, so the left cell
		// opens item 4, and the right cell is hidden because k+1 = 5 is not below the list size.
		for(int i=0;i<3 && i<bottomIvs.advPics.size();i++){
			ViewGroup vg=(ViewGroup) bottomIvs.advPics.get(i);
			int k = i *2;
			if(k<al3.size()*2)
			((View)vg.findViewById(R.id.iv1).getParent()).setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					Intent intent=new Intent();
					intent.putExtra("id", adItem32.get(k).id);
					intent.putExtra("TYPE",  "25");
					intent.putExtra("pagerIndex", 2);
					intent.setClass(context, OnlineShoppingDetailActivity.class);
					context.startActivity(intent);
				}
			});
			else{
				((View)vg.findViewById(R.id.iv1).getParent()).setVisibility(View.INVISIBLE);
			}
			if(k+1<adItem32.size())
			((View)vg.findViewById(R.id.iv2).getParent()).setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent intent=new Intent();
					intent.putExtra("id", adItem32.get(k+1).id);
					intent.putExtra("TYPE",  "25");
					intent.putExtra("pagerIndex", 2);
					intent.setClass(context, OnlineShoppingDetailActivity.class);
					context.startActivity(intent);
				}
			});
			else{
				((View)vg.findViewById(R.id.iv2).getParent()).setVisibility(View.INVISIBLE);
			}
		}
	}

	// 首页顶部的广告
	public void initTopImgs(final ArrayList<AdvertisementListDto> data){
		// Replaces the carousel view on each call, so the click listeners below are bound to the
		// current data list.
		bottomIvsTop=new TopImgsView(context);
		LinearLayout.LayoutParams lp=new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		bottomIvsTop.setLayoutParams(lp);
		((LinearLayout)GetView().findViewById(R.id.ll_imgs_top)).removeAllViews();
		((LinearLayout)GetView().findViewById(R.id.ll_imgs_top)).addView(bottomIvsTop);

		bottomIvsTop.isLoop = true;
		bottomIvsTop.setDotResource(R.drawable.page_dot_selected, R.drawable.page_dot);
		bottomIvsTop.setShowImgs(alTop, R.layout.home_ad_item, new String[] {"iv1","tv1"}, new int[] {R.id.image,R.id.text});

		// position is captured per page, and a tap calls onAdClick with data.get(position), the ad
		// that supplied that page's picture and title.
		for(int i=0;i<bottomIvsTop.advPics.size();i++){
			ViewGroup vg=(ViewGroup) bottomIvsTop.advPics.get(i);
			final int position = i;
			((View)vg.findViewById(R.id.image).getParent()).setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// 点击广告
					if(!hasNetWorkError && data!=null){
						onAdClick(data.get(position));
					}

				}
			});
		}
	}


	/**
	 * 首页顶部的广告
	 */
	private ArrayList<AdvertisementListDto> adTopArray=null;

	ArrayList<AdvertisementListDto> flipperAdItem =null;

	/**
	 * Set to true only by doShowError and reset by every OnSuccess. It gates top carousel taps.
	 */
	boolean hasNetWorkError = false;

	/**
	 * Reissues both requests, the same as the constructor, so the tab refreshes whenever the host
	 * calls viewLoad.
	 */
	@Override
	public void viewLoad() {
		doWeatherLoad();
		doAdLoad();
	}

	private void initList() {
		adapter1 = new BaseAdapter(){
			class ViewHolder {
				public TextView tv1;
				public ImageView iv1;
				public ImageView iv2;
				public TextView tv2;
			}
			@Override
			public void notifyDataSetChanged() {
				super.notifyDataSetChanged();
				if(bottomIvsTop == null) bottomIvsTop = new TopImgsView(context);
				bottomIvsTop.setFocusable(true);
				bottomIvsTop.setFocusableInTouchMode(true);
				bottomIvsTop.requestFocus();
			}
			@Override
			public View getView(final int position, View convertView, ViewGroup parent) {
				ViewHolder vh;
				if(convertView==null)
					vh = new ViewHolder();
				else
					vh = (ViewHolder) convertView.getTag();
				// Holder fields are filled only when a row is inflated. A reused row gets them
				// back from its tag, set just below.
				if(convertView == null){
					convertView =LayoutInflater.from(context).inflate(R.layout.item_home_fav, null);
					vh.iv1 = (ImageView) convertView.findViewById(R.id.iv1);
					vh.iv2 = (ImageView) convertView.findViewById(R.id.iv2);
					Util.setImageViewHalfLayoutParams(context, vh.iv1, 20);
					Util.setImageViewHalfLayoutParams(context, vh.iv2, 20);
					vh.tv1 = (TextView) convertView.findViewById(R.id.tv1);
					vh.tv2 = (TextView) convertView.findViewById(R.id.tv2);
					convertView.setTag(vh);
				}
				vh.tv1.setText(al1.get(position).get("tv1").toString());
				// An odd last coupon's row has no right cell: it is hidden, so the left one shows alone.
				((View)vh.iv2.getParent()).setVisibility(al1.get(position).get("tv2")==null?View.INVISIBLE:View.VISIBLE);
				if(al1.get(position).get("tv2")!=null) vh.tv2.setText(al1.get(position).get("tv2").toString());
				// Every row has a left coupon, so iv1 is always set. iv2 only loads when the right
				// coupon exists.
				imageLoader.displayImage(al1.get(position).get("iv1").toString(), vh.iv1);
				if(al1.get(position).get("iv2")!=null) imageLoader.displayImage(al1.get(position).get("iv2").toString(), vh.iv2);
				((View)vh.iv1.getParent()).setOnClickListener(new ItemOCL(position,1));
				((View)vh.iv2.getParent()).setOnClickListener(new ItemOCL(position,2));

				return convertView;
			}

			@Override
			public long getItemId(int position) {
				return position;
			}

			@Override
			public Object getItem(int position) {
				return al1==null?null:al1.get(position);
			}

			@Override
			public int getCount() {
				return al1==null?0:al1.size();
			}
			class ItemOCL implements OnClickListener{
				int position ;
				public ItemOCL(int position, int type) {
					this.position = position;
					this.type = type;
				}
				int type;
				@Override
				public void onClick(View v) {
					if(al1.size() < position) return;
					if(al1.get(position) == null) return;
					Intent intent=new Intent();
					switch(type){
						case 1: intent.putExtra("id", (al1.get(position).get("id1").toString()));break;
						case 2: intent.putExtra("id", (al1.get(position).get("id2").toString()));break;
					}
					intent.putExtra("isSeckill", false);
					// Both cells send the row's single typeid, which the right coupon set when
					// present, together with their own id.
					intent.putExtra("TYPE",  al1.get(position).get("typeid").toString());
					intent.putExtra("pagerIndex", 0);
					intent.setClass(context, DiscountRecommandDetailActivity.class);
					context.startActivity(intent);
				}
			}
		};
		lvyhuijian.setAdapter(adapter1);
	}

	private void initListProduct() {
		adapter2 = new BaseAdapter(){
			class ViewHolder {
				public TextView tv1;
				public TextView tv1_2;
				public TextView tv1_3;
				public TextView tv2;
				public TextView tv2_2;
				public TextView tv2_3;
				public ImageView iv1;
				public ImageView iv2;
			}
			@Override
			public void notifyDataSetChanged() {
				super.notifyDataSetChanged();
				if(bottomIvsTop == null) bottomIvsTop = new TopImgsView(context);
				bottomIvsTop.setFocusable(true);
				bottomIvsTop.setFocusableInTouchMode(true);
				bottomIvsTop.requestFocus();
			}
			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				ViewHolder vh;
				if(convertView==null)
					vh = new ViewHolder();
				else
					vh = (ViewHolder) convertView.getTag();
				if(convertView == null){
					convertView =LayoutInflater.from(context).inflate(R.layout.item_home_product, null);
					vh.iv1 = (ImageView) convertView.findViewById(R.id.iv1);
					vh.iv2 = (ImageView) convertView.findViewById(R.id.iv2);
					Util.setImageViewHalfLayoutParams(context, vh.iv1, 15);
					Util.setImageViewHalfLayoutParams(context, vh.iv2, 15);
					vh.tv1 = (TextView) convertView.findViewById(R.id.tv1);
					vh.tv2 = (TextView) convertView.findViewById(R.id.tv2);
					vh.tv1_2 = (TextView) convertView.findViewById(R.id.tv1_2);
					vh.tv1_3 = (TextView) convertView.findViewById(R.id.tv1_3);
					vh.tv2_2 = (TextView) convertView.findViewById(R.id.tv2_2);
					vh.tv2_3 = (TextView) convertView.findViewById(R.id.tv2_3);
					convertView.setTag(vh);
				}
				vh.tv1.setText(al2.get(position).get("tv1")==null?"":al2.get(position).get("tv1").toString());
				vh.tv1_2.setText(al2.get(position).get("tv1_2")==null?"":al2.get(position).get("tv1_2").toString());
				// The strike-through marks tv1_2 as the original price, next to the present price
				// in tv1_3.
				vh.tv1_2.setPaintFlags(Paint.STRIKE_THRU_TEXT_FLAG);
				vh.tv1_3.setText(al2.get(position).get("tv1_3")==null?"":al2.get(position).get("tv1_3").toString());
				if(al2.get(position).get("tv2")!=null){
					vh.tv2.setVisibility(View.VISIBLE);
					vh.tv2.setText( al2.get(position).get("tv2").toString());
				}else vh.tv2.setVisibility(View.GONE);
				if(al2.get(position).get("tv2_2")!=null){
					vh.tv2_2.setVisibility(View.VISIBLE);
					vh.tv2_2.setText( al2.get(position).get("tv2_2").toString());
					vh.tv2_2.setPaintFlags(Paint.STRIKE_THRU_TEXT_FLAG);
				}
				else
					vh.tv2_2.setVisibility(View.GONE);
				if(al2.get(position).get("tv2_3")!=null){
					vh.tv2_3.setVisibility(View.VISIBLE);
					vh.tv2_3.setText(al2.get(position).get("tv2_3").toString());
				}else vh.tv2_3.setVisibility(View.GONE);
				if(al2.get(position).get("iv1")!=null)
					imageLoader.displayImage(al2.get(position).get("iv1").toString(), vh.iv1);
				// A row with one product hides its right image, and the missing tv2 labels were
				// already hidden above.
				if(al2.get(position).get("iv2")!=null)
					imageLoader.displayImage(al2.get(position).get("iv2").toString(), vh.iv2);
				else vh.iv2.setVisibility(View.GONE);
				((View)vh.iv1.getParent()).setOnClickListener(new ItemOCL(position,1));
				((View)vh.iv2.getParent()).setOnClickListener(new ItemOCL(position,2));
				return convertView;

			}

			@Override
			public long getItemId(int position) {
				return position;
			}

			@Override
			public Object getItem(int position) {
				return al2==null?null:al2.get(position);
			}

			@Override
			public int getCount() {
				return al2==null?0:al2.size();
			}
			class ItemOCL implements OnClickListener{
				int position ;
				int type;
				public ItemOCL(int position, int type) {
					this.position = position;
					this.type = type;
				}
				@Override
				public void onClick(View v) {
					if(al2.size() <=position) return;
					if(al2.get(position) == null) return;
					// A tap on an empty right cell stops here, before id2 would be read from the
					// map.
					if(type == 2 && al2.get(position).get("id2") == null) return;
					Intent intent=new Intent();
					switch(type){
						case 1: intent.putExtra("id", (al2.get(position).get("id1").toString()));break;
						case 2: intent.putExtra("id", (al2.get(position).get("id2").toString()));break;
					}
					intent.putExtra("isSeckill", false);
					// Every product opens RecommandProductDetailActivity with the fixed TYPE "25"
					// and pagerIndex 1. The coupon list instead sends each row's own typeid with
					// pagerIndex 0.
					intent.putExtra("TYPE",  "25");
					intent.putExtra("pagerIndex", 1);
					intent.setClass(context, RecommandProductDetailActivity.class);
					context.startActivity(intent);
				}
			}
		};
		lv_product.setAdapter(adapter2);
	}

	/**
	 * 根据所有子项的高度设置ListView的高度
	 * listView:列表对象
	 * margin :外边距和内边距的调整
	 */
	public void setListViewHeightBasedOnChildren(ListView listView, int margin)
	{
		// 获取listview的adapter
		ListAdapter listAdapter = listView.getAdapter();
		if (listAdapter == null)
		{
			return;
		}
		int totalHeight = 0;
		// Each row is built fresh through getView with a null convertView and measured with both
		// specs 0 (MeasureSpec.UNSPECIFIED), so its natural height is what gets summed.
		for (int i = 0; i < listAdapter.getCount(); i++)
		{
			// listAdapter.getCount()返回数据项的数目
			View listItem = listAdapter.getView(i, null, listView);
			// 计算子项View 的宽高
			listItem.measure(0, 0);
			// 计算所有子项的高度
			totalHeight += listItem.getMeasuredHeight();
		}
		// listView.getDividerHeight()获取子项间分隔符占用的高度
		// params.height最后得到整个ListView完整显示需要的高度
		ViewGroup.LayoutParams params = listView.getLayoutParams();
		// Three rows of 200 px, a 2 px divider and margin 15 give 600 + 4 + 15 = 619 px. With zero
		// rows the divider term would go negative, but both callers run this only after filling at
		// least one row.
		params.height = totalHeight + (listView.getDividerHeight() * (listAdapter.getCount() - 1)) + margin;
		listView.setLayoutParams(params);
	}

}
