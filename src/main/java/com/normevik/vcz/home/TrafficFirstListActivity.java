/*
 * Shows the traffic entry screen, with three buttons that open the taxi, bus and long-distance bus
 * screens and a looping ad banner above them. onCreate binds the views, then requests the ads.
 * OnSuccess stores the returned ad list in arrayAd and turns it into title and picture maps in
 * hashmapTopAd. initTopAd then builds the banner from those maps and wires a click on each page to
 * the ad at the same index. onAdClick picks a target screen from the ad's source type.
 */
package com.normevik.vcz.home;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.normevik.network.NetSceneBase;
import com.normevik.network.OnSceneCallBack;
import com.normevik.vcz.BaseActivity;
import com.normevik.vcz.R;
import com.normevik.vcz.news.NewsInfoActivity;
import com.normevik.vcz.recommand.DiscountRecommandDetailActivity;
import com.normevik.vcz.recommand.RecommandProductDetailActivity;
import com.normevik.vcz.shopping.AdveritisementInfos;
import com.normevik.vcz.shopping.DoGetAdvertisementScene;
import com.normevik.vcz.shopping.details.OnlineShoppingDetailActivity;
import com.normevik.vcz.traffic.bus.BusActivity;
import com.normevik.vcz.traffic.longdistancebus.LongDistanceBusActivity;
import com.normevik.vcz.traffic.taxi.TaxiActivity;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 交通介绍
 */
