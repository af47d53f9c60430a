/*
 * Sends a social-login request with the login type, external uid, nickname and image url, queued
 * on the thread pool and parsed as SnsLoginItems.
 */
package com.normevik.vcz.my;

import com.normevik.model.BaseJsonItem;
import com.normevik.model.SnsLoginItems;
import com.normevik.network.NomalJsonSceneBase;
import com.normevik.network.OnSceneCallBack;
import com.normevik.network.ThreadPoolUtils;
import com.normevik.network.UrlFactory;

public class DoSnSLoginScene extends NomalJsonSceneBase{

	public void doScene(OnSceneCallBack callBack,int type,String uid,String nickname,String imgurl)
	{
		SetCallBack(callBack);
		// slashes in the image url are sent as commas
		targetUrl=UrlFactory.GetUrl("Data", "DoSnSLogin",
				"type",""+type,"uid",""+uid,"nickname",nickname+"","imgurl", imgurl.replace("/", ","));
		
		// This is reached only when imgurl is non-null; a null one throws in replace after the
		// callback has already been set.
		ThreadPoolUtils.execute(this);
	}
	
	@Override
	protected BaseJsonItem CreateJsonItems() {
				return new SnsLoginItems();
	}
}
