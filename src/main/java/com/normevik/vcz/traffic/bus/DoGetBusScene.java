/*
 * Fetches one page of bus lines. doScene builds a "Transport" URL with type 16 and the page
 * number, then hands the scene to the thread pool. Each response is parsed into a new BusInfos.
 */
package com.normevik.vcz.traffic.bus;

import com.normevik.model.BaseJsonItem;
import com.normevik.network.ThreadPoolUtils;
import com.normevik.network.UrlFactory;
import com.normevik.normallist.NormalListScene;

public class DoGetBusScene extends NormalListScene {

	@Override
	public void doScene(int pageindex,String id) {
		targetUrl=UrlFactory.GetUrl2("Transport","type","16","pageindex",pageindex+"");
		ThreadPoolUtils.execute(this);
	}

	@Override
	protected BaseJsonItem CreateJsonItems() {
		return new BusInfos();
	}

}
