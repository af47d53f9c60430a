/*
 * Works like DoGetCouponScene but sends the Data/AddSeckill request, with the second value as
 * "disid" and a new SeckillItems as the reply model. A null argument is sent as the text "null".
 */
package com.normevik.vcz.preferential.details;

import com.normevik.model.BaseJsonItem;
import com.normevik.model.SeckillItems;
import com.normevik.network.NomalJsonSceneBase;
import com.normevik.network.OnSceneCallBack;
import com.normevik.network.ThreadPoolUtils;
import com.normevik.network.UrlFactory;

public class DoSeckillScenes extends NomalJsonSceneBase {
	public void doScenes(OnSceneCallBack callBack, String userid, String disid) {
		SetCallBack(callBack);
		this.targetUrl = UrlFactory.GetUrl("Data", "AddSeckill",
				"userid",""+userid,"disid",""+disid);
		ThreadPoolUtils.execute(this);
	}


	@Override
	protected BaseJsonItem CreateJsonItems() {
		return new SeckillItems();
	}

}
