/*
 * Requests one community activity: doScene stores the callback, builds the Community/Activity URL
 * with an id parameter and queues the scene on ThreadPoolUtils, and CreateJsonItems gives the base
 * class a new CommunityActivityDetailViewModels.
 */
package com.normevik.vcz.community;

import com.normevik.model.BaseJsonItem;
import com.normevik.network.NomalJsonSceneBase;
import com.normevik.network.OnSceneCallBack;
import com.normevik.network.ThreadPoolUtils;
import com.normevik.network.UrlFactory;

public class GetCommunityActivityDetailViewModels extends NomalJsonSceneBase {
	public void doScene(OnSceneCallBack callBack,String id) {
		SetCallBack(callBack);
		targetUrl=UrlFactory.GetUrl2("Community/Activity", "id", id);
		ThreadPoolUtils.execute(this);
	}

	@Override
	protected BaseJsonItem CreateJsonItems() {
		return new CommunityActivityDetailViewModels();
	}
}
