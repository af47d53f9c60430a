/*
 * Requests splash posters of one type. doScene builds an Advertisement URL through
 * UrlFactory.GetUrl2, passes the scene to ThreadPoolUtils.execute and then logs the URL.
 * GetSplashPosterItems is the reply model.
 */
package com.normevik.logic;

import com.normevik.model.BaseJsonItem;
import com.normevik.model.GetSplashPosterItems;
import com.normevik.network.NomalJsonSceneBase;
import com.normevik.network.OnSceneCallBack;
import com.normevik.network.ThreadPoolUtils;
import com.normevik.network.UrlFactory;
import com.normevik.tools.Log;

public class GetSplashPosterScene extends NomalJsonSceneBase{
	public final static String TAG="GetSplashPosterScene";
	public GetSplashPosterScene() {
		
	}
	public void doScene(OnSceneCallBack callBack, String type) {
		SetCallBack(callBack);	
		targetUrl=UrlFactory.GetUrl2("Advertisement", "Type",type);
		ThreadPoolUtils.execute(this);	
		// The URL is logged after execute, so the log shows exactly the URL the scene was given.
		Log.e(TAG, targetUrl);
	}
	@Override
	protected BaseJsonItem CreateJsonItems() {
		return new GetSplashPosterItems();
	}

}
