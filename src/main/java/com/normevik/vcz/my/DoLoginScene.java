/*
 * Posts a username and password to "User/Login" and parses the reply with LoginItems.
 */
package com.normevik.vcz.my;

import com.normevik.model.BaseJsonItem;
import com.normevik.model.LoginItems;
import com.normevik.network.NomalJsonSceneBase;
import com.normevik.network.OnSceneCallBack;
import com.normevik.network.ThreadPoolUtils;
import com.normevik.network.UrlFactory;

/**
 * 
 * 进行用户登录
 * 
 */
public class DoLoginScene extends NomalJsonSceneBase {

	@Override
	protected BaseJsonItem CreateJsonItems() {
		return new LoginItems();
	}

	public void doScene(OnSceneCallBack calback, String name, String pwd) {

		this.SetCallBack(calback);
		this.SetPost(true);
		this.SetEntity(true);
		// The keys "username" and "password" go in the POST body, not the URL.
		this.SetEntity("username", name, "password", pwd);
		this.targetUrl = UrlFactory.GetUrl2("User/Login");

		ThreadPoolUtils.execute(this);
	}

}
