/*
 * Sends the Data/AddCoupon request for a user id and coupon id on the thread pool. The callback
 * and targetUrl are set before execute, so the queued scene sees both; the reply model is a new
 * GetCouPonItems.
 */
package com.normevik.vcz.preferential.details;

import com.normevik.model.BaseJsonItem;
import com.normevik.network.NomalJsonSceneBase;
import com.normevik.network.OnSceneCallBack;
import com.normevik.network.ThreadPoolUtils;
import com.normevik.network.UrlFactory;

public class DoGetCouponScene extends NomalJsonSceneBase {
		public void doScenes(OnSceneCallBack callBack, String userid, String disid) {
			SetCallBack(callBack);
			this.targetUrl = UrlFactory.GetUrl("Data", "AddCoupon",
					"userid",""+userid,"id",""+disid);
			ThreadPoolUtils.execute(this);
		}

		@Override
		protected BaseJsonItem CreateJsonItems() {
			return new GetCouPonItems();
		}
	}
