// Stand-in for the QQ Connect SDK's Tencent Weibo: every post succeeds.
package com.tencent.open.t;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.tencent.connect.auth.QQToken;
import com.tencent.tauth.IUiListener;

import org.json.JSONObject;

public class Weibo {
	public Weibo(Context context, QQToken token) {
	}

	/**
	 * Always reports success here, and nothing is posted.
	 */
	public void sendText(String content, final IUiListener listener) {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			public void run() {
				listener.onComplete(new JSONObject());
			}
		});
	}
}
