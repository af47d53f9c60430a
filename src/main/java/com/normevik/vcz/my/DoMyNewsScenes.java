/*
 * Queues a request for one page of a user's "GetFavNews" list, with a MyNewsItems model built for
 * the reply.
 */
package com.normevik.vcz.my;

import com.normevik.model.BaseJsonItem;
import com.normevik.model.MyNewsItems;
import com.normevik.network.NomalJsonSceneBase;
import com.normevik.network.OnSceneCallBack;
import com.normevik.network.ThreadPoolUtils;
import com.normevik.network.UrlFactory;

public class DoMyNewsScenes  extends NomalJsonSceneBase{
	public void doScene(OnSceneCallBack callBack,String userid,int page)
	{
		SetCallBack(callBack);
		// userid is a String here, so null is sent as the text "null" rather than failing.
		targetUrl=UrlFactory.GetUrl("Data", "GetFavNews", "userid",""+userid,"pageindex",""+page);
		ThreadPoolUtils.execute(this);
	}
	
	@Override
	protected BaseJsonItem CreateJsonItems() {
		return new MyNewsItems();
	}
}
