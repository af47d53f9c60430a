/*
 * Home tab. On construction it shows any error passed in the hosting activity's intent, then wires
 * the title, the search button, eleven category tiles and the ad flipper, and starts two network
 * loads, portal ads and weather, both reporting back here through OnSceneCallBack. The
 * weatherScene and adScene fields are in-flight guards: a load starts only while its field is
 * null, and success or failure clears it, so viewLoad can request again. Weather results go
 * through HomeWeatherJudge to pick an icon, and ad results replace the flipper adapter and start
 * it flipping.
 */
package com.normevik.vcz.home;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.normevik.adapter.ViewFlowAdapter;
import com.normevik.network.NetSceneBase;
import com.normevik.network.OnSceneCallBack;
import com.normevik.tools.Util;
import com.normevik.ui.view.BaseView;
import com.normevik.uikit.BttenFlipper;
import com.normevik.uikit.OnFlipperClickListener;
import com.normevik.vcz.BaseActivity;
import com.normevik.vcz.MainTabbar;
import com.normevik.vcz.R;
import com.normevik.vcz.TabViewCallBack;
import com.normevik.vcz.community.CommunityHome;
import com.normevik.vcz.entertainment.EntertainmentActivity2;
import com.normevik.vcz.mall.MallActivity;
import com.normevik.vcz.market.MarketActivity;
import com.normevik.vcz.newt.NewActivity;
import com.normevik.vcz.search.SearchActivity;
import com.normevik.vcz.traffic.TrafficActivity;

import java.util.ArrayList;