public class TrafficFirstListActivity extends BaseActivity
implements View.OnClickListener,OnSceneCallBack{
	private TextView topTitleView;
	private ImageButton topBackButton;
	private LinearLayout topAdLinear;
	
	private LinearLayout taxiLinearView,busLinearView,longbusLinearView;//出租车，公交，长途公交按钮
	private ArrayList<HashMap<String, Object>> hashmapTopAd;//顶部广告
	private ArrayList<AdvertisementListDto> arrayAd;
	private TopImgsView trafficTopAdView;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.traffic_firstlist_main);
		// Views must be bound before the request starts, because the success callback adds the
		// banner into topAdLinear.
		initView();
		getTrafficAdData();
	}
	/**
	 * 获取广告数据
	 */
	private void getTrafficAdData(){//51首页交通
		// The scene reports back to this activity through OnSuccess or OnFailed, as the
		// OnSceneCallBack passed to doScene.
		DoGetAdvertisementScene adScene = new DoGetAdvertisementScene();
		adScene.doScene(this, "51");
	}
	private void initView(){
		topTitleView = (TextView) findViewById(R.id.top_title_textview);//上面标题
		topTitleView.setText("交通");
		topBackButton = (ImageButton)findViewById(R.id.top_title_back_ibtn);//返回按钮
		topBackButton.setOnClickListener(this);
		topAdLinear = (LinearLayout) findViewById(R.id.traffic_firstlist_toplinear);
		
		taxiLinearView = (LinearLayout) findViewById(R.id.traffic_firstlist_taxilinear);//出租车
		taxiLinearView.setOnClickListener(this);
		longbusLinearView = (LinearLayout) findViewById(R.id.traffic_firstlist_longbuslinear);//长途汽车
		longbusLinearView.setOnClickListener(this);
		busLinearView = (LinearLayout) findViewById(R.id.traffic_firstlist_buslinear);//汽车
		busLinearView.setOnClickListener(this);
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()){
		case R.id.top_title_back_ibtn:
			finish();//返回
			break;
		case R.id.traffic_firstlist_taxilinear://出租车
			startActivity(new Intent().setClass(this, TaxiActivity.class));
			break;
		case R.id.traffic_firstlist_longbuslinear://长途汽车
			startActivity(new Intent().setClass(this, LongDistanceBusActivity.class));
			break;
		case R.id.traffic_firstlist_buslinear://汽车
			startActivity(new Intent().setClass(this, BusActivity.class));
			break;
		}
	}
	/**
	 * Every started screen receives the ad's sourceId as "id". The source type then adds
	 * type-specific extras and sets the target class. For example, type 25 adds TYPE "25" and
	 * opens DiscountRecommandDetailActivity.
	 */
	private void onAdClick(AdvertisementListDto ad){
		if(arrayAd!=null&&arrayAd.size()>0){//推荐商品广告条
			Intent intent = new Intent();
			intent.putExtra("id", ad.sourceId);
			switch (ad.sourceTypeId) {
			case 0:// URL地址
				intent.putExtra("url", ad.url);
				intent.setClass(TrafficFirstListActivity.this, HomeAdsActivity.class);
				break;
			case 1:// 商品
				intent.setClass(TrafficFirstListActivity.this, RecommandProductDetailActivity.class);
				break;
			case 2:// 网购
				intent.putExtra("TYPE", ad.typeId);
				intent.setClass(TrafficFirstListActivity.this, OnlineShoppingDetailActivity.class);
				break;
			case 24:// 资讯
				intent.setClass(TrafficFirstListActivity.this, NewsInfoActivity.class);
				break;
			case 25:// 招聘
				intent.putExtra("TYPE", "25");
				intent.setClass(TrafficFirstListActivity.this, DiscountRecommandDetailActivity.class);
				break;
			case 26:// 优惠
				intent.putExtra("TYPE", "26");
				intent.setClass(TrafficFirstListActivity.this, DiscountRecommandDetailActivity.class);
				break;
			// Type 27 sets no target class, so nothing is started.
			case 27:
				return;
			default:
				// An unknown type shows a toast and starts nothing.
				Toast.makeText(TrafficFirstListActivity.this, "未知的广告类型", Toast.LENGTH_SHORT).show();
				return;
			}
			// Reached only by the cases that set a target class; types 27 and unknown types return
			// before this.
			startActivity(intent);
		}
	}
	@Override
	public void OnFailed(int status, String info, NetSceneBase netScene) {}
	@Override
	public void OnSuccess(Object object, NetSceneBase scene) {
		// Only the advertisement scene is handled here; results from any other scene are ignored.
		if (scene instanceof DoGetAdvertisementScene) {
			arrayAd = ((AdveritisementInfos) object).items;
			// Each ad becomes one map, with "tv1" holding the title and "iv1" the picture, in the
			// same order as arrayAd. The banner's page i therefore matches arrayAd index i.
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
	 * Each call builds a fresh banner and replaces whatever topAdLinear held before, so a repeated
	 * success shows only the latest ads.
	 */
	private void initTopAd(final ArrayList<AdvertisementListDto> ads){
		trafficTopAdView = new TopImgsView(this);
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,
				LinearLayout.LayoutParams.FILL_PARENT);
		trafficTopAdView.setLayoutParams(lp);
		topAdLinear.removeAllViews();
		topAdLinear.addView(trafficTopAdView);
		trafficTopAdView.isLoop = true;
		trafficTopAdView.setDotResource(R.drawable.page_dot_selected,
				R.drawable.page_dot);
		// The key and id arrays pair up by position: "iv1" is bound to R.id.image and "tv1" to
		// R.id.text in each home_ad_item page.
		trafficTopAdView.setShowImgs(hashmapTopAd, R.layout.home_ad_item,
				new String[] { "iv1", "tv1" }, 
				new int[] {R.id.image, R.id.text });
		for (int i = 0; i < trafficTopAdView.advPics.size(); i++) {
			final int position = i;
			ViewGroup vg = (ViewGroup) trafficTopAdView.advPics.get(i);
			// The listener goes on the image's parent view, so a tap anywhere in that container
			// counts as a tap on the ad.
			View v = (View) vg.findViewById(R.id.image).getParent();
			v.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					if (ads == null || ads.size() == 0) {
						return;
					}
					// position is captured per page, so tapping the third page opens
					// arrayAd.get(2).
					onAdClick(arrayAd.get(position));
				}
			});
		}
	}
}
