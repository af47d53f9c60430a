/*
 * Requests one page of the recruitment list on the thread pool, with a new RecruitListDtos parsing
 * the reply. doScene sets the callback and targetUrl before execute.
 */
package com.normevik.vcz.market;

import com.normevik.model.BaseJsonItem;
import com.normevik.network.NomalJsonSceneBase;
import com.normevik.network.OnSceneCallBack;
import com.normevik.network.ThreadPoolUtils;
import com.normevik.network.UrlFactory;
import com.normevik.tools.Log;

public class RecruitScene extends NomalJsonSceneBase {
	public static final String TAG = "RecruitScene";

	public void doScene(OnSceneCallBack callBack,int pageindex) {
		SetCallBack(callBack);
		String fun = "Recruit";
		targetUrl = UrlFactory.GetUrl2(fun, "pageindex", pageindex + "");
		ThreadPoolUtils.execute(this);
		// The URL is logged after queuing, so the request may already be running when this line
		// runs.
		Log.e(TAG, targetUrl);
	}

	@Override
	protected BaseJsonItem CreateJsonItems() {
		return new RecruitListDtos();
	}
}
