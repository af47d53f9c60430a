/*
 * Shows the introduction, phone and address of the property company for the current account's
 * community. The data comes from DoCScene, with a progress dialog shown until the scene reports
 * back through OnSceneCallBack. OnSuccess stores the returned item in d and fills the three text
 * views, while OnFailed dismisses the dialog and shows a toast. The phone row, text or icon start
 * a call, and the address row, text or icon open WhhMapActivity at d's coordinate.
 */
package com.normevik.vcz.community;

import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.normevik.account.AccountManager;
import com.normevik.network.NetSceneBase;
import com.normevik.network.OnSceneCallBack;
import com.normevik.vcz.BaseActivity;
import com.normevik.vcz.R;
import com.normevik.vcz.map.WhhMapActivity;

/**
 * 物业介绍
 *
 */
public class CommunityEstate extends BaseActivity implements View.OnClickListener,OnSceneCallBack{
	private TextView titleText; //title
	private ImageView goBack;   //返回按钮
	private TextView tvPhone;
	private TextView tvAddr;
	private TextView tvDetail;
	private ImageView ivPhone;
	private ImageView ivAddr;
	private LinearLayout phoneLayout;
	private RelativeLayout addressLayout;
	private ProgressDialog dialog;
	/**
	 * Null until OnSuccess runs; the address click checks it before use.
	 */
	private CommunityDetailDto d;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.community_estate);
		initTitle();
		initView();
		// Runs after initView because the scene callbacks write into the text views created there.
		initData();
	}

	//初始化title顶部
	private void initTitle(){
		titleText = (TextView) findViewById(R.id.top_title_textview);
		titleText.setText("物业介绍");
		goBack = (ImageView)findViewById(R.id.top_title_back_ibtn); 
		goBack.setOnClickListener(this);
	}
	//初始化控件
	private void initView(){
		tvDetail = (TextView)findViewById(R.id.tv_detail);
		tvPhone = (TextView)findViewById(R.id.tv_phone);
		tvAddr = (TextView)findViewById(R.id.tv_addr);
		ivPhone = (ImageView)findViewById(R.id.iv_phone);
		ivAddr = (ImageView)findViewById(R.id.iv_addr);
		phoneLayout = (LinearLayout)findViewById(R.id.community_estate_phone);
		addressLayout = (RelativeLayout)findViewById(R.id.community_estate_address);
		
		tvPhone.setOnClickListener(this);
		tvAddr.setOnClickListener(this);
		ivPhone.setOnClickListener(this);
		ivAddr.setOnClickListener(this);
		phoneLayout.setOnClickListener(this);
		addressLayout.setOnClickListener(this);
		
	}
	//初始化数据
	private void initData(){
		dialog = new ProgressDialog(this);
		dialog.setTitle("获取中......");
		dialog.setMessage("请稍后......");
		dialog.show();
		DoCScene scene = new DoCScene();
		// The request uses the community id from AccountManager; passing this routes the result to
		// OnSuccess or OnFailed.
		scene.doScene(this,AccountManager.getInstance().getCommunityid());
	}
	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.top_title_back_ibtn:
			finish();
			break;
		case R.id.community_estate_phone:
		case R.id.tv_phone:
		case R.id.iv_phone:
			// tvPhone stays empty until OnSuccess fills it, so a tap before the data arrives does
			// nothing; once it has text, d is also set.
			if(this.tvPhone!=null && !this.tvPhone.getText().toString().equals("")){
				Uri uri = Uri.parse("tel:"+d.phone);
				Intent intent = new Intent(Intent.ACTION_CALL, uri);
				startActivity(intent);
			}
			break;
		case R.id.community_estate_address:
		case R.id.tv_addr:
		case R.id.iv_addr:
			if (d == null) break;
			// Example: "116.39,39.91" gives longitude 116.39 and latitude 39.91; a value with
			// fewer than two parts opens nothing.
			String[] point = d.coordinate.split(",");
			if (point.length < 2) break;
			Intent in=new Intent(this,WhhMapActivity.class);
			in.putExtra("typeInfo", "1");
			in.putExtra("latitude", point[1]);
			in.putExtra("longitude", point[0]);
			in.putExtra("titleInfo", d.name);
			in.putExtra("idInfo", d.id);
			startActivity(in);
			break;
		default:
			break;
		}
	}
	@Override
	public void OnFailed(int status, String info, NetSceneBase netScene) {
		// Only DoCScene results are handled; the dialog is dismissed before the toast.
		if(netScene instanceof DoCScene){
			dialog.dismiss();
			// Status -2 gets a network-settings toast; any other status shows the info text from
			// the failure.
			if (status == -2) {
				Toast.makeText(this, "请检查网络设置", Toast.LENGTH_SHORT).show();
			} else {
				Toast.makeText(this, info, Toast.LENGTH_SHORT).show();
			}
		}
		
	}
	@Override
	public void OnSuccess(Object datas, NetSceneBase netScene) {
		if(netScene instanceof DoCScene){
			dialog.dismiss();
			// The scene's result is cast to CommunityItems, and its item becomes d for the later
			// click handlers.
			CommunityItems t =(CommunityItems) datas;
			d = t.item;
			tvDetail.setText(d.introduction);
			tvPhone.setText("联系电话:"+d.phone);
			tvAddr.setText("公司地址:"+d.address);
		}
		
	}

}
