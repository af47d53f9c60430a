/*
 * Requests one page of community activities: doScene builds the same Community/Activity path as
 * the detail request but with a pageIndex parameter, queues the scene on ThreadPoolUtils, and
 * CreateJsonItems returns a new CommunityActivityListViewModels.
 */
package com.normevik.vcz.community;

import com.normevik.model.BaseJsonItem;
import com.normevik.network.NomalJsonSceneBase;
import com.normevik.network.OnSceneCallBack;
import com.normevik.network.ThreadPoolUtils;
import com.normevik.network.UrlFactory;

public class GetCommunityActivityListViewModels extends NomalJsonSceneBase {
	
	public void doScene(OnSceneCallBack callBack,String pageIndex) {
		SetCallBack(callBack);
		targetUrl=UrlFactory.GetUrl2("Community/Activity", "pageIndex", pageIndex);
		ThreadPoolUtils.execute(this);
	}




	@Override
	protected BaseJsonItem CreateJsonItems() {
		return new CommunityActivityListViewModels();
	}
}
