/*
 * Posts an order, given as a JSON string, as the JSON body of a request to the URL UrlFactory
 * builds for "Order", and runs it on ThreadPoolUtils with the given callback. The callback,
 * method, content type, URL and body are all set before execute, so the request is fully
 * configured before it runs. CreateJsonItems supplies OrderAddViewModelInfos to parse the reply.
 */
package com.normevik.vcz.shopping.details;

import com.normevik.model.BaseJsonItem;
import com.normevik.network.NomalJsonSceneBase;
import com.normevik.network.OnSceneCallBack;
import com.normevik.network.ThreadPoolUtils;
import com.normevik.network.UrlFactory;

public class PostOrderListScene extends NomalJsonSceneBase {
	public void doScene(OnSceneCallBack handler, String content) {
		SetCallBack(handler);
		SetPost(true);
		SetJSONContentType();
		targetUrl = UrlFactory.GetUrl2("Order");
		SetJSONStringBody(content);
		ThreadPoolUtils.execute(this);
	}

	@Override
	protected BaseJsonItem CreateJsonItems() {
		return new OrderAddViewModelInfos();
	}

}
