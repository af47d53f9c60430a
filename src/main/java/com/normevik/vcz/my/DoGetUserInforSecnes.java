/*
 * Fetches the current user's profile and parses it with GetUserInforItems, the same parser
 * DoChangeInfo uses.
 */
package com.normevik.vcz.my;

import com.normevik.model.BaseJsonItem;
import com.normevik.model.GetUserInforItems;
import com.normevik.network.NomalJsonSceneBase;
import com.normevik.network.OnSceneCallBack;
import com.normevik.network.ThreadPoolUtils;
import com.normevik.network.UrlFactory;

/**
 * 
 * 获取用户个人信息
 * 
 */
public class DoGetUserInforSecnes extends NomalJsonSceneBase {

	@Override
	protected BaseJsonItem CreateJsonItems() {
		return new GetUserInforItems();
	}

	public void doScene(OnSceneCallBack calback) {

		this.SetCallBack(calback);
		// No user id is passed, so the user is not named by any parameter here.
		this.targetUrl = UrlFactory.GetUrl2("User/Mine/ProfileIndex");

		ThreadPoolUtils.execute(this);
	}

}
