/*
 * Fetches the user's favourite count and parses it with MyFavNumItems.
 */
package com.normevik.vcz.my;

import com.normevik.model.BaseJsonItem;
import com.normevik.network.NomalJsonSceneBase;
import com.normevik.network.OnSceneCallBack;
import com.normevik.network.ThreadPoolUtils;
import com.normevik.network.UrlFactory;

/**
 * 获取我的感兴趣数量
 * 
 * 
 */
public class DoGetMyFavNumScene extends NomalJsonSceneBase {

	@Override
	protected BaseJsonItem CreateJsonItems() {
		return new MyFavNumItems();
	}

	public void doGetFavNum(OnSceneCallBack callback, String userid) {

		this.SetCallBack(callback);
		// The user id is sent under the key "sns_id", not "userid".
		this.targetUrl = UrlFactory.GetUrl("Data", "GetFavNum", "sns_id", "" + userid);

		ThreadPoolUtils.execute(this);
	}

}
