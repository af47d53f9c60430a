/*
 * Issues paged list requests for coupons or special-price activities on the thread pool, and each
 * response is parsed into ActivityListViewModels. The four methods differ only in the endpoint
 * name, Coupon or Activity, and in isRecommend, 0 or 1. communityId is always 0.
 */
package com.normevik.vcz.preferential;

import com.normevik.model.BaseJsonItem;
import com.normevik.network.NomalJsonSceneBase;
import com.normevik.network.OnSceneCallBack;
import com.normevik.network.ThreadPoolUtils;
import com.normevik.network.UrlFactory;

public class DoPreferentialScene extends NomalJsonSceneBase {

	/**
	 * @description 获取优惠_优惠券
	 */
	public void doScene(OnSceneCallBack callBack, int pageindex,int type) {
		SetCallBack(callBack);
		// The URL is built from name/value pairs; for pageindex 2 and type 5 they are PageIndex=2,
		// type=5, isRecommend=0, communityId=0.
		targetUrl = UrlFactory.GetUrl2("Coupon","PageIndex", ""
				+ pageindex, "type", ""+type, "isRecommend", "0",
				"communityId", "0");
		ThreadPoolUtils.execute(this);
	}
	
	/**
	 * @description 获取优惠_优惠券推荐
	 */
	public void doSceneRecommand(OnSceneCallBack callBack, int pageindex,int type) {
		SetCallBack(callBack);
		targetUrl = UrlFactory.GetUrl2("Coupon","PageIndex", ""
				+ pageindex, "type", ""+type, "isRecommend", "1",
				"communityId", "0");
		ThreadPoolUtils.execute(this);
	}
	
	/**
	 * @description 获取优惠_特价
	 */
	public void doKillerScene(OnSceneCallBack callBack, int pageindex,int type) {
		SetCallBack(callBack);
		targetUrl = UrlFactory.GetUrl2("Activity","PageIndex", ""
				+ pageindex, "type", ""+type, "isRecommend", "0",
				"communityId", "0");
		ThreadPoolUtils.execute(this);
	}
	
	/**
	 * @description 获取优惠_特价推荐
	 */
	public void doKillerSceneRecommand(OnSceneCallBack callBack, int pageindex,int type) {
		SetCallBack(callBack);
		targetUrl = UrlFactory.GetUrl2("Activity","PageIndex", ""
				+ pageindex, "type", ""+type, "isRecommend", "1",
				"communityId", "0");
		ThreadPoolUtils.execute(this);
	}

	/**
	 * Every request started from this class is parsed into the same type, whichever endpoint was
	 * called.
	 */
	@Override
	protected BaseJsonItem CreateJsonItems() {
		return new  ActivityListViewModels();
	}

}
