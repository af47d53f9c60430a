/*
 * Requests deletion of one of the user's posts by user id, type and post id, and parses the reply
 * with DeleteMyAccounceItems.
 */
package com.normevik.vcz.my;

import com.normevik.model.BaseJsonItem;
import com.normevik.network.NomalJsonSceneBase;
import com.normevik.network.OnSceneCallBack;
import com.normevik.network.ThreadPoolUtils;
import com.normevik.network.UrlFactory;

/**
 * 删除我的发布
 * 
 * 
 */
public class DoDeleteMyAccounceScene extends NomalJsonSceneBase {

	@Override
	protected BaseJsonItem CreateJsonItems() {
		return new DeleteMyAccounceItems();
	}

	public void doScene(OnSceneCallBack callback, String userid, String type, String id) {

		this.SetCallBack(callback);
		// No SetPost call here, unlike the POST scenes; each value is joined with "", so a null
		// argument becomes the text "null".
		this.targetUrl = UrlFactory.GetUrl("Data", "DeleteMyPost", "userid", "" + userid, "type", "" + type, "id", "" + id);

		ThreadPoolUtils.execute(this);
	}
}
