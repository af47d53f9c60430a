package com.normevik.vcz.my;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import com.normevik.vcz.BaseActivity;
import com.normevik.vcz.R;

/**
 * My orders: hosts the unfinished-order page under a title bar.
 */
public class MyOrderActivity extends BaseActivity {
	MyUnfinishedOrderView orderView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// This must come before setContentView; Android throws if a window feature is requested
		// after content is added.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.my_container_layout);
		((TextView) findViewById(R.id.top_title_textview)).setText("我的订单");
		findViewById(R.id.top_title_back_ibtn).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		// The view is kept in a field so onActivityResult can reload the same view.
		orderView = new MyUnfinishedOrderView(this);
		((ViewGroup) findViewById(R.id.my_container)).addView(orderView.getView(),
				ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// The order page opens a detail for result; the list is reloaded on return. A detail is
		// only reachable from a loaded order, so initData always finds a result list.
		orderView.initData();
		// This runs for every result code, so cancelling out of a detail also reloads the list.
		orderView.getData();
	}
}
