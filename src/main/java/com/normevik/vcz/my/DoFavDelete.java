/*
 * Requests removal of a saved favourite by user id, type and favourite id, and parses the reply
 * with FavDeleteItems.
 */
package com.normevik.vcz.my;

import com.normevik.model.BaseJsonItem;
import com.normevik.model.FavDeleteItems;
import com.normevik.network.NomalJsonSceneBase;
import com.normevik.network.OnSceneCallBack;
import com.normevik.network.ThreadPoolUtils;
import com.normevik.network.UrlFactory;

/**
 * 删除我感兴趣的单位
 * 
 */
public class DoFavDelete extends NomalJsonSceneBase {

	@Override
	protected BaseJsonItem CreateJsonItems() {
		return new FavDeleteItems();
	}

	public void doScene(OnSceneCallBack callback, int userid, String type, int favid) {

		this.SetCallBack(callback);
		// The int ids become decimal text through "" +, so a favid of 42 is sent as "42".
		this.targetUrl = UrlFactory.GetUrl("Data", "FavDelete", "userid", "" + userid, "type", "" + type, "favid", "" + favid);

		ThreadPoolUtils.execute(this);
	}

}
