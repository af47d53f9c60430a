/*
 * Requests a single topic from Community/Topic, passing the id as a key/value pair to GetUrl2,
 * runs on the thread pool, and parses the reply with CommunityTopicDetailItems.
 */
package com.normevik.vcz.community;

import com.normevik.model.BaseJsonItem;
import com.normevik.network.NomalJsonSceneBase;
import com.normevik.network.OnSceneCallBack;
import com.normevik.network.ThreadPoolUtils;
import com.normevik.network.UrlFactory;

public class DoCTopicDetail extends NomalJsonSceneBase{

	public DoCTopicDetail() {
		super();
	}
	
	public void doScene(OnSceneCallBack callBack,String id){
		SetCallBack(callBack);
		
		targetUrl = UrlFactory.GetUrl2("Community/Topic","id",id);
		
		ThreadPoolUtils.execute(this);
	}
	
	@Override
	protected BaseJsonItem CreateJsonItems() {
		return new CommunityTopicDetailItems();
	}

}
