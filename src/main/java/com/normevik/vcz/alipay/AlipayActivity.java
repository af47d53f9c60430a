/*
 * Reads the order from the starting intent's extras and shows its item count and amount. The pay
 * button passes the order id and amount to PayService. A true result forwards the order's
 * paymentType to SubmitOrderSuccess and closes this page. A false result keeps the page open with
 * an unpaid notice.
 */
package com.normevik.vcz.alipay;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.alipay.stub.PayService;
import com.normevik.vcz.BaseActivity;
import com.normevik.vcz.R;
import com.normevik.vcz.shopping.details.SubmitOrderSuccess;

/**
 * Payment page for an order placed with paymentType "2". Only a paid order goes on to the success
 * page; otherwise the page says the order is unpaid and it stays unpaid.
 */
public class AlipayActivity extends BaseActivity implements View.OnClickListener {
	private Intent orderIntent;
	private TextView stateText;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.alipay_pay);
		// Kept so the click handler can read the order id, amount and payment type when pay is
		// pressed.
		orderIntent = getIntent();
		((TextView) findViewById(R.id.top_title_textview)).setText("支付宝支付");
		findViewById(R.id.top_title_back_ibtn).setOnClickListener(this);
		((TextView) findViewById(R.id.alipay_num)).setText("商品数量: "
				+ orderIntent.getIntExtra("totalNum", 0));
		((TextView) findViewById(R.id.alipay_price)).setText("应付金额: ￥"
				+ orderIntent.getStringExtra("resPrice"));
		findViewById(R.id.alipay_pay_btn).setOnClickListener(this);
		stateText = (TextView) findViewById(R.id.alipay_state);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.top_title_back_ibtn:
			finish();
			break;
		case R.id.alipay_pay_btn:
			if (PayService.pay(orderIntent.getStringExtra("orderIdForPayment"),
					orderIntent.getStringExtra("resPrice"))) {
				Intent intent = new Intent(this, SubmitOrderSuccess.class);
				intent.putExtra("paymentType", orderIntent.getStringExtra("paymentType"));
				startActivity(intent);
				// Closing here means Back from the success page does not lead back to the payment
				// page of a paid order.
				finish();
			} else {
				// The pay button keeps its listener, so the user can try paying again from this
				// page.
				stateText.setText("支付未完成，订单仍为未支付");
			}
			break;
		}
	}
}
