/*
 * Requests a Category listing by id: doGet2LevelMenuById stores the callback, passes the id as the
 * cid parameter, queues the scene on ThreadPoolUtils, and CreateJsonItems returns a new
 * EntertainmentItems2.
 */
package com.normevik.vcz.entertainment;

import com.normevik.model.BaseJsonItem;
import com.normevik.network.NomalJsonSceneBase;
import com.normevik.network.OnSceneCallBack;
import com.normevik.network.ThreadPoolUtils;
import com.normevik.network.UrlFactory;

public class DoEntertainmenListScenes2 extends NomalJsonSceneBase {
	public void doGet2LevelMenuById(OnSceneCallBack callBack, String id) {
		SetCallBack(callBack);
		targetUrl=UrlFactory.GetUrl2("Category","cid", id);
		ThreadPoolUtils.execute(this);
	}

	@Override
	protected BaseJsonItem CreateJsonItems() {
		return new EntertainmentItems2();
	}
}
