/*
 * Requests deletion of an order for a user and parses the reply with OrderDeleteItems.
 */
package com.normevik.vcz.my;

import com.normevik.model.BaseJsonItem;
import com.normevik.model.OrderDeleteItems;
import com.normevik.network.NomalJsonSceneBase;
import com.normevik.network.OnSceneCallBack;
import com.normevik.network.ThreadPoolUtils;
import com.normevik.network.UrlFactory;

/**
 * 删除订单
 * 
 */
public class DoDeleteOrderScenes extends NomalJsonSceneBase {

	@Override
	protected BaseJsonItem CreateJsonItems() {
		return new OrderDeleteItems();
	}

	public void doScene(OnSceneCallBack callback, String orderid, String userid) {

		this.SetCallBack(callback);
		// Parameter order here is orderid then userid, the reverse of most scenes; "" + turns a
		// null argument into "null".
		this.targetUrl = UrlFactory.GetUrl("Data", "OrdersDelete", "orderid", "" + orderid, "userid", "" + userid);

		ThreadPoolUtils.execute(this);
	}

}
