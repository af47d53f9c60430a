/*
 * Shows the about-us screen with a background chosen by a fixed operator code, a back button that
 * closes the activity, and a button that asks for confirmation before calling a fixed phone
 * number. The only state is the view references bound in onCreate. The call happens only through
 * the dialog's positive button.
 */
package com.normevik.vcz.my;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.normevik.vcz.BaseActivity;
import com.normevik.vcz.R;

public class MycenterAboutus extends BaseActivity {
	RelativeLayout backGround;
	ImageButton button_back;
	TextView textView_title;
	TextView textView;
	Button button;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.mycenter_aboutus_layout);

		backGround = (RelativeLayout) findViewById(R.id.about_us_bg);
		// 按运营商选择背景图
		int carrieroperator = 3;
		switch (carrieroperator) {
		case 1:
			backGround.setBackgroundResource(R.drawable.huanghua_flash1);
			break;
		case 2:
			backGround.setBackgroundResource(R.drawable.bazhou_falsh1);
			break;
		case 3:
			backGround.setBackgroundResource(R.drawable.cangzhou_flash1);
			break;
		case 4:
			backGround.setBackgroundResource(R.drawable.yongqing_falsh1);
			break;
		default:
			backGround.setBackgroundResource(R.drawable.vcity_flash1);
			break;
		}

		button_back = (ImageButton) findViewById(R.id.top_title_back_ibtn);
		button_back.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});

		textView_title = (TextView) findViewById(R.id.top_title_textview);
		textView_title.setText("关于我们");

		button = (Button) findViewById(R.id.about_us_button);
		button.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				AlertDialog.Builder alter = new AlertDialog.Builder(
						MycenterAboutus.this);
				alter.setTitle("提示信息");
				alter.setMessage("是否拨打电话?");
				alter.setPositiveButton("确定", new DialogInterface.OnClickListener() {

							public void onClick(DialogInterface dialog, int which) {
								String mobile = "000-00000000";
								// ACTION_CALL places the call directly rather than opening the
								// dialer, which Android allows only when the app holds the
								// call-phone permission.
								Intent intent = new Intent(Intent.ACTION_CALL,
										Uri.parse("tel:"+mobile));
								MycenterAboutus.this.startActivity(intent);
							}
						});
				alter.setNegativeButton("取消", new DialogInterface.OnClickListener() {

							// The negative button needs no action, because AlertDialog dismisses
							// itself when either button is pressed.
							public void onClick(DialogInterface dialog, int which) {
							}
						});
				alter.show();
			}
		});

	}

}
