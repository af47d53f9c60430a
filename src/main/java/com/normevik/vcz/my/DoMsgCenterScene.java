/*
 * Fetches one page of notifications from "System/Notification" and parses them with
 * VchMessageInfos.
 */
package com.normevik.vcz.my;

import com.normevik.model.BaseJsonItem;
import com.normevik.network.NomalJsonSceneBase;
import com.normevik.network.OnSceneCallBack;
import com.normevik.network.ThreadPoolUtils;
import com.normevik.network.UrlFactory;

/**
 * 
 * 进行消息的获取
 * 
 */
public class DoMsgCenterScene extends NomalJsonSceneBase {

	@Override
	protected BaseJsonItem CreateJsonItems() {
		return new VchMessageInfos();
	}

	public void doScene(OnSceneCallBack calback, int pageindex) {

		this.SetCallBack(calback);
		// The key is spelled "PageIndex" with a capital P, unlike the "pageindex" used elsewhere.
		this.targetUrl = UrlFactory.GetUrl2("System/Notification", "PageIndex", "" + pageindex);

		ThreadPoolUtils.execute(this);
	}

}
