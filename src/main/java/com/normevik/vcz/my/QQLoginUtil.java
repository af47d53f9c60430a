/*
 * Handles QQ sign-in as a single shared instance. initTencen must first store an Activity context,
 * which is used for toasts and is finished on success. qqLogin starts the SDK login through
 * MainActivity.mTencent, and loginListener passes the result to initOpenidAndToken. That method
 * stores the token and openid in the SDK, then doPostUserInfo posts them to /User/SNSLogin. A
 * status of "1" copies the returned profile into AccountManager and triggers handler.
 */
package com.normevik.vcz.my;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.normevik.account.AccountManager;
import com.normevik.network.UrlFactory;
import com.normevik.vcz.MainActivity;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.tencent.connect.UserInfo;
import com.tencent.connect.common.Constants;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

public class QQLoginUtil {

	private static QQLoginUtil instance = new QQLoginUtil();

	public static QQLoginUtil getInstance() {
		return instance;
	}

	private QQLoginUtil() {

	}

	/**
	 * Sends type "1" with uid and token from the login result; userName and headerUrl are set only
	 * by updateUserInfo.
	 */
	protected void doPostUserInfo() {
		QQLoginUrl = UrlFactory.GetUrl2("/User/SNSLogin");

		AsyncHttpClient postClient = new AsyncHttpClient();
		RequestParams params = new RequestParams();
		params.put("type", type);
		params.put("uid", uid);
		params.put("userName", userName);
		params.put("token", token);
		params.put("headUrl", headerUrl);
		postClient.post(QQLoginUrl, params, new JsonHttpResponseHandler() {
			@Override
			public void onSuccess(int statusCode, Header[] headers,
					JSONObject response) {
				try {

					// status is compared as the string "1"; any other status, or a code other than
					// 200, ends without a message.
					if ((statusCode == 200) && (response != null)
							&& response.getString("status").equals("1")) {
						data = response.getJSONObject("data");

						AccountManager.getInstance().setIeaguemanagerid(
								data.getString("leaguemanagerId"));
						AccountManager.getInstance().setUsername(
								data.getString("username"));
						AccountManager.getInstance().setNickname(
								data.getString("nickname"));
						AccountManager.getInstance().setToken(
								data.getString("token"));
						AccountManager.getInstance().setUserid(
								data.getString("userId"));
						AccountManager.getInstance().setUserImage(
								(data.getString("avatar")));
						AccountManager.getInstance().setCommunityid(
								data.getString("communityId"));
						// Message 1 is SUCCESS in handler, which finishes the login screen.
						handler.sendEmptyMessage(1);
					}

				} catch (JSONException e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onFailure(int statusCode, Header[] headers,
					Throwable throwable, JSONObject errorResponse) {
				Toast.makeText(context, "上传用户信息失败", Toast.LENGTH_LONG).show();
			}
		});

	}

	private static final int FAILED = 0, SUCCESS = 1, GETINFO_SUCCESS = 2;
	private String uid, type = "1", userName, headerUrl,QQLoginUrl;
	private JSONObject data;
	/**
	 * Holds "," until initOpenidAndToken stores the real access token.
	 */
	public String token = ",";

	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case FAILED:
				Toast.makeText(context, "获取用户信息失败", Toast.LENGTH_LONG).show();
				break;
			case SUCCESS:
				// context is cast to Activity here, so initTencen must have received one.
				MainActivity.textView.setText("个人");
				((Activity) context).finish();
				break;
			}

		}
	};
	private Context context;

	public void initTencen(Context contexts) {
		this.context = contexts;
	}

	/**
	 * With no valid session this starts login; with a valid session it logs out, so each call
	 * toggles the state.
	 */
	public void qqLogin(Activity activity) {
		if (!MainActivity.mTencent.isSessionValid()) {
			MainActivity.mTencent.login(activity, "all", loginListener);

		} else {
			MainActivity.mTencent.logout(activity);

		}
	}

	IUiListener loginListener = new BaseUiListener() {
		@Override
		protected void doComplete(JSONObject values) {
			long elapsed = SystemClock.elapsedRealtime();
			Log.d("SDKQQAgentPref", "AuthorSwitch_SDK:" + elapsed);
			initOpenidAndToken(values);
		}
	};

	/**
	 * Casts every completion result to JSONObject and passes it to doComplete, which subclasses
	 * override; cancel and error only show toasts.
	 */
	private class BaseUiListener implements IUiListener {

		@Override
		public void onComplete(Object arg0) {
			doComplete((JSONObject) arg0);
		}

		protected void doComplete(JSONObject values) {

		}

		@Override
		public void onCancel() {
			Toast.makeText(context, "用户取消了操作", Toast.LENGTH_LONG).show();
		}

		@Override
		public void onError(UiError e) {
			Toast.makeText(context, "获取用户信息失败", Toast.LENGTH_LONG).show();
		}

	}

	public void initOpenidAndToken(JSONObject jsonObject) {
		try {
			token = jsonObject.getString(Constants.PARAM_ACCESS_TOKEN);
			String expires = jsonObject.getString(Constants.PARAM_EXPIRES_IN);
			uid = jsonObject.getString(Constants.PARAM_OPEN_ID);
			// All three values must be non-empty before the session is stored and posted. A
			// missing key throws into the empty catch, so the login then stops silently.
			if (!TextUtils.isEmpty(token) && !TextUtils.isEmpty(expires)
					&& !TextUtils.isEmpty(uid)) {
				MainActivity.mTencent.setAccessToken(token, expires);
				MainActivity.mTencent.setOpenId(uid);
				doPostUserInfo();
			}
		} catch (Exception e) {
		}
	}

	/**
	 * Runs only with a valid session. It posts again only when the profile has "figureurl", taking
	 * the avatar from "figureurl_qq_2" and the nickname.
	 */
	private void updateUserInfo() {
		if (MainActivity.mTencent != null
				&& MainActivity.mTencent.isSessionValid()) {
			IUiListener listener = new IUiListener() {

				@Override
				public void onError(UiError e) {

				}

				@Override
				public void onComplete(final Object response) {
					JSONObject json = (JSONObject) response;
					if (json.has("figureurl")) {
						try {
							headerUrl = json.getString("figureurl_qq_2");
							userName = json.getString("nickname");
							doPostUserInfo();
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}

				}

				@Override
				public void onCancel() {

				}
			};
			mInfo = new UserInfo(context, MainActivity.mTencent.getQQToken());
			mInfo.getUserInfo(listener);

		}
	}

	private UserInfo mInfo;

}
