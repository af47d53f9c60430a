/*
 * Handles callbacks from the WeChat SDK for login and share requests. A login response starts a
 * chain of requests: the returned code is exchanged for an access token and openid, those fetch
 * the user's profile, and the profile is posted to the app's own SNS login endpoint. Each request
 * starts in the previous one's success callback, so they always run in that order, and the fields
 * carry values between them. The server's reply fills the AccountManager singleton, and a Handler
 * message then updates MainActivity's label, broadcasts a login-success action and closes the
 * activity. Share responses only show a toast and finish.
 */
package com.normevik.vcz.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.normevik.account.AccountManager;
import com.normevik.network.UrlFactory;
import com.normevik.vcz.MainActivity;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

	/**
	 * Endpoint that trades the one-time authorization code for an access token and openid.
	 */
	public String url = "https://api.weixin.qq.com/sns/oauth2/access_token";
	public String userInfoUrl = "https://api.weixin.qq.com/sns/userinfo";
	private static final String WX_APPID = "YOUR_WX_APP_ID";
	private static final String WX_APPSECRET = "YOUR_WX_APP_SECRET";
	private String accessToken;
	private String expiresIn;
	private String refreshToken;
	private String openId;
	private String scope;
	private String uid;
	private String headerUrl;
	private String userName;
	private String token;
	/**
	 * Sent unchanged as the type field of every SNS login post.
	 */
	private String type = "3";
	private String wxLoginUrl;
	
	/**
	 * Values of Message.what read by handler below.
	 */
	private static final int SUCCESS = 1;
	private static final int FAILED = 0;
	
	private JSONObject data;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Dispatches the launching intent to onReq or onResp on this activity, so
		// MainActivity.wxapi must already be created when WeChat opens this activity.
		MainActivity.wxapi.handleIntent(getIntent(), this);
	}

	@Override
	public void onReq(BaseReq arg0) {
	}

	@Override
	public void onResp(BaseResp resp) {
		// Any errCode other than ERR_OK, such as a cancel or a denial, falls to default, which
		// shows a toast and closes the activity.
		switch (resp.errCode) {
		case BaseResp.ErrCode.ERR_OK:
			if (resp.transaction.equals("wxlogin")){
				// The cast holds only for a SendAuth response, and only a state equal to
				// wx_getcode goes on to the token exchange.
				if(((SendAuth.Resp) resp).state.equals("wx_getcode")){
					// Exchange the authorization code for an access token
					String code = ((SendAuth.Resp) resp).code; 
					AsyncHttpClient client = new AsyncHttpClient();
					RequestParams params = new RequestParams();
					params.put("appid", WX_APPID);
					params.put("secret", WX_APPSECRET);
					params.put("code", code);
					params.put("grant_type", "authorization_code");
					client.get(url, params, new JsonHttpResponseHandler(){
					@Override
					public void onSuccess(int statusCode, Header[] headers,
							JSONObject response) {
						getAccessToken(response);
					}

					@Override
					public void onFailure(int statusCode, Header[] headers,
							String responseString, Throwable throwable) {
					}
				});
				}
		}else if (resp.transaction.equals("sendtofriend")){
				Toast.makeText(this, "发送成功！", Toast.LENGTH_SHORT).show();
				this.finish();
		}else if (resp.transaction.equals("friendcircle")){
				Toast.makeText(this, "分享成功！", Toast.LENGTH_SHORT).show();
				this.finish();
		}
			
			// A successful login does not finish here; the activity stays open until handler gets
			// SUCCESS or FAILED.
			break;
		default:
			Toast.makeText(this, "用户拒绝授权", Toast.LENGTH_LONG).show();
			this.finish();
			break;
		}
	}
	
	/**
	 * Built as a field initializer during construction on the main thread, so handleMessage runs
	 * there and may touch views.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case SUCCESS:
				MainActivity.textView.setText("个人");
				finish();
				// finish() only schedules closing, so the broadcast after it is still sent.
				Intent intent = new Intent("android.intent.action.WXLOGINSUCCESS");
				sendBroadcast(intent);
				break;
			case FAILED:
				Toast.makeText(WXEntryActivity.this, "获取用户信息失败", Toast.LENGTH_LONG).show();
				finish();
				break;
			}
		}
	};

	/**
	 * getString either returns a non-null string or throws, so a reply lacking any of these five
	 * keys goes to the catch and sends FAILED.
	 */
	private void getAccessToken(JSONObject response){
		try {
			accessToken = response.getString("access_token");
			expiresIn = response.getString("expires_in");
			refreshToken = response.getString("refresh_token");
			openId = response.getString("openid");
			scope = response.getString("scope");
			
			if (accessToken != null && openId != null){
				AsyncHttpClient userInfoClient = new AsyncHttpClient();
				RequestParams userInfoparams = new RequestParams();
				userInfoparams.put("access_token", accessToken);
				userInfoparams.put("openid", openId);
				userInfoClient.get(userInfoUrl, userInfoparams, new JsonHttpResponseHandler(){
					@Override
					public void onSuccess(int statusCode, Header[] headers,
							JSONObject response) {
						getUserInfo(response);
					}
					
					@Override
					public void onFailure(int statusCode, Header[] headers,
							Throwable throwable, JSONObject errorResponse) {
					}
				});
			
			}
		} catch (JSONException e) {
			handler.sendEmptyMessage(FAILED);
			e.printStackTrace();
		}
	}
	
	/**
	 * The token posted to the server is the WeChat access token from the earlier exchange.
	 */
	private void getUserInfo(JSONObject response){
		try {
			uid = response.getString("openid");
			userName = response.getString("nickname");
			headerUrl = response.getString("headimgurl");
			token = accessToken;
			wxLoginUrl = UrlFactory.GetUrl2("/User/SNSLogin", null);
			AsyncHttpClient postClient = new AsyncHttpClient();
			RequestParams params = new RequestParams();
			params.put("type", type);
			params.put("uid", uid);
			params.put("userName", userName);
			params.put("token", token);
			params.put("headUrl", headerUrl);
			postClient.post(wxLoginUrl, params, new JsonHttpResponseHandler(){
			@Override
			public void onSuccess(int statusCode, Header[] headers,
					JSONObject response) {
				try {
					// Success needs all three: HTTP 200, a non-null body and a status of "1"; for
					// example, a status of "0" sends FAILED.
					if(statusCode == 200 && response != null && response.getString("status").equals("1"))
					{
						// The data values are copied into the AccountManager singleton before
						// SUCCESS is sent.
						data = response.getJSONObject("data");
						AccountManager.getInstance().setIeaguemanagerid(data.getString("leaguemanagerId"));
						AccountManager.getInstance().setUsername(data.getString("username"));
						AccountManager.getInstance().setNickname(data.getString("nickname"));
						AccountManager.getInstance().setToken(data.getString("token"));
						AccountManager.getInstance().setUserid(data.getString("userId"));
						AccountManager.getInstance().setUserImage(data.getString("avatar"));
						AccountManager.getInstance().setCommunityid(data.getString("communityId"));
						handler.sendEmptyMessage(SUCCESS);
					}
					else
					{
						handler.sendEmptyMessage(FAILED);
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onFailure(int statusCode, Header[] headers,
					Throwable throwable, JSONObject errorResponse) {
				// A failed post only shows a toast and sends no handler message.
				Toast.makeText(WXEntryActivity.this, "上传用户信息失败", Toast.LENGTH_LONG).show();
			}
			});
			
		} catch (JSONException e) {
			// Reached when the profile lacks openid, nickname or headimgurl.
			handler.sendEmptyMessage(FAILED);
			e.printStackTrace();
		}
	}
}
