/*
 * Requests one page of Company entries: doGet2LevelListById sends the page, type and coordinate,
 * with isRecommend and communityId both fixed to "0". It queues the scene on ThreadPoolUtils, and
 * CreateJsonItems returns a new EntertainmentInfos.
 */
package com.normevik.vcz.entertainment;

import com.normevik.model.BaseJsonItem;
import com.normevik.network.NomalJsonSceneBase;
import com.normevik.network.OnSceneCallBack;
import com.normevik.network.ThreadPoolUtils;
import com.normevik.network.UrlFactory;

public class DoEntertainmenListScenes3 extends NomalJsonSceneBase {
	public void doGet2LevelListById(OnSceneCallBack callBack, int page, String type, String coordinate) {
		SetCallBack(callBack);
		targetUrl=UrlFactory.GetUrl2("Company","pageIndex", ""+page,"type",type,"isRecommend","0","communityId","0","coordinate",coordinate);
		ThreadPoolUtils.execute(this);
	}

	@Override
	protected BaseJsonItem CreateJsonItems() {
		return new EntertainmentInfos();
	}
}
