/*
 * Posts a community feedback message. doScene sets the callback, switches to POST with a body,
 * targets Community/Feedback with a content field, and queues itself on the thread pool; the reply
 * is parsed by CommunityFeedbackItems.
 */
package com.normevik.vcz.community;

import com.normevik.model.BaseJsonItem;
import com.normevik.network.NomalJsonSceneBase;
import com.normevik.network.OnSceneCallBack;
import com.normevik.network.ThreadPoolUtils;
import com.normevik.network.UrlFactory;

public class DoCFeedbackScene extends NomalJsonSceneBase
{
	public DoCFeedbackScene()
	{
		super();
	}

	public void doScene(OnSceneCallBack callBack,String mcontent)
	{
		SetCallBack(callBack);
		SetPost(true);
		SetEntity(true);
		targetUrl=UrlFactory.GetUrl2("Community/Feedback");
		SetEntity("content",mcontent);
		ThreadPoolUtils.execute(this);
	}

	@Override
	protected BaseJsonItem CreateJsonItems()
	{
		return new CommunityFeedbackItems();
	}
}
