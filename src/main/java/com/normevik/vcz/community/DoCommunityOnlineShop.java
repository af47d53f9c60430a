/*
 * Requests the community online shop listing from Community/OnlineShop on the thread pool. It
 * parses the reply with RecommandStoreInfos, the store list type from the recommand package,
 * rather than a community-specific item.
 */
package com.normevik.vcz.community;

import com.normevik.model.BaseJsonItem;
import com.normevik.network.NomalJsonSceneBase;
import com.normevik.network.OnSceneCallBack;
import com.normevik.network.ThreadPoolUtils;
import com.normevik.network.UrlFactory;
import com.normevik.vcz.recommand.RecommandStoreInfos;

public class DoCommunityOnlineShop extends NomalJsonSceneBase {

	public DoCommunityOnlineShop()
	{
		super();
	}
	
	public void doScene(OnSceneCallBack callBack)
	{
		SetCallBack(callBack);
		targetUrl = UrlFactory.GetUrl2("Community/OnlineShop");
		ThreadPoolUtils.execute(this);
	}
	
	@Override
	protected BaseJsonItem CreateJsonItems()
	{
		return new RecommandStoreInfos();
	}
}
