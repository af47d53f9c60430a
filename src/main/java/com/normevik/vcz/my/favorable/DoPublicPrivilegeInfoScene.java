/*
 * Requests the detail of one coupon by its id and the user id on a pool thread, and passes the
 * result to the callback.
 */
package com.normevik.vcz.my.favorable;

import com.normevik.model.BaseJsonItem;
import com.normevik.network.NomalJsonSceneBase;
import com.normevik.network.OnSceneCallBack;
import com.normevik.network.ThreadPoolUtils;
import com.normevik.network.UrlFactory;

public class DoPublicPrivilegeInfoScene extends NomalJsonSceneBase {

	@Override
	protected BaseJsonItem CreateJsonItems() {

		// Returns a fresh parser, which PrivilegePublicInfoActivity later casts the success result
		// to.
		return new PublicPrivilegeInfoItems();
	}

	public void doScene(OnSceneCallBack callBack,String postid,String userid){
		this.SetCallBack(callBack);
		targetUrl = UrlFactory.GetUrl("Data","GetMyCouponDetail",
				"id",postid,
				"userid", userid);
		
		ThreadPoolUtils.execute(this);
	}
}
