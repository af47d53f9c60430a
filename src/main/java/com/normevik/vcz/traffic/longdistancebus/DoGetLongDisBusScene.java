/*
 * Builds the request URL for one page of the long-distance bus list, runs this scene on the shared
 * thread pool, and parses the reply into a BusInfos.
 */
package com.normevik.vcz.traffic.longdistancebus;

import com.normevik.model.BaseJsonItem;
import com.normevik.network.ThreadPoolUtils;
import com.normevik.network.UrlFactory;
import com.normevik.normallist.NormalListScene;
import com.normevik.vcz.traffic.bus.BusInfos;

public class DoGetLongDisBusScene extends NormalListScene {

	@Override
	public void doScene(int pageindex, String condition) {
		// Sets targetUrl before the scene is handed to the pool, so the queued run uses this
		// page's URL.
		targetUrl = UrlFactory.GetUrl2("Transport", "type", "18", "pageindex", pageindex + "");
		ThreadPoolUtils.execute(this);
	}

	@Override
	protected BaseJsonItem CreateJsonItems() {
		return new BusInfos();
	}
}
