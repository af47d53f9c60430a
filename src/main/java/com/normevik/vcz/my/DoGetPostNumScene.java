/*
 * Fetches the user's post count and parses it with PostNumItems.
 */
package com.normevik.vcz.my;

import com.normevik.model.BaseJsonItem;
import com.normevik.network.NomalJsonSceneBase;
import com.normevik.network.OnSceneCallBack;
import com.normevik.network.ThreadPoolUtils;
import com.normevik.network.UrlFactory;

/**
 * 获取我的发布数量
 * 
 * 
 */
public class DoGetPostNumScene extends NomalJsonSceneBase {

	@Override
	protected BaseJsonItem CreateJsonItems() {
		return new PostNumItems();
	}

	public void doGetPostNum(OnSceneCallBack callback, String userid) {

		this.SetCallBack(callback);
		// The path is "GetMarketNum", and the user id is sent as "sns_id".
		this.targetUrl = UrlFactory.GetUrl("Data", "GetMarketNum", "sns_id", "" + userid);

		ThreadPoolUtils.execute(this);
	}

}
