/*
 * Shows an activity detail screen with a fixed title; its only behavior is closing itself when the
 * top back button is tapped, with the activity acting as its own click listener.
 */
package com.normevik.vcz.community;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.normevik.vcz.BaseActivity;
import com.normevik.vcz.R;

public class CommunityActDetail extends BaseActivity implements
		View.OnClickListener {
	private TextView titleText;
	private ImageView goBack;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.community_act_detail);
		titleText = (TextView) findViewById(R.id.top_title_textview);
		titleText.setText("活动详情");
		goBack = (ImageView) findViewById(R.id.top_title_back_ibtn);
		goBack.setOnClickListener(CommunityActDetail.this);

	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		// Any other view id falls through without doing anything.
		switch (id) {
		case R.id.top_title_back_ibtn:
			finish();
			break;

		}
	}
}
