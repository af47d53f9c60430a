/*
 * Posts a rental listing to the Build endpoint on the thread pool. RentItems parses the reply,
 * which reaches the given callback.
 */
package com.normevik.vcz.announce;

import com.normevik.model.BaseJsonItem;
import com.normevik.network.NomalJsonSceneBase;
import com.normevik.network.OnSceneCallBack;
import com.normevik.network.ThreadPoolUtils;
import com.normevik.network.UrlFactory;

public class DoRentScenes extends NomalJsonSceneBase {

	@Override
	protected BaseJsonItem CreateJsonItems() {
		
		return new RentItems();
	}
	
	public void doScene(OnSceneCallBack callBack,String title,String price,
			String phone,String content,String address,String username,String square,String cate_id,
			String pic,String dwellingSize){
		SetCallBack(callBack);
		SetPost(true);
		SetEntity(true);
		targetUrl=UrlFactory.GetUrl2("Build");
		// cate_id is sent under the key type, and new_Old and coordinate always go as empty
		// strings.
		SetEntity("title",title,"price",price,"phone",phone,"content",content,"address",address,
				"username",username,"square",square,"type",cate_id,"new_Old","","pic",pic,"coordinate","","dwellingSize",dwellingSize);
		ThreadPoolUtils.execute(this);
	}
	
	

}
