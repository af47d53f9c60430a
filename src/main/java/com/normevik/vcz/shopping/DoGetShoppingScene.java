/*
 * Fetches one page of shops from "OnlineShop". Page index, type, recommendation flag, community id
 * and coordinate are passed as query parameters, and the scene runs on the thread pool with the
 * reply parsed into ShoppingInfos.
 */
package com.normevik.vcz.shopping;

import com.normevik.model.BaseJsonItem;
import com.normevik.network.NomalJsonSceneBase;
import com.normevik.network.OnSceneCallBack;
import com.normevik.network.ThreadPoolUtils;
import com.normevik.network.UrlFactory;

public class DoGetShoppingScene extends NomalJsonSceneBase {
	
	/**
	 * All arguments are strings placed into the URL in the order given, each after its parameter
	 * name.
	 */
	public void doScene(OnSceneCallBack callBack,String pageIndex,String type,String isRecommand,String communityId,String coordinate ) {
		SetCallBack(callBack);
		targetUrl= UrlFactory.GetUrl2("OnlineShop","pageIndex",pageIndex,"type",type,"isRecommand",isRecommand,"communityId",communityId,"coordinate",coordinate);
		ThreadPoolUtils.execute(this);
	}

	@Override
	protected BaseJsonItem CreateJsonItems() {
		return new ShoppingInfos();
	}
}
