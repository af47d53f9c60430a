/*
 * Requests one page of the job-application list on the thread pool and supplies a fresh
 * ApplyJobListDtos to parse the reply. doScene registers the callback and builds targetUrl before
 * handing this object to ThreadPoolUtils.
 */
package com.normevik.vcz.market;

import com.normevik.model.BaseJsonItem;
import com.normevik.network.NomalJsonSceneBase;
import com.normevik.network.OnSceneCallBack;
import com.normevik.network.ThreadPoolUtils;
import com.normevik.network.UrlFactory;

public class ApplyJobScene extends NomalJsonSceneBase {
	public static final String TAG = "ApplyJobScene";

	public void doScene(OnSceneCallBack callBack,int pageindex) {
		SetCallBack(callBack);
		String fun = "ApplyJob";
		// The page number goes as a name/value string pair, e.g. page 2 becomes "pageindex"="2".
		targetUrl = UrlFactory.GetUrl2(fun, "pageindex", pageindex + "");
		ThreadPoolUtils.execute(this);
	}

	@Override
	protected BaseJsonItem CreateJsonItems() {
		return new ApplyJobListDtos();
	}
}
