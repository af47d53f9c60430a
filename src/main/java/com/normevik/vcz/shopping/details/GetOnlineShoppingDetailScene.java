/*
 * Requests one store's details: doScene stores the callback, builds the URL for resource
 * OnlineShop with the given id and runs itself on the thread pool; CreateJsonItems supplies an
 * OnlineShoppingDetailInfos.
 */
package com.normevik.vcz.shopping.details;

import com.normevik.model.BaseJsonItem;
import com.normevik.network.NomalJsonSceneBase;
import com.normevik.network.OnSceneCallBack;
import com.normevik.network.ThreadPoolUtils;
import com.normevik.network.UrlFactory;

public class GetOnlineShoppingDetailScene extends NomalJsonSceneBase
{
	public void doScene(OnSceneCallBack cb,String id)
	{
		this.SetCallBack(cb);
		this.targetUrl = UrlFactory.GetUrl2("OnlineShop", "id",id);
		ThreadPoolUtils.execute(this);
	}

	@Override
	protected BaseJsonItem CreateJsonItems()
	{
		return new OnlineShoppingDetailInfos();
	}

}
