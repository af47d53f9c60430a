/*
 * Requests one posting's detail. doScene registers the callback, builds targetUrl from the id and
 * queues the scene on the thread pool, and CreateJsonItems supplies the RecruitDetailDtos that
 * parses the response.
 */
package com.normevik.vcz.market.detail;

import com.normevik.model.BaseJsonItem;
import com.normevik.network.NomalJsonSceneBase;
import com.normevik.network.OnSceneCallBack;
import com.normevik.network.ThreadPoolUtils;
import com.normevik.network.UrlFactory;
import com.normevik.tools.Log;

public class RecruitDetailScene extends NomalJsonSceneBase {
	public static final String TAG = "RecruitDetailScene";

	public RecruitDetailScene() {
	}

	public void doScene(OnSceneCallBack sceneCallBack, String id) {
		SetCallBack(sceneCallBack);
		// For id "42" the path passed is "Recruit/42"; a null id yields "Recruit/null".
		this.targetUrl = UrlFactory.GetUrl2("Recruit/"+id);
		ThreadPoolUtils.execute(this);
		Log.e(TAG, targetUrl);
	}

	@Override
	protected BaseJsonItem CreateJsonItems() {
		return new RecruitDetailDtos();
	}

}
