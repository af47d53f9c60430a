/*
 * Fetches one order's detail by id: doScene stores the callback, builds the Order URL with the id
 * parameter and queues the scene on the thread pool, and the reply is parsed into an
 * OrderDetailViewModels.
 */
package com.normevik.vcz.my;

import com.normevik.model.BaseJsonItem;
import com.normevik.network.NomalJsonSceneBase;
import com.normevik.network.OnSceneCallBack;
import com.normevik.network.ThreadPoolUtils;
import com.normevik.network.UrlFactory;

public class GetOrderDetailViewModels extends NomalJsonSceneBase
{

	public void doScene(OnSceneCallBack callBack, String id)
	{
		SetCallBack(callBack);
		targetUrl = UrlFactory.GetUrl2("Order", "id", id);
		ThreadPoolUtils.execute(this);
	}

	@Override
	protected BaseJsonItem CreateJsonItems()
	{
		return new OrderDetailViewModels();
	}

}
