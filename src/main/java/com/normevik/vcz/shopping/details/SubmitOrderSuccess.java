/*
 * Confirmation screen after an order is placed, whose message and title depend on the
 * "paymentType" extra of the launching intent. initView reads that extra and fills the texts. It
 * also hooks up the back button, which finishes, and the my-order link, which opens
 * MyOrderActivity.
 */
package com.normevik.vcz.shopping.details;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageButton;
import android.widget.TextView;

import com.normevik.vcz.BaseActivity;
import com.normevik.vcz.R;
import com.normevik.vcz.my.MyOrderActivity;

public class SubmitOrderSuccess extends BaseActivity implements OnClickListener {
	private TextView titleTextView;
	private ImageButton backImageView;
	private TextView text1;
	private TextView text2;
	private TextView myOrderTextView;
	private String paymentType;
	private Intent orderIntent;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.shoppingdetail_submitordersuccess_main);
		initView();
	}

	private void initView() {
		orderIntent = getIntent();
		paymentType = orderIntent.getStringExtra("paymentType");
		titleTextView = (TextView) findViewById(R.id.top_title_textview);
		backImageView = (ImageButton) findViewById(R.id.top_title_back_ibtn);
		myOrderTextView = (TextView) findViewById(R.id.submitorder_myorder);
		text1 = (TextView) findViewById(R.id.submitorder_text1);
		text2 = (TextView) findViewById(R.id.submitorder_text2);
		// The extra must be present, because equals is called on it; values "2" and "3" choose
		// between two message sets, and any other value leaves the layout's own texts.
		if (paymentType.equals("2")) {
			text1.setText("已经将您的订单发送到商家");
			text2.setText("您可以到”我的订单“中查看");
			titleTextView.setText("购买成功");
		} else if (paymentType.equals("3")) {
			text1.setText("已经将您的订单发送到商家");
			text2.setText("您可以到店支付您的商品");
			titleTextView.setText("提交订单");
		}
		backImageView.setOnClickListener(this);
		myOrderTextView.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		switch (id) {
		case R.id.top_title_back_ibtn:
			finish();
			break;
		case R.id.submitorder_myorder:
			// finish is not called, so backing out of the order list returns to this screen.
			Intent intent=new Intent(this, MyOrderActivity.class);
			startActivity(intent);
			break;
		}
	}
}
