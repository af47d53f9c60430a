/*
 * Requests advertisements of one type. doScene registers the callback, builds the "Advertisement"
 * URL with a type parameter and queues the scene on the thread pool. The reply is parsed by the
 * AdveritisementInfos that CreateJsonItems returns.
 */
package com.normevik.vcz.shopping;

import com.normevik.model.BaseJsonItem;
import com.normevik.network.NomalJsonSceneBase;
import com.normevik.network.OnSceneCallBack;
import com.normevik.network.ThreadPoolUtils;
import com.normevik.network.UrlFactory;

public class DoGetAdvertisementScene extends NomalJsonSceneBase{

	public void doScene(OnSceneCallBack callBack, final String type){  
        // The callback and targetUrl are set before execute hands the scene to the pool.
        SetCallBack(callBack);
        targetUrl = UrlFactory.GetUrl2("Advertisement","type",type);
        ThreadPoolUtils.execute(this);
    }
	
	@Override
	protected BaseJsonItem CreateJsonItems() {
		return new AdveritisementInfos();
	}
}
