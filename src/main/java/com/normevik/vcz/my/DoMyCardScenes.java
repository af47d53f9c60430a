/*
 * Fetches one page of the user's VIP cards from "VIPCard/Mine" and parses it with MyCardItems.
 */
package com.normevik.vcz.my;

import com.normevik.model.BaseJsonItem;
import com.normevik.model.MyCardItems;
import com.normevik.network.NomalJsonSceneBase;
import com.normevik.network.OnSceneCallBack;
import com.normevik.network.ThreadPoolUtils;
import com.normevik.network.UrlFactory;

/**
 * 我的VIP卡
 * 
 */
public class DoMyCardScenes extends NomalJsonSceneBase {


	@Override
	protected BaseJsonItem CreateJsonItems() {
		return new MyCardItems();
	}
	public void doScene(OnSceneCallBack callback,int page) {

		this.SetCallBack(callback);		
		// The key is "pageIndex" in camelCase, and the page int becomes text through "" +.
		this.targetUrl=UrlFactory.GetUrl2("VIPCard/Mine", "pageIndex",""+page);

		ThreadPoolUtils.execute(this);
	}

}
