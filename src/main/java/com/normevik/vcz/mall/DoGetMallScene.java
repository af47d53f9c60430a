/*
 * List request for the online shop: it builds the page URL and parses each response into
 * MallInfos.
 */
package com.normevik.vcz.mall;

import com.normevik.model.BaseJsonItem;
import com.normevik.network.ThreadPoolUtils;
import com.normevik.network.UrlFactory;
import com.normevik.normallist.NormalListScene;

public class DoGetMallScene extends NormalListScene {

	@Override
	public void doScene(int pageindex, String coordinate) {
		// Only the page index varies; type, isRecommend and lid are always sent as "0".
		targetUrl = UrlFactory.GetUrl2("OnlineShop",
				"pageindex", "" + pageindex,
				"type", "0", "isRecommend", "0",
				"lid", "0");
		// Runs the scene on the shared thread pool, and the response is parsed into the object
		// from CreateJsonItems.
		ThreadPoolUtils.execute(this);
		
	}

	@Override
	protected BaseJsonItem CreateJsonItems() {
		return new MallInfos();
	}

}
