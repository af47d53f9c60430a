/*
 * Second step of binding a phone number. It receives the phone number and the isbind flag, then
 * starts a 59-second countdown that keeps the re-get link disabled. The user enters the SMS code
 * and bindPhoneBySMS posts it with the phone and the account token. On status 1 the phone is
 * stored in AccountManager and result 1 is returned. Back and re-get return 0, which leaves
 * BindPhoneActivity open.
 */
package com.normevik.vcz.my;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import com.normevik.account.AccountManager;
import com.normevik.network.UrlFactory;
import com.normevik.tools.Util;
import com.normevik.vcz.BaseActivity;
import com.normevik.vcz.R;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

public class BindPhoneSecondActivity extends BaseActivity implements
		View.OnClickListener {

	private TextView topTitleView;
	private ImageButton topBackView;

	private EditText smsCodeView;
	private TextView regetView;

	private Button enSureView;

	private boolean isConfirmed; // 判断是第一次绑定还是更换手机号

	private String phone;

	private String smsCode; // 短信验证码

	/**
	 * Counted in seconds; 59 becomes 59000 ms for the timer with a 1000 ms tick.
	 */
	private int max_time = 59;
	private MyCountDownTimer timer;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.bindphone_second_main);

		initView();
	}

	private void initView() {
		isConfirmed = this.getIntent().getBooleanExtra("isbind", false);

		topTitleView = (TextView) this.findViewById(R.id.top_title_textview);
		if (isConfirmed) {
			topTitleView.setText("更换绑定手机");
		} else {
			topTitleView.setText("绑定手机");
		}
		topBackView = (ImageButton) this.findViewById(R.id.top_title_back_ibtn);
		topBackView.setOnClickListener(this);

		smsCodeView = (EditText) this.findViewById(R.id.bindphone_smscode);
		regetView = (TextView) this.findViewById(R.id.bindphone_reget);
		regetView.setOnClickListener(this);
		// Re-get stays disabled until the countdown's onFinish enables it.
		regetView.setEnabled(false);
		enSureView = (Button) this.findViewById(R.id.bindphone_ensure);
		enSureView.setOnClickListener(this);

		phone = this.getIntent().getStringExtra("phone");

		timer = new MyCountDownTimer(max_time * 1000, 1000);
		timer.start();
	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {
		case R.id.top_title_back_ibtn:
			// Result 0 makes BindPhoneActivity stay open rather than finish.
			setResult(0);
			finish();
			break;
		case R.id.bindphone_reget:
			setResult(0);
			// Calling onFinish directly only updates the link; it does not stop the timer, which
			// is cancelled in onDestroy.
			timer.onFinish();
			// Going back to the first step lets the user pass a new captcha before another SMS
			// code is sent.
			this.finish();
			break;
		case R.id.bindphone_ensure:
			bindPhoneBySMS();
			break;
		}
	}

	private void bindPhoneBySMS() {
		smsCode = smsCodeView.getText().toString().trim();
		if (Util.IsEmpty(smsCode)) {
			Toast.makeText(BindPhoneSecondActivity.this, "验证码不能为空，请重新输入",
					Toast.LENGTH_SHORT).show();
		} else {
			String url = UrlFactory.GetUrl2("User/Mine/BindPhone", null);
			AsyncHttpClient client = new AsyncHttpClient();
			client.addHeader("Authorization", AccountManager.getInstance()
					.getToken());
			RequestParams params = new RequestParams();
			// phone comes from the intent extra set by BindPhoneActivity.
			params.put("phone", phone.toString().trim());
			params.put("smsCode", smsCode);
			client.post(url, params, new JsonHttpResponseHandler() {
				@Override
				public void onSuccess(int statusCode, Header[] headers,
						JSONObject response) {
					try {
						int status = response.getInt("status");
						if (status == 1) {
							Toast.makeText(BindPhoneSecondActivity.this,
									"绑定手机成功", Toast.LENGTH_SHORT).show();
							// The account's phone state is updated only after the server confirms
							// with status 1.
							AccountManager.getInstance().setIsPhoneConfirmed(true);
							AccountManager.getInstance().setPhone(phone);
							// Result 1 is what makes BindPhoneActivity finish with RESULT_OK.
							setResult(1);
							finish();
						} else {
							Toast.makeText(BindPhoneSecondActivity.this,
									"短信验证码错误", Toast.LENGTH_SHORT).show();
						}
					} catch (JSONException e) {
						Toast.makeText(BindPhoneSecondActivity.this,
								"短信验证码错误", Toast.LENGTH_SHORT).show();
						e.printStackTrace();
					}
				}

				@Override
				public void onFailure(int statusCode, Header[] headers,
						Throwable throwable, JSONObject errorResponse) {
					Toast.makeText(BindPhoneSecondActivity.this, "短信验证码错误",
							Toast.LENGTH_SHORT).show();
				}
			});

		}
	}

	class MyCountDownTimer extends CountDownTimer {
		public MyCountDownTimer(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);
		}

		@Override
		public void onTick(long millisUntilFinished) {
			// Integer division truncates: for example, 58400 ms left shows as 58s.
			regetView.setText("重新获取(" + millisUntilFinished / 1000 + "s)");
		}

		@Override
		public void onFinish() {
			regetView.setText("重新获取");
			regetView.setTextColor(getResources().getColor(R.color.gray));
			regetView.setEnabled(true);
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Cancelling here stops further onTick calls from updating views of a finished screen.
		timer.cancel();
	}
}
