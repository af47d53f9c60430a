/*
 * Issues paged requests for special-price activities, plain or recommended, on the thread pool and
 * parses each response into ActivityListViewModels. The two methods build the same Activity URL
 * and differ only in isRecommend, 0 or 1. communityId is always 0.
 */
package com.normevik.vcz.preferential;

import com.normevik.model.BaseJsonItem;
import com.normevik.network.NomalJsonSceneBase;
import com.normevik.network.OnSceneCallBack;
import com.normevik.network.ThreadPoolUtils;
import com.normevik.network.UrlFactory;

public class GetKillScene extends NomalJsonSceneBase {

	/**
	 * @description 获取优惠_特价
	 */
	public void doKillerScene(OnSceneCallBack callBack, int pageindex,int type) {
		SetCallBack(callBack);
		// For pageindex 3 and type 1 the pairs are PageIndex=3, type=1, isRecommend=0,
		// communityId=0.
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
	
	@Override
	protected BaseJsonItem CreateJsonItems() {
		return new  ActivityListViewModels();
	}

}
