package com.normevik.vcz.announce;

import com.normevik.model.BaseJsonItem;
import com.normevik.network.NomalJsonSceneBase;
import com.normevik.network.OnSceneCallBack;
import com.normevik.network.ThreadPoolUtils;
import com.normevik.network.UrlFactory;

/**
 * Sends a new second-hand listing as a POST form entity and parses the reply into
 * AnnounceSecondItems.
 */
public class DoSecondScene extends NomalJsonSceneBase {

	@Override
	protected BaseJsonItem CreateJsonItems() {
		return new AnnounceSecondItems();
	}
	
	
	/***
	 * @param callBack
	 * @param title 标题
	 * @param content 正文详情内容
	 * @param price 价格
	 * @param typeId 种类id
	 * @param phone 电话号码
	 * @param address 地址
	 * @param pic 预览图片
	 * @param username 用户昵称
	 * @param new_old 是否为全新
	 */
	public void doScene(OnSceneCallBack callBack, String title,String content,String price,String typeId
			,String phone,String address,String pic,String username,String new_old){
		SetCallBack(callBack);
		SetPost(true);
		SetEntity(true);
		// Uses GetUrl2 with only the endpoint name, because the fields go in the request body
		// rather than the query string.
		targetUrl = UrlFactory.GetUrl2("Secondhand");
		// Arguments alternate key then value, so any added field must keep that pairing.
		SetEntity("title",title,"new_old",new_old,"price",price
				,"phone",phone,"content",content,"address",address,"typeId"
				,typeId,"pic",pic,"username",username);
		
		// Runs on the thread pool, and the result comes back through the callback set above.
		ThreadPoolUtils.execute(this);
		
	}

}
