/*
 * Shows one flash-sale item fetched by id and lets the user buy it, call the shop or open its
 * location on a map. onCreate binds views and resolves id in initView, then getData sends the
 * detail request with this activity as callback. OnSuccess stores the parsed item in result, and
 * setData fills the image, prices, start time, HTML description and shop fields. The purchase,
 * telephone and address handlers do nothing while result is still null, before a reply arrives.
 */
package com.normevik.vcz.preferential.details;

import android.content.Intent;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.View.OnClickListener;
import android.webkit.WebSettings;
import android.webkit.WebSettings.LayoutAlgorithm;
import android.webkit.WebSettings.TextSize;
import android.webkit.WebSettings.ZoomDensity;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.normevik.network.NetSceneBase;
import com.normevik.network.OnSceneCallBack;
import com.normevik.tools.Util;
import com.normevik.vcz.BaseActivity;
import com.normevik.vcz.R;
import com.normevik.vcz.map.WhhMapActivity;
import com.normevik.vcz.recommand.ProductDetailViewModel;
import com.normevik.vcz.shopping.details.OrderListActivity;
import com.nostra13.universalimageloader.core.ImageLoader;

public class SecKillDetailActivity extends BaseActivity implements
		OnClickListener, OnSceneCallBack {
	private ImageView imageView;
	private TextView prePriceView, orgPriceView, purchaseView, titleView,
			peopleNumView, beginTimeView, shopNameView, telephoneView,
			addressView, topTitleView;
	private WebView webView;
	private ImageButton backButton;
	private String id;
	private ActivityDetailViewModel result;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.seckill_detail);
		initView();
		getData();
	}

	private void initView() {
		backButton = (ImageButton) findViewById(R.id.top_title_back_ibtn);
		topTitleView = (TextView) findViewById(R.id.top_title_textview);
		topTitleView.setText("秒杀");
		backButton.setOnClickListener(this);
		imageView = (ImageView) findViewById(R.id.seckill_detail_image);
		Util.setImageViewLayoutParams(this, imageView, 0);
		prePriceView = (TextView) findViewById(R.id.seckill_detail_preprice);
		orgPriceView = (TextView) findViewById(R.id.seckill_detail_orgprice);
		purchaseView = (TextView) findViewById(R.id.seckill_detail_purchase);
		titleView = (TextView) findViewById(R.id.seckill_detail_title);
		peopleNumView = (TextView) findViewById(R.id.seckill_detail_peoplenum);
		beginTimeView = (TextView) findViewById(R.id.seckill_detail_begintime);
		webView = (WebView) findViewById(R.id.seckill_detail_webView);
		//屏幕密度
	    DisplayMetrics dm = getResources().getDisplayMetrics();
	    int scale= dm.densityDpi;
	     // Each density falls into exactly one band: 320 dpi gives FAR, 160 gives MEDIUM and 120
	     // gives CLOSE.
	     if(scale>=240){
	        webView.getSettings().setDefaultZoom(ZoomDensity.FAR);
	     }else if(scale>=160&&scale<240){
	       webView.getSettings().setDefaultZoom(ZoomDensity.MEDIUM);
	     }else if(scale<160){
	            webView.getSettings().setDefaultZoom(ZoomDensity.CLOSE);
	     }
		WebSettings webSettings = webView.getSettings();
		webSettings.setTextSize(TextSize.LARGER);
		// The description is shown with JavaScript off, read as utf-8 and laid out in a single
		// column.
		webSettings.setJavaScriptEnabled(false);
		webSettings.setDefaultTextEncodingName("utf-8");
		webSettings.setLayoutAlgorithm(LayoutAlgorithm.SINGLE_COLUMN);
		shopNameView = (TextView) findViewById(R.id.seckill_detail_storename);
		telephoneView = (TextView) findViewById(R.id.seckill_detail_telephone);
		addressView = (TextView) findViewById(R.id.seckill_detail_address);
		// setFlags replaces the paint's flags with the strike-through flag alone, so the original
		// price is drawn struck through.
		orgPriceView.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG); 
		purchaseView.setOnClickListener(this);
		telephoneView.setOnClickListener(this);
		addressView.setOnClickListener(this);
		// The id extra may be an int or a String. An int 12 becomes "12", while a String "12"
		// makes getIntExtra return -1 and is then read as a String. An int extra of -1 itself
		// takes the String path and yields null.
		int tid = getIntent().getIntExtra("id", -1);
		if (tid == -1) {
			id = getIntent().getStringExtra("id");
		} else {
			id = "" + tid;
		}

	}

	private void getData() {
		GetProductActivityDetailScene scene = new GetProductActivityDetailScene();
		scene.doKillScene(this, id);
	}

	@Override
	public void onClick(View v) {
		int viewId = v.getId();
		switch (viewId) {
		case R.id.seckill_detail_purchase:
			if (result != null) {
				ProductDetailViewModel product = Util.convertKill2Product(result);
				Intent intent = new Intent(this, OrderListActivity.class);
				intent.putExtra("purchaseType", 1);
				intent.putExtra("productInfo", product);
				startActivity(intent);
			}		
			break;

		case R.id.seckill_detail_telephone:
			if (result != null) {
				// ACTION_CALL places the call directly and needs the CALL_PHONE permission.
				Intent phoneIntent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:"
						+ result.phone));
				startActivity(phoneIntent);
			}
			break;
		case R.id.seckill_detail_address:
			if (result != null) {
				Intent mapIntent = new Intent(this, WhhMapActivity.class);
				mapIntent.putExtra("idInfo", result.id);
				mapIntent.putExtra("typeInfo", "1");
				mapIntent.putExtra("titleInfo", result.title);
				// coordinate2Array runs twice; its element 1 is passed as latitude and its element
				// 0 as longitude.
				mapIntent.putExtra("latitude", Util.coordinate2Array(result.coordinate)[1]);
				mapIntent.putExtra("longitude", Util.coordinate2Array(result.coordinate)[0]);
				startActivity(mapIntent);
			}
			break;
		case R.id.top_title_back_ibtn:
			finish();
			break;
		default:
			break;
		}
	}

	@Override
	public void OnFailed(int status, String info, NetSceneBase netScene) {
		// Ignores status and info and always shows the same network hint.
		Toast.makeText(this, "请检查网络是否畅通", Toast.LENGTH_SHORT).show();
	}

	@Override
	public void OnSuccess(Object data, NetSceneBase netScene) {
		// data is cast to ActivityDetailViewModels, the model GetProductActivityDetailScene
		// creates for its reply.
		result = ((ActivityDetailViewModels) data).item;
		setData();
	}

	private void setData() {
		ImageLoader.getInstance()
				.displayImage(result.pic, imageView);
		prePriceView.setText("秒杀假:￥" + result.presentPrice);
		orgPriceView.setText("原价:￥" + result.originalPrice);
		titleView.setText(result.title);
		beginTimeView.setText("开始时间:" + result.start);
		// The HTML in info is loaded as utf-8 text with no base URL.
		webView.loadDataWithBaseURL(null, result.info, "text/html", "utf-8",
				null);
		shopNameView.setText("店名:" + result.companyName);
		telephoneView.setText("电话:" + result.phone);
		addressView.setText("地址:" + result.address);
	}

}
