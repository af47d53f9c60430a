/*
 * Requests one page of second-hand listings filtered by type on the thread pool, with a new
 * SecondhandListDtos parsing the reply. doScene sets the callback and targetUrl before queuing.
 */
package com.normevik.vcz.market;

import com.normevik.model.BaseJsonItem;
import com.normevik.network.NomalJsonSceneBase;
import com.normevik.network.OnSceneCallBack;
import com.normevik.network.ThreadPoolUtils;
import com.normevik.network.UrlFactory;
import com.normevik.tools.Log;

public class SecondhandScene extends NomalJsonSceneBase {
	public static final String TAG = "Secondhand";

	public void doScene(OnSceneCallBack callBack,int pageindex,int type) {
		SetCallBack(callBack);
		String fun = "Secondhand";
		// Both ints are sent as string pairs, e.g. page 2 and type 5 give "pageindex"="2" and
		// "type"="5".
		targetUrl = UrlFactory.GetUrl2(fun, "pageindex", pageindex + "","type",type+"");
		ThreadPoolUtils.execute(this);
		// Logged after queuing, so the request may already be under way.
		Log.e(TAG, targetUrl);
	}

	@Override
	protected BaseJsonItem CreateJsonItems() {
		return new SecondhandListDtos();
	}
}
