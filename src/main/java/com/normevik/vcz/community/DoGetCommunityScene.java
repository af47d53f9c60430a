/*
 * Fetches a page of communities near a coordinate for a NormalListScene list, sending pageindex
 * and coordinate as strings, and parses the reply into CommunityItemss.
 */
package com.normevik.vcz.community;

import com.normevik.model.BaseJsonItem;
import com.normevik.network.ThreadPoolUtils;
import com.normevik.network.UrlFactory;
import com.normevik.normallist.NormalListScene;

public class DoGetCommunityScene extends NormalListScene 
{
	@Override
	public void doScene(int pageindex, String coordinate) 
	{
		targetUrl = UrlFactory.GetUrl2("Community", "pageindex",""+pageindex, "coordinate", ""+coordinate);
		ThreadPoolUtils.execute(this);
	}

	@Override
	protected BaseJsonItem CreateJsonItems() 
	{
		return new CommunityItemss();
	}
}
