/*
 * Community home screen. It requests the user's community detail by community id through DoCScene
 * and shows the community picture when the detail arrives. Six entry buttons lead to feature
 * screens. Each launch passes a title and, once the detail has loaded, the community phone number.
 */
package com.normevik.vcz.community;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.normevik.account.AccountManager;
import com.normevik.network.NetSceneBase;
import com.normevik.network.OnSceneCallBack;
import com.normevik.tools.Util;
import com.normevik.vcz.BaseActivity;
import com.normevik.vcz.R;
import com.normevik.vcz.community.shop.CommunityOnlineShop;
import com.nostra13.universalimageloader.core.ImageLoader;

public class CommunityHome extends BaseActivity implements View.OnClickListener,OnSceneCallBack{
	private TextView titleText;
	private ImageView goBack,iv;
	private CommunityDetailDto detail;
	/**
	 * Matched by index with tvs; onCreate fills tvs in this order and wires each one to onClick.
	 */
	private int[] tvIds = new int[] { R.id.community_forum,
			R.id.community_act, R.id.community_estate,
			R.id.community_guarantee, R.id.community_feedback,
			R.id.community_store };
	private TextView[] tvs = new TextView[tvIds.length];

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.community_layout);
		
		titleText = (TextView) findViewById(R.id.top_title_textview);
		titleText.setText("我的社区");
		
		goBack = (ImageView) findViewById(R.id.top_title_back_ibtn);
		iv = (ImageView) findViewById(R.id.iv);
		Util.setImageViewLayoutParams(this, iv, 0);
		
		goBack.setOnClickListener(this);
		
		// The request starts before the buttons are wired, and jumpAct handles the case where the
		// detail has not arrived yet.
		getData();
		
		for (int i = 0; i < tvs.length; i++) {
			tvs[i] = (TextView) findViewById(tvIds[i]);
			tvs[i].setOnClickListener(this);
		}
	}
	
	private void getData() {
		DoCScene doScene = new DoCScene();
		doScene.doScene(this, AccountManager.getInstance().getCommunityid());
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.community_forum:
			jumpAct("小区公告",CommunityAnnouncement.class);
			break;
		
		case R.id.community_act:
			jumpAct("小区活动",CommunityActList.class);
			break;
			
		case R.id.community_estate:
			jumpAct("物业介绍",CommunityEstate.class);
			break;
			
		// Repair and feedback both open CommunitySay and differ only in the title extra.
		case R.id.community_guarantee:
			jumpAct("物业保修",CommunitySay.class);
			break;
			
		case R.id.community_feedback:
			jumpAct("社区反馈",CommunitySay.class);
			break;
			
		case R.id.community_store:
			jumpAct("社区反馈",CommunityOnlineShop.class);
			break;
		
		case R.id.top_title_back_ibtn:
			finish();
			break;
		}
	}
	
	/**
	 * Adds the phone extra only when detail is non-null, so a tap before the detail arrives
	 * launches the screen without it.
	 */
	private void jumpAct(String title,Class<?> cla) {
		Intent i = new Intent(this, cla);
		if (detail != null)
			i.putExtra("phone", detail.phone);
		i.putExtra("title", title);
		startActivity(i);
	}

	@Override
	public void OnFailed(int error, String info, NetSceneBase netScene) {
		// Only failures of the community-detail request are reported. Error -2 gets a prompt to
		// check network settings, and other errors show the server's info text.
		if(netScene instanceof DoCScene) {
			if(error==-2) {
				Toast.makeText(this,"请检查网络设置", Toast.LENGTH_SHORT).show();
			} else {
				Toast.makeText(this, info, Toast.LENGTH_SHORT).show();
			}
		}
	}

	@Override
	public void OnSuccess(Object data, NetSceneBase netScene) {
		if(netScene instanceof DoCScene) {
			// Kept in a field for jumpAct as well as used for the header image.
			detail = ((CommunityItems)data).item;
			ImageLoader.getInstance().displayImage(detail.pic,iv);
		}
	}
}
