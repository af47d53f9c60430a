/*
 * Reads six string extras from the starting intent. The card image is loaded into the image view,
 * and the other five are joined into one multi-line text block.
 */
package com.normevik.vcz.my;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.normevik.vcz.BaseActivity;
import com.normevik.vcz.R;

/**
 * One membership card, shown from the extras sent by the card list.
 */
public class MyCardInfoActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Has to precede setContentView, as a window feature cannot be requested once content is
		// set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.my_card_info_layout);
		((TextView) findViewById(R.id.top_title_textview)).setText("会员卡");
		findViewById(R.id.top_title_back_ibtn).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		// A missing extra comes back as null, which string concatenation shows as the word "null"
		// in the text.
		Intent intent = getIntent();
		imageLoader.displayImage(intent.getStringExtra("cardImage"),
				(ImageView) findViewById(R.id.my_card_info_image));
		((TextView) findViewById(R.id.my_card_info_text)).setText(intent.getStringExtra("companyName")
				+ "\n卡号:  " + intent.getStringExtra("cardNo")
				+ "\n持卡人:  " + intent.getStringExtra("username")
				+ "\n电话:  " + intent.getStringExtra("phone")
				+ "\n地址:  " + intent.getStringExtra("address"));
	}
}
