/*
 * Requests the building list of one community from Community/Build, keyed by communityId, on the
 * thread pool, and parses the reply into CommunityBuildInfos.
 */
package com.normevik.vcz.community;

import com.normevik.model.BaseJsonItem;
import com.normevik.network.NomalJsonSceneBase;
import com.normevik.network.OnSceneCallBack;
import com.normevik.network.ThreadPoolUtils;
import com.normevik.network.UrlFactory;

public class DoCommunityBuildInfoScene extends NomalJsonSceneBase
{
	public DoCommunityBuildInfoScene()
	{
		super();
	}
	
	public void doScene(OnSceneCallBack callBack,String communityId)
	{
		SetCallBack(callBack);
		targetUrl = UrlFactory.GetUrl2("Community/Build", "communityId", communityId);
		ThreadPoolUtils.execute(this);
	}
	
	@Override
	protected BaseJsonItem CreateJsonItems()
	{
		return new CommunityBuildInfos();
	}
}
