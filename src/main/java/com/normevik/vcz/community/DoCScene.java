/*
 * Requests one community by its id from the Community endpoint on the thread pool, without the
 * POST setup other scenes use, and parses the reply into CommunityItems.
 */
package com.normevik.vcz.community;

import com.normevik.model.BaseJsonItem;
import com.normevik.network.NomalJsonSceneBase;
import com.normevik.network.OnSceneCallBack;
import com.normevik.network.ThreadPoolUtils;
import com.normevik.network.UrlFactory;

public class DoCScene extends NomalJsonSceneBase
{
	public DoCScene()
	{
		super();
	}
	
	public void doScene(OnSceneCallBack callBack,String cid)
	{
		SetCallBack(callBack);
		targetUrl = UrlFactory.GetUrl2("Community","id",cid);
		ThreadPoolUtils.execute(this);
	}
	
	@Override
	protected BaseJsonItem CreateJsonItems()
	{
		return new CommunityItems();
	}
}
