/*
 * Upload callback that gets the response JSON on success, or a bare failure.
 */
package com.normevik.network;

import org.json.JSONObject;

public interface OnUploadCallBack {
 public void onSuccess(JSONObject obj);
 public void onFailure();
}
