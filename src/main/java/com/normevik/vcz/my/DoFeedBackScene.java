/*
 * Posts the user's feedback text to "System/Feedback" and parses the reply with FeedBackitems.
 */
package com.normevik.vcz.my;

import com.normevik.model.BaseJsonItem;
import com.normevik.model.FeedBackitems;
import com.normevik.network.NomalJsonSceneBase;
import com.normevik.network.OnSceneCallBack;
import com.normevik.network.ThreadPoolUtils;
import com.normevik.network.UrlFactory;

/**
 * 
 * 意见反馈
 * 
 */
public class DoFeedBackScene extends NomalJsonSceneBase {

	@Override
	protected BaseJsonItem CreateJsonItems() {
		return new FeedBackitems();
	}

	public void doScene(OnSceneCallBack calback, String feedback) {

		this.SetCallBack(calback);
		this.SetPost(true);
		// POST is set but no entity is set, so the content travels as a key/value pair given to
		// GetUrl2 rather than as a body.
		this.targetUrl = UrlFactory.GetUrl2("System/Feedback", "content", feedback);

		ThreadPoolUtils.execute(this);
	}
}
