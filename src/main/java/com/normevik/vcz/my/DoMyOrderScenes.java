/*
 * Queues a paged "Order/Mine" request through GetUrl2, filtered by a status string, with
 * MyOrderItems as the reply model.
 */
package com.normevik.vcz.my;

import com.normevik.model.BaseJsonItem;
import com.normevik.model.MyOrderItems;
import com.normevik.network.NomalJsonSceneBase;
import com.normevik.network.OnSceneCallBack;
import com.normevik.network.ThreadPoolUtils;
import com.normevik.network.UrlFactory;

public class DoMyOrderScenes extends NomalJsonSceneBase{

	public void doScene(OnSceneCallBack callBack, int page,String status)
	{
		SetCallBack(callBack);
		// No user id is passed; status goes in as given, while page is turned into text, so page 2
		// becomes "2".
		targetUrl = UrlFactory.GetUrl2("Order/Mine", "pageIndex", page+"", "status", status);
		ThreadPoolUtils.execute(this);
	}
	
	@Override
	protected BaseJsonItem CreateJsonItems() {
		return new MyOrderItems();
	}
}
