/*
 * Queues a "User/CheckIn" request through GetUrl2 with no query values and parses the reply as
 * GetUserInforItems.
 */
package com.normevik.vcz.my;

import com.normevik.model.BaseJsonItem;
import com.normevik.model.GetUserInforItems;
import com.normevik.network.NomalJsonSceneBase;
import com.normevik.network.OnSceneCallBack;
import com.normevik.network.ThreadPoolUtils;
import com.normevik.network.UrlFactory;

public class DoSignIn  extends NomalJsonSceneBase{
	
	public void doScene(OnSceneCallBack callBack)
	{
		SetCallBack(callBack);
		// Only the path is given, so nothing identifying the user is added to this URL.
		targetUrl=UrlFactory.GetUrl2("User/CheckIn");
		ThreadPoolUtils.execute(this);
	}
	@Override
	protected BaseJsonItem CreateJsonItems() {
		return new GetUserInforItems();
	}
	
}
