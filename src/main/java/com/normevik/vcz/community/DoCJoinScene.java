/*
 * Submits a community sign-up as a POST to Community/SignUp on the thread pool, with the reply
 * parsed by CommunityJoinItems.
 */
package com.normevik.vcz.community;

import com.normevik.model.BaseJsonItem;
import com.normevik.network.NomalJsonSceneBase;
import com.normevik.network.OnSceneCallBack;
import com.normevik.network.ThreadPoolUtils;
import com.normevik.network.UrlFactory;

public class DoCJoinScene extends NomalJsonSceneBase
{

	public DoCJoinScene()
	{
		super();
	}

	public void doScene(OnSceneCallBack callBack, String truename, String gender, String IDnum, String cid, String ccode, String phone,String buildId,String buildNo,String unitNo,String roomNo,String tel,String lpn)
	{
		SetCallBack(callBack);
		SetPost(true);
		SetEntity(true);
		targetUrl = UrlFactory.GetUrl2("Community/SignUp");
		// Some sent field names differ from the parameter names: gender goes as sex, IDnum as
		// identity, ccode as communityVCode, and lpn as LPN. Every value travels as a string.
		SetEntity("truename", truename, "sex", gender, "identity", IDnum, "communityId", cid, "communityVCode", ccode, "phone", phone,"buildId",buildId,"buildNo",buildNo,"unitNo",unitNo,"roomNo",roomNo,"tel",tel,"LPN",lpn);
		ThreadPoolUtils.execute(this);
	}

	@Override
	protected BaseJsonItem CreateJsonItems()
	{
		return new CommunityJoinItems();
	}
}
