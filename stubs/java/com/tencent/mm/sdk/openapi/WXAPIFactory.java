// Stand-in for the WeChat SDK's API factory: requests are answered by starting the app's WXEntryActivity.
package com.tencent.mm.sdk.openapi;

import android.content.Context;
import android.content.Intent;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelmsg.SendAuth;

public final class WXAPIFactory {
	private static final String TRANSACTION = "stub_wx_transaction", STATE = "stub_wx_state", CODE = "stub_wx_code";

	/**
	 * appId and checkSignature go unused here, unlike in the SDK.
	 */
	public static IWXAPI createWXAPI(final Context context, String appId, boolean checkSignature) {
		return new IWXAPI() {
			public boolean registerApp(String appId) {
				return true;
			}

			public boolean sendReq(BaseReq req) {
				Intent intent = new Intent().setClassName(context, context.getPackageName() + ".wxapi.WXEntryActivity");
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				intent.putExtra(TRANSACTION, req.transaction);
				if (req instanceof SendAuth.Req) {
					intent.putExtra(STATE, ((SendAuth.Req) req).state);
					intent.putExtra(CODE, System.getProperty("stub.wx.code", "stubwxcode"));
				}
				context.getApplicationContext().startActivity(intent);
				return true;
			}

			public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
				if (!intent.hasExtra(TRANSACTION))
					return false;
				BaseResp resp;
				if (intent.hasExtra(CODE)) {
					SendAuth.Resp auth = new SendAuth.Resp();
					auth.state = intent.getStringExtra(STATE);
					auth.code = intent.getStringExtra(CODE);
					resp = auth;
				} else {
					// Other requests answer with a bare response, where the SDK gives
					// SendMessageToWX.Resp for shares.
					resp = new BaseResp() {
					};
				}
				resp.errCode = BaseResp.ErrCode.ERR_OK;
				resp.transaction = intent.getStringExtra(TRANSACTION);
				handler.onResp(resp);
				return true;
			}
		};
	}
}
