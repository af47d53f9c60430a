/*
 * Shows a property company's details taken entirely from Intent extras, with no network request of
 * its own. Tapping the phone line starts a call. The map icon and the address line both open
 * WhhMapActivity at the coordinate from the extras, with element 0 of Util.coordinate2Array sent
 * as longitude and element 1 as latitude. join checks whether the account's phone is confirmed and
 * either opens CommunityJoin with the id, picture and title or sends the user to
 * BindPhoneActivity.
 */
package com.normevik.vcz.community;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.normevik.account.AccountManager;
import com.normevik.tools.Util;
import com.normevik.vcz.BaseActivity;
import com.normevik.vcz.R;
import com.normevik.vcz.map.WhhMapActivity;
import com.normevik.vcz.my.BindPhoneActivity;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * 物业公司详情
 * 
 * 
 */
public class CommunityDetail extends BaseActivity implements View.OnClickListener {
	private TextView titleText;
	private ImageView goBack;// 返回
	private TextView name,name2, address;// 物业公司,电话,地址
	private TextView distance;// 小区距离
	private TextView et;// 物业简介
	private ImageView iv;// 头像
	private ImageView map;// 地图
	private String id;// 物业管理公司id
	private String coordinate;// 小区坐标
	private int int_distance;// 小区距离
	private String pic;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.community_detail);
		titleText = (TextView) findViewById(R.id.top_title_textview);
		titleText.setText(getIntent().getStringExtra("name"));
		goBack = (ImageView) findViewById(R.id.top_title_back_ibtn);
		goBack.setOnClickListener(this);
		iv = (ImageView) findViewById(R.id.iv);
		Util.setImageViewLayoutParams(this, iv, 0);
		name = (TextView) findViewById(R.id.tv_nickname1);
		name2 = (TextView) findViewById(R.id.tv_phone);
		address = (TextView) findViewById(R.id.tv_address);
		distance = (TextView) findViewById(R.id.tv_distance);
		et = (TextView) findViewById(R.id.et);
		map = (ImageView) findViewById(R.id.top_title_image_map);
		map.setVisibility(View.VISIBLE);
		map.setOnClickListener(this);
		id = getIntent().getStringExtra("id");
		pic = getIntent().getStringExtra("pic");
		// The distance extra defaults to 0 when absent, and is shown as that number followed by
		// the unit suffix.
		int_distance = getIntent().getIntExtra("distance", 0);
		ImageLoader.getInstance().displayImage(pic, iv);
		name.setText("物业公司:" + getIntent().getStringExtra("property"));
		name2.setText("联系电话:" + getIntent().getStringExtra("phone"));
		address.setText("公司地址:" + getIntent().getStringExtra("address"));
		distance.setText(int_distance + "米");
		name2.setOnClickListener(this);
		address.setOnClickListener(this);
		et.setText(getIntent().getStringExtra("introduction"));
		System.out.println(id + getIntent().getStringExtra("address"));
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.top_title_back_ibtn:
			finish();
			break;
		case R.id.top_title_image_map:
			// The coordinate is read from the intent only at click time; the DTO comment gives its
			// order as longitude then latitude, matching str[0] as longitude and str[1] as
			// latitude.
			coordinate = getIntent().getStringExtra("coordinate");
			String[] str = Util.coordinate2Array(coordinate);
			Intent in=new Intent(this,WhhMapActivity.class);
			in.putExtra("idInfo", id);
			// typeInfo "1" is the same value the address branch and CommunityEstate send to the
			// map screen.
			in.putExtra("typeInfo", "1");
			in.putExtra("titleInfo",getIntent().getStringExtra("name"));
			in.putExtra("latitude", str[1]);
			in.putExtra("longitude", str[0]);
			startActivity(in);
			break;
		case R.id.tv_phone:
			// ACTION_CALL dials the number directly instead of opening the dialer, which on
			// Android requires the CALL_PHONE permission.
			Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:"
					+ getIntent().getStringExtra("phone")));
			startActivity(intent);
			break;
		case R.id.tv_address:
			Intent inte = new Intent(this, WhhMapActivity.class);
			// Builds the same extras as the map-icon branch, but reads id and coordinate straight
			// from the intent again, so both taps lead to the same map view.
			inte.putExtra("idInfo", getIntent().getStringExtra("id"));
			inte.putExtra("typeInfo", "1");
			inte.putExtra("titleInfo",getIntent().getStringExtra("name"));
			inte.putExtra("latitude", Util.coordinate2Array(getIntent().getStringExtra("coordinate"))[1]);
			inte.putExtra("longitude", Util.coordinate2Array(getIntent().getStringExtra("coordinate"))[0]);
			 startActivity(inte);
			break;
		default:
			break;
		}
	}

	private Uri mapUri;

	/**
	 * 我要参与
	 * 
	 * @param v
	 */
	public void join(View v) {
		AccountManager account = AccountManager.getInstance();
		// Joining needs a confirmed phone; without one the user is sent to bind a phone first.
		if (account.isPhoneConfirmed()) {
			Intent in=new Intent(this, CommunityJoin.class);
			in.putExtra("id", id);
			in.putExtra("pic", pic);
			// The title passed on is the text of the title view, which onCreate set from the name
			// extra.
			in.putExtra("title", titleText.getText());
			startActivity(in);
		} else {
			// Started with request code 0; onActivityResult only calls super, so coming back from
			// binding does not resume the join automatically.
			startActivityForResult(new Intent(this, BindPhoneActivity.class)
					.putExtra("isbind", false), 0);
		}
	}

	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}
	
}
