/*
 * Requests one page of a store's products: doScene stores the callback, builds the Product URL
 * from companyId, pageIndex and isRecommend, all passed as strings, and runs itself on the thread
 * pool; CreateJsonItems supplies an OnlineShoppingDetailProductListInfos.
 */
package com.normevik.vcz.shopping.details;

import com.normevik.model.BaseJsonItem;
import com.normevik.network.NomalJsonSceneBase;
import com.normevik.network.OnSceneCallBack;
import com.normevik.network.ThreadPoolUtils;
import com.normevik.network.UrlFactory;

public class GetOnlineShoppingStoreProductScene extends NomalJsonSceneBase
{
	public void doScene(OnSceneCallBack cb,String companyId,String pageIndex,String isRecommend)
	{
		this.SetCallBack(cb);
		this.targetUrl = UrlFactory.GetUrl2("Product", "companyId", companyId,"pageIndex",pageIndex,"isRecommend",isRecommend);
		ThreadPoolUtils.execute(this);
	}

	@Override
	protected BaseJsonItem CreateJsonItems()
	{
		return new OnlineShoppingDetailProductListInfos();
	}

}
