/*
 * Keeps three notification checkboxes in step with booleans stored in the "notify"
 * SharedPreferences file, keyed by the user id followed by the checkbox's resource entry name.
 * init binds the views and reads the user id through GetIntentInfo. GetData then loads each stored
 * value and attaches onCheckedChanged, which writes every later toggle back.
 */
package com.normevik.vcz.my;

import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.normevik.account.AccountManager;
import com.normevik.network.NetSceneBase;
import com.normevik.network.OnSceneCallBack;
import com.normevik.ui.view.LoadingListener;
import com.normevik.vcz.BaseActivity;
import com.normevik.vcz.R;

/**
 * Notification settings screen; each checkbox's state is kept per user in SharedPreferences. The
 * network and retry callbacks take no action.
 */
public class MycenterNotifyActivity extends BaseActivity 
								 implements LoadingListener, OnSceneCallBack,
								 View.OnClickListener, CompoundButton.OnCheckedChangeListener {
	TextView button_back; //返回
	TextView textView_title;//页面标题
  	private String userId; //用户ID
  	CheckBox cb_sys;
  	CheckBox cb_commity;
  	CheckBox cb_store;
  	@Override
  	protected void onCreate(Bundle savedInstanceState) {
  		super.onCreate(savedInstanceState);
  		setContentView(R.layout.mycenter_info_notify);
  		init();
  	}
  		
  	/**
  	 * GetData shows the kept states before it sets the listeners, so showing them stores nothing.
  	 */
  	private void init() {
  		button_back = (TextView) findViewById(R.id.tv_back);
  		button_back.setOnClickListener(this);
  		cb_sys = (CheckBox)findViewById(R.id.cb_sys);
  		cb_commity = (CheckBox)findViewById(R.id.cb_commity);
  		cb_store = (CheckBox)findViewById(R.id.cb_store);
  		// Must run before GetData, because every preference key starts with userId; loading first
  		// would build the keys from a null id.
  		GetIntentInfo();
  		GetData();
  	}

	@Override
	public void OnFailed(int netType, String backInfo,
			NetSceneBase netScene) {
	}

	@Override
	public void OnSuccess(Object msg, NetSceneBase netScene) {
	}

	@Override
	public void OnRetryClick() {
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		// Mode 0 is MODE_PRIVATE. For user id "42", toggling cb_sys stores the key "42cb_sys", and
		// commit writes it synchronously before returning.
		getSharedPreferences("notify", 0).edit().putBoolean(userId + getResources().getResourceEntryName(buttonView.getId()), isChecked).commit();
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_back:
			// Only finishes, with no result, because each toggle was already saved when it
			// happened.
			finish();
			break;
		}
	}

	private void GetData() {
		for (CheckBox cb : new CheckBox[] { cb_sys, cb_commity, cb_store }) {
			// A box with no stored entry shows unchecked, since the default here is false.
			cb.setChecked(getSharedPreferences("notify", 0).getBoolean(userId + getResources().getResourceEntryName(cb.getId()), false));
			cb.setOnCheckedChangeListener(this);
		}
	}
	/**
	 * 读取当前用户的ID
	 */
	private void GetIntentInfo() {
			userId = AccountManager.getInstance().getUserid();
	}
	
}
