/*
 * Sends the user's edited profile fields to the "UpdateUserInfo" endpoint on the thread pool and
 * expects a MyPersonConfigItems reply.
 */
package com.normevik.vcz.my;

import com.normevik.model.BaseJsonItem;
import com.normevik.model.MyPersonConfigItems;
import com.normevik.network.NomalJsonSceneBase;
import com.normevik.network.OnSceneCallBack;
import com.normevik.network.ThreadPoolUtils;
import com.normevik.network.UrlFactory;

public class DoPersonConfigScene extends NomalJsonSceneBase{

	public void doScene(OnSceneCallBack callBack,String userid,String sex,String nickname,String qq,String phone)
	{
		SetCallBack(callBack);
		// sex and nickname are concatenated with "", so a null value becomes "null"; qq and phone
		// are passed as given, null included.
		targetUrl=UrlFactory.GetUrl("Data", "UpdateUserInfo", "userid",""+userid,"sex",sex+"",
				"nickname",nickname+"","qq",qq,"phone",phone);
		ThreadPoolUtils.execute(this);
	}
	
	@Override
	protected BaseJsonItem CreateJsonItems() {
				return new MyPersonConfigItems();
	}
}
