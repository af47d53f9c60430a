/*
 * Builds the portal index request and runs it on the shared thread pool, parsing the reply with
 * HomeAdItems from CreateJsonItems. HomeView uses this scene to fill the ad carousel.
 */
package com.normevik.vcz.home;

import com.normevik.model.BaseJsonItem;
import com.normevik.network.NomalJsonSceneBase;
import com.normevik.network.OnSceneCallBack;
import com.normevik.network.ThreadPoolUtils;
import com.normevik.network.UrlFactory;
import com.normevik.tools.Log;

public class HomeAdScene extends NomalJsonSceneBase {
	public final static String TAG="HomeAdScene";
	public void doScene(OnSceneCallBack callback) {
		SetCallBack(callback);
		// The portal index path has no query parameters, unlike the merchant list request.
		targetUrl = UrlFactory.GetUrl2("Portal/Index");
		ThreadPoolUtils.execute(this);
		Log.e("HomeAdScene", targetUrl);
	}
	

	@Override
	protected BaseJsonItem CreateJsonItems() {
		return new HomeAdItems();
	}

}
