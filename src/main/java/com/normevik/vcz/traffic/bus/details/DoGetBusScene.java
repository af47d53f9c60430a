/*
 * Requests the details of one bus line. doScene builds a "Transport" URL keyed by the given id,
 * then hands the scene to the thread pool. Each response is parsed into a new details.BusInfos.
 */
package com.normevik.vcz.traffic.bus.details;

import com.normevik.model.BaseJsonItem;
import com.normevik.network.NomalJsonSceneBase;
import com.normevik.network.ThreadPoolUtils;
import com.normevik.network.UrlFactory;

public class DoGetBusScene extends NomalJsonSceneBase {
	public void doScene(String id){
		targetUrl = UrlFactory.GetUrl2("Transport","id",id);

		ThreadPoolUtils.execute(this);
	}
	@Override
	protected BaseJsonItem CreateJsonItems() {
		return new BusInfos();
	}
}
