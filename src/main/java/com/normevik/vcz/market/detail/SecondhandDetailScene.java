/*
 * Requests one listing: doScene stores the callback, builds the "Secondhand/" + id URL and queues
 * this scene on the thread pool, and the response is parsed by the SecondhandDetailDtos that
 * CreateJsonItems returns.
 */
package com.normevik.vcz.market.detail;

import com.normevik.model.BaseJsonItem;
import com.normevik.network.NomalJsonSceneBase;
import com.normevik.network.OnSceneCallBack;
import com.normevik.network.ThreadPoolUtils;
import com.normevik.network.UrlFactory;
import com.normevik.tools.Log;

public class SecondhandDetailScene extends NomalJsonSceneBase {

	/*** 这个scene所表的是二手货的详情页面 */

	public static final String TAG = "SecondhandDetailScene";

	@Override
	protected BaseJsonItem CreateJsonItems() {
		return new SecondhandDetailDtos();
	}

	public void doScene(OnSceneCallBack callBack, String id) {
		SetCallBack(callBack);

		// 要获取的url
		targetUrl = UrlFactory.GetUrl2("Secondhand/" + id);
		ThreadPoolUtils.execute(this);

		Log.e(TAG, targetUrl);

	}

}
