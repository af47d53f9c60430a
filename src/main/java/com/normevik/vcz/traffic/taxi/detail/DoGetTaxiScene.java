/*
 * Fetches one taxi's detail by id through GetTaxiDetail on the pool thread and parses it with the
 * detail-package TaxiInfos into a single item.
 */
package com.normevik.vcz.traffic.taxi.detail;

import com.normevik.model.BaseJsonItem;
import com.normevik.network.NomalJsonSceneBase;
import com.normevik.network.ThreadPoolUtils;
import com.normevik.network.UrlFactory;

public class DoGetTaxiScene extends NomalJsonSceneBase{
	public void doScene( String id) {
		targetUrl =  UrlFactory.GetUrl("data", "GetTaxiDetail", "id", id);
		ThreadPoolUtils.execute(this);
	}

	@Override
	protected BaseJsonItem CreateJsonItems() {
		 return new TaxiInfos();
	}

}
