/*
 * Builds the coupon request URL for a page index and type, registers the callback, and queues the
 * scene on the thread pool; CreateJsonItems supplies CouponListViewModels to parse the reply. The
 * two entry points differ only in isRecommend, which is 0 for the plain list and 1 for recommended
 * coupons, and both send communityId 0.
 */
package com.normevik.vcz.preferential.coupons;

import com.normevik.model.BaseJsonItem;
import com.normevik.network.NomalJsonSceneBase;
import com.normevik.network.OnSceneCallBack;
import com.normevik.network.ThreadPoolUtils;
import com.normevik.network.UrlFactory;

public class GetCouponScene extends NomalJsonSceneBase {

	public void doScene(OnSceneCallBack callBack, int pageindex, int type) {
		SetCallBack(callBack);
		targetUrl = UrlFactory.GetUrl2("Coupon", "PageIndex", "" + pageindex,
				"type", "" + type, "isRecommend", "0", "communityId", "0");
		ThreadPoolUtils.execute(this);
	}

	public void doSceneRecommand(OnSceneCallBack callBack, int pageindex,
			int type) {
		SetCallBack(callBack);

		targetUrl = UrlFactory.GetUrl2("Coupon", "PageIndex", "" + pageindex,
				"type", "" + type, "isRecommend", "1", "communityId", "0");
		ThreadPoolUtils.execute(this);
	}

	@Override
	protected BaseJsonItem CreateJsonItems() {
		return new CouponListViewModels();
	}

}
