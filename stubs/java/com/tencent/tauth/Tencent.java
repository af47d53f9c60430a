// Stand-in for the QQ Connect SDK: login answers with a stand-in account set by system properties.
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.tencent.connect.auth.QQToken;
import com.tencent.connect.common.Constants;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

public class Tencent {
	private String accessToken, openId;

	public static Tencent createInstance(String appId, Context context) {
		return new Tencent();
	}

	public boolean isSessionValid() {
		return accessToken != null && openId != null;
	}

	public int login(Activity activity, String scope, IUiListener listener) {
		Map<String, String> values = new HashMap<String, String>();
		values.put(Constants.PARAM_OPEN_ID, System.getProperty("stub.qq.openid", "STUBQQOPENID0001"));
		values.put(Constants.PARAM_ACCESS_TOKEN, System.getProperty("stub.qq.token", "stubqqtoken"));
		values.put(Constants.PARAM_EXPIRES_IN, "7776000");
		complete(listener, new JSONObject(values));
		return 0;
	}

	public void logout(Context context) {
		accessToken = null;
		openId = null;
	}

	/**
	 * expiresIn is ignored, so the session never lapses, unlike in the SDK.
	 */
	public void setAccessToken(String token, String expiresIn) {
		accessToken = token;
	}

	public void setOpenId(String openId) {
		this.openId = openId;
	}

	public QQToken getQQToken() {
		return new QQToken(openId);
	}

	/**
	 * Nothing is shared; the listener just gets an empty success.
	 */
	public void shareToQzone(Activity activity, Bundle params, IUiListener listener) {
		complete(listener, new JSONObject());
	}

	/** Answers on the main thread, as the app's listeners show toasts. */
	private void complete(final IUiListener listener, final Object response) {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			public void run() {
				listener.onComplete(response);
			}
		});
	}
}
