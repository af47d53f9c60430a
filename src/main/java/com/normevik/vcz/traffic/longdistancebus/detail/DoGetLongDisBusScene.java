package com.normevik.vcz.traffic.longdistancebus.detail;

import com.normevik.model.BaseJsonItem;
import com.normevik.network.NomalJsonSceneBase;
import com.normevik.network.ThreadPoolUtils;
import com.normevik.network.UrlFactory;
import com.normevik.vcz.traffic.bus.details.BusInfos;

/**
 * Requests one long-distance bus record by id on the thread pool and parses the reply into a
 * details BusInfos.
 */
public class DoGetLongDisBusScene extends NomalJsonSceneBase {

	public void doScene(String id) {
		targetUrl = UrlFactory.GetUrl2("Transport", "id", id);
		ThreadPoolUtils.execute(this);
	}

	@Override
	protected BaseJsonItem CreateJsonItems() {
		return new BusInfos();
	}
}
