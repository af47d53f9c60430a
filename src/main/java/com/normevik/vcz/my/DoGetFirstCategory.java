/*
 * Fetches the top-level category list and parses it with GetFirstCategoryInfos.
 */
package com.normevik.vcz.my;

import com.normevik.model.BaseJsonItem;
import com.normevik.network.NomalJsonSceneBase;
import com.normevik.network.OnSceneCallBack;
import com.normevik.network.ThreadPoolUtils;
import com.normevik.network.UrlFactory;

/**
 * 获取一级分类
 * 
 */
public class DoGetFirstCategory extends NomalJsonSceneBase {

	@Override
	protected BaseJsonItem CreateJsonItems() {
		return new GetFirstCategoryInfos();
	}

	public void doScene(OnSceneCallBack calback) {

		this.SetCallBack(calback);
		// The cid value is fixed at "0", so the request takes no input from the caller.
		this.targetUrl = UrlFactory.GetUrl2("Category", "cid", "0");

		ThreadPoolUtils.execute(this);
	}

}
