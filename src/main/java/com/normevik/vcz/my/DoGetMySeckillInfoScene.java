/*
 * Fetches the details of one of the user's seckill entries and parses them with
 * GetMySeckillInfoItems.
 */
package com.normevik.vcz.my;

import com.normevik.model.BaseJsonItem;
import com.normevik.network.NomalJsonSceneBase;
import com.normevik.network.OnSceneCallBack;
import com.normevik.network.ThreadPoolUtils;
import com.normevik.network.UrlFactory;

/**
 * 获取我的秒杀详情
 * 
 * 
 */
public class DoGetMySeckillInfoScene extends NomalJsonSceneBase {

	@Override
	protected BaseJsonItem CreateJsonItems() {
		return new GetMySeckillInfoItems();
	}

	public void doscene(OnSceneCallBack callback, String postid, String userid) {

		this.SetCallBack(callback);
		// The post id is sent under the key "id", and the strings pass straight through without ""
		// + concatenation.
		this.targetUrl = UrlFactory.GetUrl("Data", "GetMySeckillDetail", "id", postid, "userid", userid);

		ThreadPoolUtils.execute(this);
	}

}
