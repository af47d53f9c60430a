/*
 * Shows a two-way sex choice that starts from the value held by AccountManager and hands the
 * chosen value back to the caller when the back view is tapped. init binds the views, then
 * GetIntentInfo loads the account's id and sex and checks the matching button, and onClick keeps
 * the two buttons opposite while updating sex.
 */
package com.normevik.vcz.my;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import com.normevik.account.AccountManager;
import com.normevik.vcz.BaseActivity;
import com.normevik.vcz.R;

public class MycenterInfoSexActivity extends BaseActivity implements View.OnClickListener {
	TextView button_back; //返回
	RadioButton rbBoy;
	RadioButton rbGirl;
	private String sex;
	private String userId; //用户ID
	TextView textView_title;//页面标题
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.mycenter_info_sex);
		init();
	}
		
	private void init() {
		button_back = (TextView) findViewById(R.id.tv_back);
		button_back.setOnClickListener(this);
		
		rbBoy = (RadioButton)findViewById(R.id.rb_boy);
		rbGirl = (RadioButton)findViewById(R.id.rb_girl);
		// Must follow the findViewById calls, because GetIntentInfo checks rbBoy and rbGirl.
		GetIntentInfo();
		GetData();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_back:
			// The caller receives result code 101 with the current sex under the "sex" extra, then
			// the screen closes.
			setResult(101, new Intent().putExtra("sex", sex));
			finish();
			break;
		// Each label tap flips both buttons, so exactly one stays checked; tapping the boy label
		// while boy is already checked switches to girl.
		case R.id.tv_boy:
			if(rbBoy.isChecked()){
				rbBoy.setChecked(false);
				rbGirl.setChecked(true);
				sex ="女";
			}else{
				rbBoy.setChecked(true);
				rbGirl.setChecked(false);
				sex ="男";
			}
			break;
		case R.id.tv_girl:
			if(rbGirl.isChecked()){
				rbBoy.setChecked(true);
				rbGirl.setChecked(false);
				sex ="男";
			}else{
				rbGirl.setChecked(true);
				rbBoy.setChecked(false);
				sex ="女";
			}
			break;

		default:
			break;
		}
	}

	private void GetData() {
	}
	/**
	 * 读取当前用户的ID和性别
	 */
	private void GetIntentInfo() {
			userId = AccountManager.getInstance().getUserid();
			sex = AccountManager.getInstance().getSex();
			// Any stored value other than 男 checks the girl button.
			if(sex.equals("男")){
				rbBoy.setChecked(true);
				rbGirl.setChecked(false);
			}else{
				rbBoy.setChecked(false);
				rbGirl.setChecked(true);
			}
	}
}
