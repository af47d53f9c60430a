package com.normevik.network;

import android.os.Handler;
import android.os.Looper;

import com.normevik.account.AccountManager;
import com.normevik.tools.Log;

import java.util.ArrayList;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpRequestBase;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;

/**
 * Runs one HTTP request for targetUrl on the pool thread. A 200 reply goes through doReceive and
 * then onSuccess; anything else gives onFailed with the HTTP status, or NetConnectError when the
 * request fails. With postToUi the result is delivered on the main thread.
 */
public abstract class NetSceneBase<T> implements Runnable {
	private static final String TAG = "NetSceneBase";
	/**
	 * Used for both the connect timeout and the read timeout, so a request can wait up to about a
	 * minute.
	 */
	private static final int TIMEOUT = 30 * 1000;

	protected String targetUrl;
	protected OnSceneCallBack callBack;
	private boolean postToUi;
	private boolean isPost;
	private boolean isEntity;
	private ArrayList<NameValuePair> pairs = new ArrayList<NameValuePair>();
	private boolean isJson;
	private String jsonBody;

	public NetSceneBase(boolean postToUi) {
		this.postToUi = postToUi;
	}

	public void SetCallBack(OnSceneCallBack callBack) {
		this.callBack = callBack;
	}

	public void SetPost(boolean isPost) {
		this.isPost = isPost;
	}

	/**
	 * Turns the form body on or off and drops the fields of an earlier request.
	 */
	public void SetEntity(boolean isEntity) {
		this.isEntity = isEntity;
		// Call this before SetEntity(String...), since it drops the fields already added.
		pairs.clear();
	}

	/**
	 * Adds form fields given as key, value, key, value ...
	 */
	public void SetEntity(String... keyValues) {
		// A trailing key with no value is skipped.
		for (int i = 0; i + 1 < keyValues.length; i += 2) {
			pairs.add(new BasicNameValuePair(keyValues[i], keyValues[i + 1]));
		}
	}

	public void SetJSONContentType() {
		isJson = true;
	}

	public void SetJSONStringBody(String body) {
		jsonBody = body;
	}

	/**
	 * Runs on the pool thread and only for a 200 reply.
	 */
	protected abstract T doReceive(HttpEntity entity);

	protected void onSuccess(T result) {
	}

	protected void onFailed(int httpRespondCode) {
	}

	@Override
	public void run() {
		int code;
		T result = null;
		HttpParams params = new BasicHttpParams();
		HttpConnectionParams.setConnectionTimeout(params, TIMEOUT);
		HttpConnectionParams.setSoTimeout(params, TIMEOUT);
		// A new client for each request, shut down when the run ends.
		DefaultHttpClient client = new DefaultHttpClient(params);
		try {
			HttpRequestBase request;
			if (isPost) {
				HttpPost post = new HttpPost(targetUrl);
				if (isEntity) {
					// A form body takes precedence over a JSON body; a GET never sends a body.
					post.setEntity(new UrlEncodedFormEntity(pairs, "UTF-8"));
				} else if (jsonBody != null) {
					post.setEntity(new StringEntity(jsonBody, "UTF-8"));
				}
				request = post;
			} else {
				request = new HttpGet(targetUrl);
			}
			// The JSON header is set even on a GET or a form POST.
			if (isJson) {
				request.setHeader("Content-Type", "application/json; charset=UTF-8");
			}
			// The user's token goes only to the app's own API, never to outside hosts.
			String token = AccountManager.getInstance().getToken();
			if (token.length() > 0 && targetUrl.startsWith(UrlFactory.rootUrl2)) {
				request.setHeader("Authorization", token);
			}
			HttpResponse response = client.execute(request);
			code = response.getStatusLine().getStatusCode();
			// Any other status is passed to onFailed unchanged.
			if (code == 200) {
				result = doReceive(response.getEntity());
			}
		} catch (Exception e) {
			Log.Exception(TAG, e);
			// This also catches exceptions thrown by doReceive, so they report NetConnectError as
			// well.
			code = NetConst.NetConnectError;
		}
		deliver(code, result);
		// Shut down only after delivery: a direct onSuccess may still read the reply stream.
		client.getConnectionManager().shutdown();
	}

	private void deliver(final int code, final T result) {
		Runnable task = new Runnable() {
			@Override
			public void run() {
				if (code == 200) {
					onSuccess(result);
				} else {
					onFailed(code);
				}
			}
		};
		if (postToUi) {
			// On this path the callback runs after the client is shut down, so doReceive must
			// already have read everything it needs from the entity.
			new Handler(Looper.getMainLooper()).post(task);
		} else {
			task.run();
		}
	}
}
