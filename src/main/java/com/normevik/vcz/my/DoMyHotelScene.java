/*
 * Queues a paged "GetFavHotel" request for a user and supplies MyfavoriteHotelItems as the model
 * for its reply.
 */
package com.normevik.vcz.my;

import com.normevik.model.BaseJsonItem;
import com.normevik.model.MyfavoriteHotelItems;
import com.normevik.network.NomalJsonSceneBase;
import com.normevik.network.OnSceneCallBack;
import com.normevik.network.ThreadPoolUtils;
import com.normevik.network.UrlFactory;

public class DoMyHotelScene extends NomalJsonSceneBase{
	/**
	 * Unlike its sibling scenes this takes page before userid, so swapped arguments still compile
	 * but query the wrong user and page.
	 */
	public void doScene(OnSceneCallBack callBack,int page,int userid)
	{
		SetCallBack(callBack);
		targetUrl=UrlFactory.GetUrl("Data", "GetFavHotel","pageindex",""+page,"userid",""+userid);
		ThreadPoolUtils.execute(this);
	}
	@Override
	protected BaseJsonItem CreateJsonItems() {
		return new MyfavoriteHotelItems();
	}
}
