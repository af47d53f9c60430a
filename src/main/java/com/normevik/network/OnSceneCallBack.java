/*
 * Reports a scene's result object, or its error code and message.
 */
package com.normevik.network;

public interface OnSceneCallBack {
	public void OnSuccess(Object obj, NetSceneBase scene);
	public void OnFailed(int errCode, String strMsg, NetSceneBase scene);
}
