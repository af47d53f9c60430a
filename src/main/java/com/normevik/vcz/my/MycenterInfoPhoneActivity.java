/*
 * Shows the account's phone number and lets the user enter a new one together with a verification
 * code, returning the number to the caller with result code 102. GetIntentInfo loads the phone
 * from AccountManager before GetData decides the layout. When a number exists, the code row is
 * hidden and the button reads "更换"; otherwise the code row shows and the button reads "确定". No
 * network call is made, and the scene and loading callbacks do nothing.
 */
package com.normevik.vcz.my;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.normevik.account.AccountManager;
import com.normevik.network.NetSceneBase;
import com.normevik.network.OnSceneCallBack;
import com.normevik.tools.Util;
import com.normevik.ui.view.LoadingListener;
import com.normevik.vcz.BaseActivity;
import com.normevik.vcz.R;

public class MycenterInfoPhoneActivity extends BaseActivity implements LoadingListener,OnSceneCallBack,View.OnClickListener{

    TextView button_back;
	EditText etPhone;//手机
	Button btnCode;
	LinearLayout llCode;
	EditText etCode;//验证码
	Button btnOk;

	TextView textView_title;

	private String phone;//手机号
	private String userId;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.mycenter_info_phone);
		
		init();
	}

	private void init() {
		button_back = (TextView) findViewById(R.id.tv_back);
		button_back.setOnClickListener(this);

		etPhone = (EditText) findViewById(R.id.et_phone);
		etCode = (EditText) findViewById(R.id.et_code);
		llCode = (LinearLayout) findViewById(R.id.ll_code);
		btnCode = (Button) findViewById(R.id.btn_getcode);
		btnOk = (Button) findViewById(R.id.btn_ok);
		
		GetIntentInfo();
		GetData();
		
	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {
		case R.id.btn_ok://提交
			// When the code row is hidden, the first press only reveals it, so changing an
			// existing number takes two presses.
			if(llCode.getVisibility()!=View.VISIBLE)
			{
				llCode.setVisibility(View.VISIBLE);
				btnOk.setText("确定");
				return;
			}
			if(Util.IsEmpty(etPhone.getText().toString()))
			{
				Toast.makeText(this, "手机号不能为空~", Toast.LENGTH_SHORT).show();
				return;
			}
			if(llCode.getVisibility()==View.VISIBLE)
			{
				// The code is checked only for being non-empty.
				if(Util.IsEmpty(etCode.getText().toString()))
				{
					Toast.makeText(this, "验证码不能为空~", Toast.LENGTH_SHORT).show();
					return;
				}
			}
			
			// Only the phone number goes back to the caller; the entered code is not returned.
			setResult(102, new Intent().putExtra("phone", etPhone.getText().toString()));
			finish();
			break;
		case R.id.tv_back:
			// No result is set, so the caller receives the default cancelled result.
			finish();
			break;
		}
	}

	/**
	 * 显示手机号
	 */
	private void GetData() {
		// An existing number is shown for replacement; with none, the empty form asks for a number
		// and a code straight away.
		if(!Util.IsEmpty(phone))
		{
			llCode.setVisibility(View.GONE);
			etPhone.setText(phone);
			btnOk.setText("更换");
		}else
		{
			llCode.setVisibility(View.VISIBLE);
			etPhone.setText("");
			btnOk.setText("确定");
		}
	}

	private void GetIntentInfo() {
		userId = AccountManager.getInstance().getUserid();
		phone = AccountManager.getInstance().getPhone();
	}

	@Override
	public void OnFailed(int status, String info, NetSceneBase netScene) {

	}

	@Override
	public void OnSuccess(Object data, NetSceneBase netScene) {

	}

	@Override
	public void OnRetryClick() {

	}
}
