/*
 * Requests shop categories: doScene builds the "OnlineShop/Types" URL with a cld parameter, queues
 * the scene on the thread pool, and the reply is parsed into OnlineShopTypeInfos.
 */
package com.normevik.vcz.shopping;

import com.normevik.model.BaseJsonItem;
import com.normevik.network.NomalJsonSceneBase;
import com.normevik.network.OnSceneCallBack;
import com.normevik.network.ThreadPoolUtils;
import com.normevik.network.UrlFactory;

public class DoGetOnlineShopTypesScene extends NomalJsonSceneBase {
	public void doScene(OnSceneCallBack callBack, String cld) {
		SetCallBack(callBack);
		targetUrl= UrlFactory.GetUrl2("OnlineShop/Types","cld",cld);
		ThreadPoolUtils.execute(this);
	}

	@Override
	protected BaseJsonItem CreateJsonItems() {
		return new OnlineShopTypeInfos();
	}
}