public class HomeView extends BaseView implements TabViewCallBack, OnSceneCallBack,
        View.OnClickListener {

	TextView textView_title;
	BttenFlipper viewFlow;
	ImageView searchBtn;
	HomeWeatherScene weatherScene;
	TextView weatherText;
    ImageView weatherImage;
	MainTabbar tab;
	HomeWeatherJudge weatherJudge;
	HomeAdScene adScene;
	ViewFlowAdapter viewFlowAdapter;
	Intent intent;
	RelativeLayout layout;
	ArrayList<String> url = new ArrayList<String>();
	ArrayList<String> title = new ArrayList<String>();
	/**
	 * Position i here matches layouts[i]; each id must exist in home_view_layout, since the lookup
	 * result is used without a null check.
	 */
	int[] layoutIds=new int[]
			{R.id.relative_layout_hotel,R.id.relative_layout_resturant,R.id.relative_layout_entermainent,R.id.relative_layout_shopping,R.id.relative_layout_life,R.id.relative_layout_traffic,R.id.relative_layout_mark,R.id.relative_layout_community,R.id.relative_layout_new,R.id.relative_layout_store,R.id.relative_layout_mall};
	
	RelativeLayout[] layouts=new RelativeLayout[layoutIds.length];
	/**
	 * Stays null until the first ad success; after that it is the parsed list, or an empty list
	 * when no ads came back.
	 */
	ArrayList<AdvertisementListDto> flipperAdItem=null;
	public HomeView(BaseActivity context) {
		super(context);
		init();
	}

	/**
	 * Request code used by every startActivityForResult call in onClick.
	 */
	public static final int LOGIN_START = 0x01;
	/**
	 * Set by doShowError from the launch intent and cleared by any successful scene.
	 */
	boolean hasNetWorkError=false;
	
	

	

	/**
	 * Starts a request only when none is in flight; the field is cleared in OnSuccess and
	 * OnFailed.
	 */
	private void doWeatherLoad() {
		if (weatherScene == null) {
			weatherScene = new HomeWeatherScene();//通过网络获取天气
			weatherScene.doScene(this);
		}
	}
	private void doAdLoad() {
		if (adScene == null) {
			adScene = new HomeAdScene();//滚动广告信息
			adScene.doScene(this);
		}
	}
	
	private void doShowError(){
		// Requires the launch intent to carry extras; getInt returns 0 when "status" is absent.
		int status = context.getIntent().getExtras().getInt("status");;
		// Status 100 is never -2, so the whole test reduces to status == 100: for example 100
		// shows nothing, while 0 shows an alert with the "info" extra.
		if (status==100 &&(status!=-2||Util.IsEmpty(context.getIntent().getExtras().getString("info")))) {
			hasNetWorkError=false;
		}else {
			String info = context.getIntent().getExtras().getString("info");
			ErrorAlert(status, info);
			hasNetWorkError=true;
		}
	}
	
	private void init() {
		// Runs first, so hasNetWorkError is set before the flipper listener and the network loads
		// exist.
		doShowError();
		
		textView_title = (TextView) GetView().findViewById(R.id.top_title_textview);
		textView_title.setText("首页");
		
		searchBtn  = (ImageView) GetView().findViewById(R.id.top_title_search_ibtn);
		searchBtn.setOnClickListener(this);
		
		weatherImage = (ImageView) GetView().findViewById(R.id.home_view_weather_img);
		weatherText = (TextView) GetView().findViewById(R.id.home_view_weather_text);
		
		for (int i = 0; i < layouts.length; i++) {
			layouts[i] = (RelativeLayout) GetView().findViewById(layoutIds[i]);
			layouts[i].setOnClickListener(this);
		}
		
		viewFlow = (BttenFlipper)GetView().findViewById(R.id.home_view_flipper);
		// Resizes the flipper before it gets an adapter.
		setAda();
		viewFlow.setOnFlipperClickListener(new OnFlipperClickListener() {
			@Override
			public void onFlipperClick(int position) {
				if (hasNetWorkError) {
				}else if (flipperAdItem!=null) {
				}
			}
		});
		// Ads are requested before weather, but both run on the thread pool and nothing here
		// orders their callbacks.
		doAdLoad();
		doWeatherLoad();
	}
	
	

	public void setTab(MainTabbar tab) {
		this.tab = tab;
	}

	@Override
	public int GetLayoutId() {
		return R.layout.home_view_layout;
	}

	@Override
	public void OnViewShow() {
		
	}

	@Override
	public void OnViewHide() {
	
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.relative_layout_store://便利店
			// This tile puts "id" as the String "0", while the other EntertainmentActivity2 tiles
			// put an int.
			context.startActivityForResult(new Intent(context,EntertainmentActivity2.class).putExtra("id","0" ), LOGIN_START);
			break;
		case R.id.relative_layout_resturant://餐饮美食
			// Integer.parseInt turns the literal into an int extra, for example "4" becomes 4.
			context.startActivityForResult(new Intent(context,EntertainmentActivity2.class).putExtra("id", Integer.parseInt("4")), LOGIN_START);
			break;
		case R.id.relative_layout_community://物业服务
			context.startActivityForResult(new Intent(context,CommunityHome.class), LOGIN_START);
			break;
		case R.id.relative_layout_entermainent://娱乐休闲
			context.startActivityForResult(new Intent(context,EntertainmentActivity2.class).putExtra("id", Integer.parseInt("19")), LOGIN_START);
			break;
		case R.id.relative_layout_hotel://宾馆住宿
			context.startActivityForResult(new Intent(context,EntertainmentActivity2.class).putExtra("id", Integer.parseInt("3")), LOGIN_START);
			break;
		case R.id.relative_layout_life://生活服务
			context.startActivityForResult(new Intent(context,EntertainmentActivity2.class).putExtra("id", Integer.parseInt("21")), LOGIN_START);
			break;
		case R.id.relative_layout_mark://房产金融
			context.startActivityForResult(new Intent(context,MarketActivity.class), LOGIN_START);
			break;
		case R.id.relative_layout_new://新闻资讯
			context.startActivityForResult(new Intent(context,NewActivity.class), LOGIN_START);
			break;
		case R.id.relative_layout_shopping://购物广场
			context.startActivityForResult(new Intent(context,EntertainmentActivity2.class).putExtra("id", Integer.parseInt("8")), LOGIN_START);
			break;
		case R.id.relative_layout_traffic://出行车务
			// Uses startActivity, so this tile, unlike the others, gets no result back.
			context.startActivity(new Intent(context,TrafficActivity.class));
			break;
		case R.id.relative_layout_mall://商城
			context.startActivityForResult(new Intent(context,MallActivity.class), LOGIN_START);
			break;
		case R.id.top_title_search_ibtn:
			intent = new Intent(context,SearchActivity.class);
 		     // The id list is passed as one comma-separated string in the "intent" extra, with
 		     // "ishome" set to true.
 		     intent.putExtra("intent", "3,4,5,7,20,8,16,17,18,23,9,10,11,24,68,26,27,28,29,30,69").putExtra("ishome", true);//the id of portal 
 		     context.startActivityForResult(intent,LOGIN_START);	
                break;
		}
	}

	

	@Override
	public void OnFailed(int status, String info, NetSceneBase netScene) {
		// Both guards are cleared whichever scene failed, so the next viewLoad can start both
		// loads again.
		weatherScene = null;
		adScene = null;
		ErrorAlert(status,GetErrorInfo(status, info));
	}

	@Override
	public void OnSuccess(Object data, NetSceneBase netScene) {
		hasNetWorkError=false;
		if (netScene instanceof HomeWeatherScene) {
			weatherScene = null;
			// The weather item is read from the parsed result's package-private field.
			HomeWeatherItems items = (HomeWeatherItems) data;
			//简单判断Item显示什么
			weatherJudge = new HomeWeatherJudge(items.item);
			// doJudgeitem sets picId on the same item and returns it; when no keyword matches,
			// picId keeps its default of 0.
			HomeWeatherItem item = weatherJudge.doJudgeitem();
			
			// Only the maximum temperature (temp1) is shown.
			weatherText.setText(item.maxTemperature);
            weatherImage.setImageResource(item.picId);
		}else if (netScene instanceof HomeAdScene ) {
			adScene = null;
			HomeAdItems items = (HomeAdItems) data;
			// Reset to an empty list first, so after an ad success with no ads this is empty and
			// the previous adapter stays in place.
			flipperAdItem = new ArrayList<AdvertisementListDto>();
			if (items.items!=null&&items.items.size()>0) {
				flipperAdItem = items.items;
				if (viewFlowAdapter!=null) {
					// The old adapter is cleared before being replaced.
					viewFlowAdapter.Clear();
				}
				viewFlowAdapter = new ViewFlowAdapter(context, items.items);
				viewFlow.setAdapter(viewFlowAdapter);
				viewFlow.startFlip(3000);
			}
			
		}
	}
	
	/**
	 * Called again when the tab loads, which re-requests only scenes not still in flight.
	 */
	@Override
	public void viewLoad() {
		doWeatherLoad();
		doAdLoad();
	}
	
	private void setAda(){
		// The two checks are independent; when both are true, the height of 450 is applied last
		// and wins over 300.
		if (Util.isHighResolution(context)) {
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, 300);
			viewFlow.setLayoutParams(params);
		}
		if (Util.isBestHigh(context)) {
			LinearLayout.LayoutParams params=new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,450);
			viewFlow.setLayoutParams(params);
		}
	}
	
	
	
	
}
