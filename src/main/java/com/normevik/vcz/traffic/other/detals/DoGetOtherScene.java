/*
 * Requests the details of a single entry. doScene sends its argument as the id parameter, and the
 * reply is parsed into this package's OtherInfos.
 */
package com.normevik.vcz.traffic.other.detals;

import com.normevik.model.BaseJsonItem;
import com.normevik.network.NomalJsonSceneBase;
import com.normevik.network.ThreadPoolUtils;
import com.normevik.network.UrlFactory;

public class DoGetOtherScene  extends NomalJsonSceneBase{
	public void doScene(String orderBy) {
		targetUrl = UrlFactory.GetUrl("data", "GetBusOtherDetail", "id",orderBy);
		ThreadPoolUtils.execute(this);
	}

	@Override
	protected BaseJsonItem CreateJsonItems() {
		return new OtherInfos();
	}
}
