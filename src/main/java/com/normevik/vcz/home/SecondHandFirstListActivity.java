/*
 * Shows a secondhand-market landing screen with four category entries and a top advertisement
 * carousel. onCreate binds the views and then requests advertisements, with this activity as the
 * callback. OnSuccess turns the returned dtos into title and picture maps, keeps both lists in
 * fields and rebuilds the TopImgsView through initTopAd. A banner tap resolves to the dto at the
 * same index, and onAdClick routes it to a detail screen by sourceTypeId. Category taps open
 * BuildingLeaseActivity with a type extra.
 */
package com.normevik.vcz.home;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.normevik.network.NetSceneBase;
import com.normevik.network.OnSceneCallBack;
import com.normevik.vcz.BaseActivity;
import com.normevik.vcz.R;
import com.normevik.vcz.market.buildinglease.BuildingLeaseActivity;
import com.normevik.vcz.news.NewsInfoActivity;
import com.normevik.vcz.recommand.DiscountRecommandDetailActivity;
import com.normevik.vcz.recommand.RecommandProductDetailActivity;
import com.normevik.vcz.shopping.AdveritisementInfos;
import com.normevik.vcz.shopping.DoGetAdvertisementScene;
import com.normevik.vcz.shopping.details.OnlineShoppingDetailActivity;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 赶集二手的首页
 * 
 */
public class SecondHandFirstListActivity extends BaseActivity implements View.OnClickListener,OnSceneCallBack{

	private TextView topTitleView;
	private ImageButton topBackView;

	private LinearLayout marketTopAdLinear;

	private LinearLayout recrutView;

	private LinearLayout secondView;

	private LinearLayout buildingRentView;

	private LinearLayout buildingSaleView;
	
	/**
	 * Recreated by initTopAd on each advertisement response; removing the previous banner from the
	 * container detaches it, which stops that banner's timer.
	 */
	private TopImgsView marketTopAd;

	/**
	 * One map per advertisement, with "tv1" holding the title and "iv1" the picture, kept in
	 * arrayAd order so banner page i and arrayAd.get(i) describe the same ad.
	 */
	private ArrayList<HashMap<String, Object>> hashmapTopAd;

	private ArrayList<AdvertisementListDto> arrayAd;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must run before setContentView, because requesting a window feature after the content is
		// set throws an AndroidRuntimeException.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.sencondhand_firstlist_main);
		// Views are bound before the request so that marketTopAdLinear exists when OnSuccess
		// rebuilds the banner.
		initView();
		getTopAdData();
	}

	private void getTopAdData() {
		DoGetAdvertisementScene adScene = new DoGetAdvertisementScene();
		// Passes this activity as the callback, so the result arrives in OnSuccess or OnFailed,
		// where the two are told apart by the scene's type.
		adScene.doScene(this,"41");
	}

	private void initView() {
		topTitleView = (TextView) findViewById(R.id.top_title_textview);
		topTitleView.setText("赶集");
		topBackView = (ImageButton) findViewById(R.id.top_title_back_ibtn);
		topBackView.setOnClickListener(this);
		marketTopAdLinear = (LinearLayout) findViewById(R.id.secondhand_firstlist_toplinear);
		recrutView = (LinearLayout) findViewById(R.id.secondhand_firstlist_recrutlinear);
		recrutView.setOnClickListener(this);
		
		secondView = (LinearLayout) findViewById(R.id.secondhand_firstlist_secondlinear);
		secondView.setOnClickListener(this);
		
		buildingRentView = (LinearLayout) findViewById(R.id.secondhand_firstlist_buildrentlinear);
		buildingRentView.setOnClickListener(this);
		
		buildingSaleView = (LinearLayout) findViewById(R.id.secondhand_firstlist_buildsalelinear);
		buildingSaleView.setOnClickListener(this);

	}

	@Override
	public void onClick(View v) {
		// All four category entries open BuildingLeaseActivity and differ only in the integer
		// "type" extra: recruitment 0, rent 1, secondhand 2, sale 3.
		switch (v.getId()) {
		case R.id.top_title_back_ibtn:
			this.finish();
			break;
		case R.id.secondhand_firstlist_recrutlinear:
			//招聘信息
			startActivity(new Intent(this,BuildingLeaseActivity.class).putExtra("type", 0));
			break;
		case R.id.secondhand_firstlist_secondlinear:
			//二手信息
			startActivity(new Intent(this,BuildingLeaseActivity.class).putExtra("type", 2));
			break;
		case R.id.secondhand_firstlist_buildrentlinear:
			//楼盘出租信息
			startActivity(new Intent(this,BuildingLeaseActivity.class).putExtra("type", 1));
			break;
		case R.id.secondhand_firstlist_buildsalelinear:
			//楼盘出售信息
			startActivity(new Intent(this,BuildingLeaseActivity.class).putExtra("type", 3));
			break;
		default:
			break;
		}
	}

	private void initTopAd(final ArrayList<AdvertisementListDto> arrayAd) {
		marketTopAd = new TopImgsView(this);
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(-1, -1);
		marketTopAd.setLayoutParams(lp);
		// Clearing first keeps only one banner in the container when a response arrives again.
		marketTopAdLinear.removeAllViews();
		marketTopAdLinear.addView(marketTopAd);
		marketTopAd.isLoop = true;
		// Dot drawables are set before setShowImgs because each dot takes its background when it
		// is created there.
		marketTopAd.setDotResource(R.drawable.page_dot_selected,
				R.drawable.page_dot);

		// The key and id arrays pair by index: "iv1" fills R.id.image and "tv1" fills R.id.text in
		// each inflated page.
		marketTopAd.setShowImgs(hashmapTopAd, R.layout.home_ad_item,
							new String[] { "iv1", "tv1" }, new int[] { R.id.image, R.id.text });
		for (int i = 0; i < marketTopAd.advPics.size(); i++) {
			ViewGroup vg = (ViewGroup) marketTopAd.advPics.get(i);
			final int position = i;
			View iv = vg.findViewById(R.id.image);
			((View) iv.getParent()).setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// An empty list still produces one placeholder page at index 0, and this check
					// keeps a tap on that page from indexing into an empty list.
					if (arrayAd == null || arrayAd.size() == 0)
						return;
					onAdClick(SecondHandFirstListActivity.this.arrayAd.get(position));
				}
			});
		}
	}

