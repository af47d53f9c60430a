/*
 * Posts registration fields to "User/Register" and parses the reply with LoginItems, the same
 * parser the login scene uses.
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
 * 进行用户注册
 * 
 */
public class DoLogonScene extends NomalJsonSceneBase {

	@Override
	protected BaseJsonItem CreateJsonItems() {
		// Registration and login share one reply parser.
		return new LoginItems();
	}

	public void doScene(OnSceneCallBack calback, String nickname, String phone, String email, String name, String password) {

		this.SetCallBack(calback);
		this.SetPost(true);
		this.SetEntity(true);
		// The phone is sent as "phone" here but as "tel" in DoChangeInfo, and the name parameter
		// goes under "username".
		this.SetEntity("nickname", nickname, "phone", phone, "email", email, "username", name, "password", password);

		this.targetUrl = UrlFactory.GetUrl2("User/Register");

		ThreadPoolUtils.execute(this);
	}
}
