/*
 * Requests one housing post by id. doScene registers the callback, builds the URL from "Build/"
 * followed by the id, and queues the scene on the shared thread pool. CreateJsonItems supplies a
 * new BuildDetailDtos to parse the reply.
 */
package com.normevik.vcz.market.detail;

import com.normevik.model.BaseJsonItem;
import com.normevik.network.NomalJsonSceneBase;
import com.normevik.network.OnSceneCallBack;
import com.normevik.network.ThreadPoolUtils;
import com.normevik.network.UrlFactory;

public class BuildDetailScene extends NomalJsonSceneBase {
	public static final String TAG = "BuildDetailScene";


	public void doScene(OnSceneCallBack callback, String id) {
		SetCallBack(callback);
		targetUrl = UrlFactory.GetUrl2("Build/" + id);
		ThreadPoolUtils.execute(this);
	}

	@Override
	protected BaseJsonItem CreateJsonItems() {
		return new BuildDetailDtos();
	}
}
