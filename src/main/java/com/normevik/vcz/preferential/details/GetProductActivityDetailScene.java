/*
 * Fetches one activity detail by id for SecKillDetailActivity. doKillScene sets the callback,
 * builds targetUrl from UrlFactory.GetUrl2 with "Activity" and the id, then queues the scene;
 * replies are modelled by a new ActivityDetailViewModels.
 */
package com.normevik.vcz.preferential.details;

import com.normevik.model.BaseJsonItem;
import com.normevik.network.NomalJsonSceneBase;
import com.normevik.network.OnSceneCallBack;
import com.normevik.network.ThreadPoolUtils;
import com.normevik.network.UrlFactory;

public class GetProductActivityDetailScene extends NomalJsonSceneBase {

	public static final String TAG = "GetActivityDetail";

	public GetProductActivityDetailScene() {}

	public void doKillScene(OnSceneCallBack callBack, String id) {
		SetCallBack(callBack);
		this.targetUrl = UrlFactory.GetUrl2("Activity",
				"id", "" + id);
		ThreadPoolUtils.execute(this);
	}

	@Override
	protected BaseJsonItem CreateJsonItems() {
		return new ActivityDetailViewModels();
	}

}
