/*
 * Loads the detail of one second-market listing. doBuyScene stores the callback, builds the
 * GetSaleDetail URL for the given id and runs the scene on the thread pool. The response JSON is
 * parsed into a fresh SecondMarketItems.
 */
package com.normevik.vcz.market.secondmarker;

import com.normevik.model.BaseJsonItem;
import com.normevik.network.NomalJsonSceneBase;
import com.normevik.network.OnSceneCallBack;
import com.normevik.network.ThreadPoolUtils;
import com.normevik.network.UrlFactory;

public class DoSecondMarketScenes extends NomalJsonSceneBase {

	@Override
	protected BaseJsonItem CreateJsonItems() {
		return new SecondMarketItems();
	}

	public void doBuyScene(OnSceneCallBack callBack, String id) {
		SetCallBack(callBack);
		// The id is passed as given; a null id from the caller's intent reaches UrlFactory
		// unchanged.
		this.targetUrl = UrlFactory.GetUrl("Data", "GetSaleDetail", "id", id);
		ThreadPoolUtils.execute(this);
	}

}
