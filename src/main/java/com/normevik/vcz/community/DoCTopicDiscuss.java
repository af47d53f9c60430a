/*
 * Posts a reply to a topic: the topic id goes into the Community/Reply URL as tid, and the reply
 * text goes in the body as content. The request runs on the thread pool, and
 * CommunityReplyDetailItems parses the result.
 */
package com.normevik.vcz.community;

import com.normevik.model.BaseJsonItem;
import com.normevik.network.NomalJsonSceneBase;
import com.normevik.network.OnSceneCallBack;
import com.normevik.network.ThreadPoolUtils;
import com.normevik.network.UrlFactory;

public class DoCTopicDiscuss extends NomalJsonSceneBase{

	
	public DoCTopicDiscuss() {
		super();
	}
	
	
	public void doScene(OnSceneCallBack callBack,String id,String content){
		SetCallBack(callBack);
		
		SetPost(true);
		SetEntity(true);
		
		SetEntity("content", content); 
		targetUrl = UrlFactory.GetUrl2("Community/Reply", "tid", id);
		
		ThreadPoolUtils.execute(this);
	}
	
	@Override
	protected BaseJsonItem CreateJsonItems() {
		return new CommunityReplyDetailItems();
	}

}
