/*
 * Builds one paged list request for "other" entries of a given type and runs it on the thread
 * pool, with each reply parsed into an OtherInfos.
 */
package com.normevik.vcz.traffic.other;

import com.normevik.model.BaseJsonItem;
import com.normevik.network.ThreadPoolUtils;
import com.normevik.network.UrlFactory;
import com.normevik.normallist.NormalListScene;

public class DoGetOtherScene extends NormalListScene {
	int type;
	
	public void setType(int type) {
		this.type = type;
	}
	
	@Override
	public void doScene(int pageIndex,String orderBy){
		// Both pageIndex and type go into the URL as strings, so call setType first, or the
		// request is sent with type 0.
		targetUrl = UrlFactory.GetUrl("data", "GetBusOther", "pageindex",
				"" + pageIndex, "type", ""+type);

		ThreadPoolUtils.execute(this);
	}
	@Override
	protected BaseJsonItem CreateJsonItems() {
		return new OtherInfos();
	}
}
