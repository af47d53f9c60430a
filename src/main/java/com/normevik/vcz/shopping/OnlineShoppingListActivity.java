/*
 * Opens the online mall screen only after a first location fix. onCreate starts the Baidu location
 * client, and the first onReceiveLocation stores "longitude,latitude" and builds the view,
 * embedding an OnlineShoppingView for that coordinate. Later fixes arrive every UPDATE_TIME ms and
 * only overwrite coordinate. The title bar handles back, cart and map clicks, and onDestroy stops
 * the client.
 */
package com.normevik.vcz.shopping;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.normevik.vcz.BaseActivity;
import com.normevik.vcz.R;
import com.normevik.vcz.map.WhhMapActivity;
import com.normevik.vcz.shopping.details.CartListActivity;

/**
 * 在线商店Activity
 */
public class OnlineShoppingListActivity extends BaseActivity implements
		View.OnClickListener {
	/**
	 * Scan interval in milliseconds between location requests, here 5 seconds.
	 */
	private static final int UPDATE_TIME = 5000;

	private ImageButton buttonBack, buttonCart;

	private TextView textTitle;

	private ImageView imageMap;

	private OnlineShoppingView onlineshoppingView;

	private LinearLayout mainLayout;

	private LocationClient locationClient;

	/**
	 * Guards initView so that repeated fixes don't add a second OnlineShoppingView.
	 */
	private boolean isInit = false;

	/**
	 * Starting value, replaced by the first fix before initView reads it.
	 */
	private String coordinate = "116.863806,38.297615";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.onlineshopping_list_layout);

		getCoordinate(listener);
	}

	/**
	 * Configures GPS with bd09ll coordinates and a 5000 ms scan span, then registers the listener,
	 * starts the client and requests a fix. It returns the field as it is at call time; the fix
	 * itself is delivered through the listener, not through this return value.
	 */
	public String getCoordinate(BDLocationListener listener) {
		locationClient = new LocationClient(this);
		LocationClientOption option = new LocationClientOption();
		option.setOpenGps(true);
		option.setCoorType("bd09ll");
		option.setPriority(2);
		option.setProdName("LocationDemo");
		option.setScanSpan(UPDATE_TIME);
		locationClient.setLocOption(option);
		locationClient.registerLocationListener(listener);
		locationClient.start();
		locationClient.requestLocation();
		return coordinate;
	}

	/**
	 * As a field initializer, this runs before onCreate, so the listener is non-null when onCreate
	 * passes it.
	 */
	private BDLocationListener listener = new BDLocationListener() {

		@Override
		public void onReceivePoi(BDLocation arg0) {

		}

		@Override
		public void onReceiveLocation(BDLocation arg0) {

			// Longitude comes first, so longitude 116.5 and latitude 39.9 give "116.5,39.9".
			coordinate = arg0.getLongitude() + "," + arg0.getLatitude();
			if (!isInit) {
				initView();
				isInit = true;
			}

		}
	};

	/**
	 * Must run after setContentView. It reads coordinate once, so later fixes don't reach the
	 * embedded view.
	 */
	private void initView() {
		mainLayout = (LinearLayout) findViewById(R.id.online_list_main);
		onlineshoppingView = new OnlineShoppingView(
				OnlineShoppingListActivity.this, coordinate);
		mainLayout.addView(onlineshoppingView.getView());

		textTitle = (TextView) findViewById(R.id.top_title_textview);

		buttonBack = (ImageButton) findViewById(R.id.top_title_back_ibtn);

		imageMap = (ImageView) findViewById(R.id.top_title_image_map);
		imageMap.setVisibility(View.GONE);
		buttonCart = (ImageButton) findViewById(R.id.top_title_shopping_ibtn);
		buttonCart.setOnClickListener(this);
		textTitle.setText("在线商城");

		buttonBack.setOnClickListener(this);
		imageMap.setOnClickListener(this);
	}

	/**
	 * The map button opens WhhMapActivity with MapType extra "8", and the cart button opens
	 * CartListActivity.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.top_title_back_ibtn:
			finish();
			break;
		case R.id.top_title_image_map: {
			Intent intent = new Intent();
			intent = new Intent(OnlineShoppingListActivity.this,
					WhhMapActivity.class);
			intent.putExtra("MapType", "8");
			startActivity(intent);
			break;
		}
		case R.id.top_title_shopping_ibtn:
			Intent intentCart = new Intent(OnlineShoppingListActivity.this,
					CartListActivity.class);
			startActivity(intentCart);
			break;
		default:
			break;
		}
	}

	/**
	 * Stops the client only if it was started, then drops the reference. If no fix ever arrived,
	 * the views were never built.
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (locationClient != null && locationClient.isStarted()) {
			locationClient.stop();
			locationClient = null;
		}
	}
}
