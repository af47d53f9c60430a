/*
 * Requests one page of the user's coupon list, filtered by coupon type, on a pool thread and
 * passes the result to the caller's callback.
 */
package com.normevik.vcz.my.favorable;

import com.normevik.model.BaseJsonItem;
import com.normevik.network.NomalJsonSceneBase;
import com.normevik.network.OnSceneCallBack;
import com.normevik.network.ThreadPoolUtils;
import com.normevik.network.UrlFactory;

public class DoGetFavorableList extends NomalJsonSceneBase {

	@Override
	protected BaseJsonItem CreateJsonItems() {
		return new FavorableListItems();
	}

	public void doScene(OnSceneCallBack callBack,String page,String type,String userid) {
		this.SetCallBack(callBack);
		// The callback and URL are set before execute hands this same object to the pool. ""+page
		// turns a null page into the text null.
		targetUrl = UrlFactory.GetUrl("Data","GetMyCouponList",
				"pageindex",""+page,
				"type",type,
				"userid", userid);
		ThreadPoolUtils.execute(this);
	}

}
