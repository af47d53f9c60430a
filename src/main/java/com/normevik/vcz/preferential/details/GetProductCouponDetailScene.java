/*
 * Fetches one coupon detail by id the same way, with "Coupon" as the GetUrl2 target and a new
 * CouponDetailViewModels as the reply model, and also prints the built URL. ContentActivity2 uses
 * it for pagerIndex 0 and for any unmatched index.
 */
package com.normevik.vcz.preferential.details;

import com.normevik.model.BaseJsonItem;
import com.normevik.network.NomalJsonSceneBase;
import com.normevik.network.OnSceneCallBack;
import com.normevik.network.ThreadPoolUtils;
import com.normevik.network.UrlFactory;

public class GetProductCouponDetailScene extends NomalJsonSceneBase {

	public static final String TAG = "GetCouponDetail";

	public GetProductCouponDetailScene() {}

	public void doCouponScene(OnSceneCallBack callBack, String id) {
		SetCallBack(callBack);
		this.targetUrl = UrlFactory.GetUrl2("Coupon",
				"id", "" + id);
		System.out.println(targetUrl);
		ThreadPoolUtils.execute(this);
	}

	@Override
	protected BaseJsonItem CreateJsonItems() {
		return new CouponDetailViewModels();
	}

}
