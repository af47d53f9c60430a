/*
 * Requests the current user's coupons one page at a time: doScene stores the callback, builds the
 * Coupon/Mine URL with the page index and queues the scene on the thread pool, and CreateJsonItems
 * supplies the object the reply is parsed into.
 */
package com.normevik.vcz.my;

import com.normevik.model.BaseJsonItem;
import com.normevik.network.NomalJsonSceneBase;
import com.normevik.network.OnSceneCallBack;
import com.normevik.network.ThreadPoolUtils;
import com.normevik.network.UrlFactory;

public class GetCouponListMineViewModels extends NomalJsonSceneBase
{

	public void doScene(OnSceneCallBack callback, String pageIndex)
	{
		this.SetCallBack(callback);
		targetUrl = UrlFactory.GetUrl2("Coupon/Mine", "pageIndex",
				pageIndex);
		ThreadPoolUtils.execute(this);

	}

	@Override
	protected BaseJsonItem CreateJsonItems()
	{
		return new CouponListMineViewModels();
	}

}
