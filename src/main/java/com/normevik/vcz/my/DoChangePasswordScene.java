/*
 * Posts the old and new password to "User/Mine/ChangePassword" and parses the reply with
 * ChangePasswordItems; ChangePasswordActivity uses it after its own input checks.
 */
package com.normevik.vcz.my;

import com.normevik.model.BaseJsonItem;
import com.normevik.model.ChangePasswordItems;
import com.normevik.network.NomalJsonSceneBase;
import com.normevik.network.OnSceneCallBack;
import com.normevik.network.ThreadPoolUtils;
import com.normevik.network.UrlFactory;

/**
 * 修改密码
 * 
 */
public class DoChangePasswordScene extends NomalJsonSceneBase {

	@Override
	protected BaseJsonItem CreateJsonItems() {
		return new ChangePasswordItems();
	}

	public void doScene(OnSceneCallBack callback, String oldpassword, String password) {

		this.SetCallBack(callback);
		this.SetPost(true);
		this.SetEntity(true);
		// The server keys are camelCase, "oldPassword" and "newPassword", unlike the lower-case
		// parameter names.
		this.SetEntity("oldPassword", oldpassword, "newPassword", password);

		this.targetUrl = UrlFactory.GetUrl2("User/Mine/ChangePassword");

		// The callback set above receives the result of this pooled request.
		ThreadPoolUtils.execute(this);
	}

}
