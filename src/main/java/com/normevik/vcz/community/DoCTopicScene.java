/*
 * Loads one page of topics for the account's community from Community/Topic, and
 * CommunityTopicItems parses the reply.
 */
package com.normevik.vcz.community;

import com.normevik.account.AccountManager;
import com.normevik.model.BaseJsonItem;
import com.normevik.network.NomalJsonSceneBase;
import com.normevik.network.OnSceneCallBack;
import com.normevik.network.ThreadPoolUtils;
import com.normevik.network.UrlFactory;

public class DoCTopicScene extends NomalJsonSceneBase {

	public DoCTopicScene() {
		super();
	}

	
	
	public void doScene(OnSceneCallBack callBack,String pageindex) {
		// The community comes from the current account, so every page requested reflects the
		// account's community at the moment of each call.
		String communityid = AccountManager.getInstance().getCommunityid();
		SetCallBack(callBack);
		targetUrl = UrlFactory.GetUrl2("Community/Topic","pageIndex",pageindex,"communityid",communityid);
		ThreadPoolUtils.execute(this);
		
       
	}

	@Override
	protected BaseJsonItem CreateJsonItems() {
		return new CommunityTopicItems();
	}
	
}
