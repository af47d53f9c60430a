/*
 * Requests a page of VIP card data on the thread pool and has it parsed into MyCardItems.
 */
package com.normevik.vcz.preferential;

import com.normevik.model.BaseJsonItem;
import com.normevik.model.MyCardItems;
import com.normevik.network.NomalJsonSceneBase;
import com.normevik.network.OnSceneCallBack;
import com.normevik.network.ThreadPoolUtils;
import com.normevik.network.UrlFactory;

public class DoCardScenes extends NomalJsonSceneBase {

	public void doScene(OnSceneCallBack callBack, int pageindex) {
		// The callback and URL are set before execute hands this scene to the pool, so they are in
		// place when it runs.
		SetCallBack(callBack);
		targetUrl = UrlFactory.GetUrl2("VIPCard", "pageIndex", ""
				+ pageindex);
		ThreadPoolUtils.execute(this);
	}
	@Override
	protected BaseJsonItem CreateJsonItems() {
		return new  MyCardItems();
	}

}
