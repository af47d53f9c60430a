/*
 * Publishes a new topic as a POST to Community/Topic, with the text in the body as content.
 */
package com.normevik.vcz.community;

import com.normevik.account.AccountManager;
import com.normevik.model.BaseJsonItem;
import com.normevik.network.NomalJsonSceneBase;
import com.normevik.network.OnSceneCallBack;
import com.normevik.network.ThreadPoolUtils;
import com.normevik.network.UrlFactory;

public class DocPublishTopic extends NomalJsonSceneBase
{
	public DocPublishTopic()
	{
		super();
	}
	
	public void doScene(OnSceneCallBack callBack, String message)
	{
		AccountManager.getInstance().getCommunityid();
		SetCallBack(callBack);
		SetPost(true);
		SetEntity(true);
		targetUrl = UrlFactory.GetUrl2("Community/Topic");
		SetEntity("content",message);
		ThreadPoolUtils.execute(this);
	}
	
	@Override
	protected BaseJsonItem CreateJsonItems()
	{
		// Uses the same reply type as the single-topic request, CommunityTopicDetailItems.
		return new CommunityTopicDetailItems();
	}
	
}
