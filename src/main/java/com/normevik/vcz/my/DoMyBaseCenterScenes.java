/*
 * Fetches one page of the user's saved leisure centres and parses it with
 * MyfavoriteBathCenterItems.
 */
package com.normevik.vcz.my;

import com.normevik.model.BaseJsonItem;
import com.normevik.model.MyfavoriteBathCenterItems;
import com.normevik.network.NomalJsonSceneBase;
import com.normevik.network.OnSceneCallBack;
import com.normevik.network.ThreadPoolUtils;
import com.normevik.network.UrlFactory;

/**
 * 我的休闲娱乐中心
 * 
 */
public class DoMyBaseCenterScenes extends NomalJsonSceneBase {

	@Override
	protected BaseJsonItem CreateJsonItems() {
		return new MyfavoriteBathCenterItems();
	}

	public void doScene(OnSceneCallBack callback, int userid, int page) {

		this.SetCallBack(callback);
		// Both ints become decimal text, and the page is sent under "pageindex".
		this.targetUrl = UrlFactory.GetUrl("Data", "GetFavBath", "userid", "" + userid, "pageindex", "" + page);

		ThreadPoolUtils.execute(this);
	}

}
