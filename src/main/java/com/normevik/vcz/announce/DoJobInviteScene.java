/*
 * Posts a job advertisement to the Recruit endpoint on the thread pool. JobInviteItems parses the
 * reply, which reaches the given callback.
 */
package com.normevik.vcz.announce;

import com.normevik.model.BaseJsonItem;
import com.normevik.network.NomalJsonSceneBase;
import com.normevik.network.OnSceneCallBack;
import com.normevik.network.ThreadPoolUtils;
import com.normevik.network.UrlFactory;

public class DoJobInviteScene extends NomalJsonSceneBase {

	@Override
	protected BaseJsonItem CreateJsonItems() {
		
		return new JobInviteItems();
	}
	public void doScene(OnSceneCallBack callBack,String title,String salary,String companyName,String address,String education,String num,String exp,
			String introduce,String content,String publisher,String phone){
		SetCallBack(callBack);
		SetPost(true);
		SetEntity(true);
		targetUrl=UrlFactory.GetUrl2("Recruit");
		// Fields are passed as key, value pairs; type is always sent as "0" rather than taken from
		// a parameter.
		SetEntity("type","0","title",title,"salary",salary,"companyName",companyName,"address",address,"education",education,"num",num,"exp",exp,"introduce",introduce,"content",
				content,"publisher",publisher,"phone",phone);
		ThreadPoolUtils.execute(this);
	}
	
	
}
