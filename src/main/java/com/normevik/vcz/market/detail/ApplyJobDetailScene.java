/*
 * Requests one job post by id. doScene registers the callback, builds the URL from "ApplyJob/"
 * followed by the id, and queues the scene on the shared thread pool. CreateJsonItems supplies a
 * new ApplyJobDetailDtos to parse the reply.
 */
package com.normevik.vcz.market.detail;

import com.normevik.model.BaseJsonItem;
import com.normevik.network.NomalJsonSceneBase;
import com.normevik.network.OnSceneCallBack;
import com.normevik.network.ThreadPoolUtils;
import com.normevik.network.UrlFactory;

public class ApplyJobDetailScene extends NomalJsonSceneBase {
	public static final String TAG = "ApplyJobDetailScene";


	public void doScene(OnSceneCallBack callback, String id) {
		SetCallBack(callback);
		targetUrl = UrlFactory.GetUrl2("ApplyJob/" + id);
		ThreadPoolUtils.execute(this);
	}

	@Override
	protected BaseJsonItem CreateJsonItems() {
		return new ApplyJobDetailDtos();
	}
}
