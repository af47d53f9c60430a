/*
 * Builds the recommended-merchant list request and runs it on the shared thread pool, with
 * HomeAd2Items created by CreateJsonItems to parse the reply. doScene sets the callback before
 * execute, so the callback is in place before the background task can finish.
 */
package com.normevik.vcz.home;

import com.normevik.model.BaseJsonItem;
import com.normevik.network.NomalJsonSceneBase;
import com.normevik.network.OnSceneCallBack;
import com.normevik.network.ThreadPoolUtils;
import com.normevik.network.UrlFactory;
import com.normevik.tools.Log;

public class HomeAd2Scene extends NomalJsonSceneBase {
	public void doScene(OnSceneCallBack callback) {
		SetCallBack(callback);
		// Asks for page 1 of the company list with isRecommend set to 1, type and communityId set
		// to 0, and an empty coordinate.
		targetUrl = UrlFactory.GetUrl2("company","pageIndex","1","type","0","isRecommend","1","communityId","0","coordinate","");//推荐商家列表
		ThreadPoolUtils.execute(this);
		Log.e("HomeAdScene", targetUrl);
		
	}
	

	@Override
	protected BaseJsonItem CreateJsonItems() {
		return new HomeAd2Items();
	}

}
