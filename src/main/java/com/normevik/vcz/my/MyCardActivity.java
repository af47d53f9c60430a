/*
 * Sets up a title bar whose back button finishes the activity. Then creates a VipCardView, adds
 * its view to fill the container, and initialises it.
 */
package com.normevik.vcz.my;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import com.normevik.vcz.BaseActivity;
import com.normevik.vcz.R;
import com.normevik.vcz.preferential.VipCardView;

/**
 * My membership cards: hosts the card list page of VipCardView under a title bar.
 */
public class MyCardActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must come before setContentView, since requesting a window feature after content is set
		// throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.my_container_layout);
		((TextView) findViewById(R.id.top_title_textview)).setText("我的会员卡");
		findViewById(R.id.top_title_back_ibtn).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		VipCardView cardView = new VipCardView(this);
		((ViewGroup) findViewById(R.id.my_container)).addView(cardView.getView(),
				ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		// init runs only after the card view has been added to the container.
		cardView.init();
	}
}