/**
 * 首页广告点击的实现方法
 * 设置通过图片源的不同的点击触发事件的不同
 * @param ad 图片源的广告列表Dto
 */
	private void onAdClick(AdvertisementListDto ad) {
		if (arrayAd == null || arrayAd.size() <= 0)
			return;
		// The source id is sent for every type; the switch only picks the target screen and any
		// extra keys.
		Intent intent = new Intent();
		intent.putExtra("id", ad.sourceId);
		switch (ad.sourceTypeId) {
		case 0:// 如果是生活服务 type =0 则去网页
			intent.putExtra("url", ad.url);
			intent.setClass(this, HomeAdsActivity.class);
			break;
		case 1:// 如果是优惠推荐 type =1 则去推荐详情
			intent.setClass(this, RecommandProductDetailActivity.class);
			break;
		case 2:// 如果是在线购物type =2 则去商品详情
			intent.putExtra("TYPE", ad.typeId);
			intent.setClass(this, OnlineShoppingDetailActivity.class);
			break;
		case 24: // 如果是新闻源type =24 则去新闻详情
			intent.setClass(this, NewsInfoActivity.class);
			break;
		case 25: // 如果是特价type =25 则去特价详情
			intent.putExtra("TYPE", "25");
			intent.setClass(this, DiscountRecommandDetailActivity.class);
			break;
		case 26: // 如果是团购type =26 则去团购详情
			intent.putExtra("TYPE", "26");
			intent.setClass(this, DiscountRecommandDetailActivity.class);
			break;
		case 27: // 写字楼 type =27 没有对应的详情页
			break;
		default:
			Toast.makeText(this, "未知的广告类型", Toast.LENGTH_SHORT).show();
		}
		// Only the cases that called setClass set a component; type 27 and unknown types leave it
		// null, so nothing is started.
		if (intent.getComponent() != null) {
			startActivity(intent);
		}
	}

	@Override
	public void OnFailed(int returnCode, String errorMsg, NetSceneBase scene) {
		
	}

	@Override
	public void OnSuccess(Object obj, NetSceneBase scene) {
		if (scene instanceof DoGetAdvertisementScene){
			//如果返回的是广告图片源对象把它赋值
			this.arrayAd = ((AdveritisementInfos) obj).items;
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
}
