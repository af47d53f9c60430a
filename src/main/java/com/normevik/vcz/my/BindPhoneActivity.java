/*
 * First step of binding a phone number. On start it loads an image captcha for the current user id
 * and shows it. When both fields are filled, checkVerificode posts the phone number and captcha
 * with the account token. On status 1 it opens BindPhoneSecondActivity with request code 1 and
 * passes on the phone and isbind flag. onActivityResult then closes this screen with RESULT_OK
 * only when the second step reports success.
 */
package com.normevik.vcz.my;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.normevik.account.AccountManager;
import com.normevik.network.UrlFactory;
import com.normevik.tools.Util;
import com.normevik.vcz.BaseActivity;
import com.normevik.vcz.R;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

public class BindPhoneActivity extends BaseActivity implements View.OnClickListener{
	
	private TextView topTitleView;
	private ImageButton topBackView;
	
	private EditText telphoneView;
	private EditText verrficodeEditText;
	private ImageView verificodeImageView;
	
	private Button ensureGetSMSCode;
	
	private TextView tipView;
	
	private View dividerLineView;
	
	
	private boolean isConfirmed = false;//判断是第一次绑定还是更换手机号
	
	private String phone;
	
	private String verificode;  //验证码
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.bindphone_main);
		
		initView();
		getVerifiCode();
	}
	
	/**
	 * Each call fetches a new captcha image; a failed request is ignored and the old image stays.
	 */
	private void getVerifiCode(){
		String url  = UrlFactory.GetUrl2("VerifyImage", "key", AccountManager.getInstance().getUserid());
		AsyncHttpClient client = new AsyncHttpClient();
		client.get(url,new AsyncHttpResponseHandler() {
			@Override
			public void onFailure(int statusCode, Header[] headers,
					byte[] responseBody, Throwable error) {
			}
			@Override
			public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
				// decodeByteArray yields null for bytes that are not an image, which leaves the
				// image view empty.
				Bitmap bitmap  = BitmapFactory.decodeByteArray(responseBody, 0, responseBody.length);
				verificodeImageView.setImageBitmap(bitmap);
			}
		});
	}
	
    private void initView() {
        // isbind selects between first binding and changing the phone; it decides the title and
        // whether the tip and divider are shown.
        isConfirmed = this.getIntent().getBooleanExtra("isbind", false);

        topTitleView = (TextView) this.findViewById(R.id.top_title_textview);
        topBackView = (ImageButton) this.findViewById(R.id.top_title_back_ibtn);
        topBackView.setOnClickListener(this);
        telphoneView = (EditText) this.findViewById(R.id.bindphone_phonenum);
        verrficodeEditText = (EditText) this.findViewById(R.id.bindphone_verificode_edt);
        verificodeImageView = (ImageView) this.findViewById(R.id.bindphone_verificode_image);
        verificodeImageView.setOnClickListener(this);
        ensureGetSMSCode = (Button) this.findViewById(R.id.bindphone_getverificode);
        ensureGetSMSCode.setOnClickListener(this);
        
        tipView = (TextView) this.findViewById(R.id.bindphone_tip);
        dividerLineView = (View) this.findViewById(R.id.bindphone_firstdividerline);
        if (isConfirmed) {
            topTitleView.setText("更换绑定手机");
            tipView.setVisibility(View.VISIBLE);
            dividerLineView.setVisibility(View.VISIBLE);
        } else {
            topTitleView.setText("绑定手机");
            tipView.setVisibility(View.GONE);
            dividerLineView.setVisibility(View.GONE);
        }
    }

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.top_title_back_ibtn:
			finish();
			break;

		case  R.id.bindphone_getverificode:
			checkVerificode();
			break;
		case R.id.bindphone_verificode_image:
			// Tapping the captcha image loads a new one.
			getVerifiCode();
		default:
			break;
		}
	}
	
	/**
	 * 验证验证码，如果验证通过，跳转到手机获取短信页面
	 */
	private void checkVerificode() {
		// Both inputs are trimmed, so input that is only spaces counts as empty and is rejected
		// before any request.
		this.phone = telphoneView.getText().toString().trim();
		this.verificode = verrficodeEditText.getText().toString().trim();
		if(Util.IsEmpty(phone)){
			Toast.makeText(this,"请输入电话号码！！！",Toast.LENGTH_SHORT).show();
			return;
		}
		if(Util.IsEmpty(verificode)){
			Toast.makeText(this,"请输入验证码！！！",Toast.LENGTH_SHORT).show();
			return;
		}
		String url = UrlFactory.GetUrl2("SMSVerifyCode",null);
		AsyncHttpClient client = new AsyncHttpClient();
		client.addHeader("Authorization",AccountManager.getInstance().getToken());
		RequestParams params = new RequestParams();
		// The captcha is checked against the same user id that was sent as key when the image was
		// fetched.
		params.put("Key",AccountManager.getInstance().getUserid());
		params.put("Phone",phone);
		params.put("VerifyImageCode", verificode);
		client.post(url,params, new JsonHttpResponseHandler(){
			@Override
			public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
				try {
					int status = response.getInt("status");
					if(status==1){
						// phone is the field set at the start of checkVerificode, so its value is
						// the one that was checked.
						Intent intent = new Intent(BindPhoneActivity.this, BindPhoneSecondActivity.class);
						intent.putExtra("phone", phone);
						intent.putExtra("isbind", isConfirmed);
						startActivityForResult(intent, 1);
					}else{
						// The same message is shown for a wrong status, an unreadable response and
						// a failed request.
						Toast.makeText(BindPhoneActivity.this,"验证码错误",Toast.LENGTH_SHORT).show();
					}
				} catch (JSONException e) {
					Toast.makeText(BindPhoneActivity.this,"验证码错误",Toast.LENGTH_SHORT).show();
					e.printStackTrace();
				}
			}

			@Override
			public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
				Toast.makeText(BindPhoneActivity.this,"验证码错误",Toast.LENGTH_SHORT).show();
			}
		});
	}

   
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// BindPhoneSecondActivity returns 1 after a successful bind and 0 on back or re-get. On 0
		// this screen stays open so the user can enter a new captcha.
		if(requestCode==1&&resultCode!=0){
			if(resultCode==1){
				// -1 is Activity.RESULT_OK, which passes the success back to whichever screen
				// started this one.
				setResult(-1);
				this.finish();
			}
		}
	}

}
