/*
 * Requests one page of the taxi list (transport type "17") on the pool thread and parses the reply
 * as BusInfos, the bus list model.
 */
package com.normevik.vcz.traffic.taxi;

import com.normevik.model.BaseJsonItem;
import com.normevik.network.ThreadPoolUtils;
import com.normevik.network.UrlFactory;
import com.normevik.normallist.NormalListScene;
import com.normevik.vcz.traffic.bus.BusInfos;

public class DoGetTaxiScene extends NormalListScene{
	@Override
	public void doScene(int page, String keyWord) {
		targetUrl = UrlFactory.GetUrl2("Transport", "type", "17", "pageindex", page + "");
		ThreadPoolUtils.execute(this);
	}

	@Override
	protected BaseJsonItem CreateJsonItems() {
		 return new BusInfos();
	}

}
