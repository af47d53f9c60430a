package com.normevik.network;

import com.normevik.model.BaseJsonItem;
import com.normevik.tools.Log;

import org.apache.http.HttpEntity;
import org.apache.http.util.EntityUtils;
import org.json.JSONObject;

/**
 * Parses the reply with the item from CreateJsonItems. On the main thread the callback gets
 * OnSuccess(item) for status 1, OnFailed(status, info) for any other status, and OnFailed(-1) for
 * a reply that cannot be parsed or OnFailed(-2) for a network failure.
 */
public abstract class NomalJsonSceneBase extends NetSceneBase<JSONObject> {
	private static final String TAG = "NomalJsonSceneBase";

	public NomalJsonSceneBase() {
		// Always delivers results on the main thread.
		super(true);
	}

	protected abstract BaseJsonItem CreateJsonItems();

	@Override
	protected JSONObject doReceive(HttpEntity entity) {
		try {
			String text = EntityUtils.toString(entity, "UTF-8").trim();
			// The JSON parser rejects a leading byte-order mark, so it is removed after trimming.
			if (text.startsWith("\uFEFF")) {
				text = text.substring(1);
			}
			return new JSONObject(text);
		} catch (Exception e) {
			Log.Exception(TAG, e);
			// A null result is turned into JsonParaseError by onSuccess.
			return null;
		}
	}

	@Override
	protected void onSuccess(JSONObject result) {
		if (callBack == null) {
			return;
		}
		if (result == null) {
			callBack.OnFailed(NetConst.JsonParaseError, "", this);
			return;
		}
		// A new item is built for each reply.
		BaseJsonItem item = CreateJsonItems();
		if (!item.CreateFromJson(result)) {
			callBack.OnFailed(NetConst.JsonParaseError, item.info, this);
		} else if (item.status != 1) {
			callBack.OnFailed(item.status, item.info, this);
		} else {
			callBack.OnSuccess(item, this);
		}
	}

	@Override
	protected void onFailed(int httpRespondCode) {
		if (callBack != null) {
			// Every non-200 HTTP status is reported as NetConnectError, the same as a failed
			// connection; the status code is dropped.
			callBack.OnFailed(NetConst.NetConnectError, "", this);
		}
	}
}
