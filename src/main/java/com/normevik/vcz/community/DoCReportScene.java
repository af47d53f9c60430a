/*
 * Posts a property report to Community/PropertyReport on the thread pool, and CommunityReportItems
 * parses the reply.
 */
package com.normevik.vcz.community;

import com.normevik.account.AccountManager;
import com.normevik.model.BaseJsonItem;
import com.normevik.network.NomalJsonSceneBase;
import com.normevik.network.OnSceneCallBack;
import com.normevik.network.ThreadPoolUtils;
import com.normevik.network.UrlFactory;

public class DoCReportScene extends NomalJsonSceneBase
{
	public DoCReportScene()
	{
		super();
	}

	public void doScene(OnSceneCallBack callBack, String message)
	{
		// The community id is read from the current account at call time, not supplied by the
		// caller, so the report goes to whatever community the account holds then.
		String communityid = AccountManager.getInstance().getCommunityid();
		SetCallBack(callBack);
		SetPost(true);
		SetEntity(true);
		targetUrl = UrlFactory.GetUrl2("Community/PropertyReport");
		SetEntity("message", message, "communityid", communityid);
		ThreadPoolUtils.execute(this);
	}

	@Override
	protected BaseJsonItem CreateJsonItems()
	{
		return new CommunityReportItems();
	}
}
