/*
 * Sends the user's profile fields as a POST body to "User/Mine/ChangeInfo" and parses the reply
 * with GetUserInforItems.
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
 * 提交个人信息
 * 
 */
public class DoChangeInfo extends NomalJsonSceneBase {

	@Override
	protected BaseJsonItem CreateJsonItems() {
		return new GetUserInforItems();
	}

	public void doScene(OnSceneCallBack calback, String nickname, String sex, String phone, String email, String address, String LPN) {

		this.SetCallBack(calback);
		this.SetPost(true);
		this.SetEntity(true);
		// Arguments alternate key and value; the phone parameter is sent under the key "tel", and
		// LPN keeps its own name.
		this.SetEntity("nickname", nickname, "sex", sex, "tel", phone, "email", email, "address", address, "LPN", LPN);

		this.targetUrl = UrlFactory.GetUrl2("User/Mine/ChangeInfo");

		// Runs the scene on the shared pool, so the callback, method, body and targetUrl must all
		// be set before this call.
		ThreadPoolUtils.execute(this);
	}

}
