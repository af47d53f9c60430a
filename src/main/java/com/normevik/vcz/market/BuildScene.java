/*
 * Requests one page of building listings filtered by type on the thread pool, with a new
 * BuildListDtos parsing the reply. doScene sets the callback and targetUrl before executing.
 */
package com.normevik.vcz.market;

import com.normevik.model.BaseJsonItem;
import com.normevik.network.NomalJsonSceneBase;
import com.normevik.network.OnSceneCallBack;
import com.normevik.network.ThreadPoolUtils;
import com.normevik.network.UrlFactory;

public class BuildScene extends NomalJsonSceneBase {
	public static final String TAG = "BuildScene";

	public void doScene(OnSceneCallBack callBack,int pageindex,int type) {
		SetCallBack(callBack);
		String fun = "Build";
		// Both ints become string pairs, e.g. page 1 and type 3 give "pageindex"="1" and
		// "type"="3".
		targetUrl = UrlFactory.GetUrl2(fun, "pageindex", pageindex + "","type",type+"");
		ThreadPoolUtils.execute(this);
	}

	@Override
	protected BaseJsonItem CreateJsonItems() {
		return new BuildListDtos();
	}
}
