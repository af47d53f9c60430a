package com.normevik.vcz.announce.change;

import com.normevik.model.BaseJsonItem;
import com.normevik.network.NomalJsonSceneBase;
import com.normevik.network.OnSceneCallBack;
import com.normevik.network.ThreadPoolUtils;
import com.normevik.network.UrlFactory;

/**
 * Updates a second-hand post through UpdateMyPost, unlike DoSecondScene, which posts a form body.
 */
public class DoUpdateSecondScene extends NomalJsonSceneBase {

	@Override
	protected BaseJsonItem CreateJsonItems() {
		return new UpdateSecondMarkItems();
	}
	/***
	 * 
	 * @param callBack
	 * @param userid 用户
	 * @param postid 二手信息id
	 * @param type 类型
	 * @param title 标题
	 * @param info 简介
	 * @param price 价钱
	 * @param cate_id 二手分类id
	 * @param phone 电话
	 * @param address 地址
	 * @param coordinate 坐标
	 * @param pic 图片
	 * @param username 用户昵称
	 * @param newold 是否为新
	 */
	public void doScene(OnSceneCallBack callBack,String userid,String postid,
			String type,String title,String info,
			String price,String cate_id,String phone,
			String address,String coordinate,String pic
			,String username,String newold){
		SetCallBack(callBack);
		// After endpoint and action, arguments are key and value pairs. info goes out as "content"
		// and newold as "new_old".
		targetUrl = UrlFactory.GetUrl("Data","UpdateMyPost","userid",userid,"type"
				,type,"id",postid,"title",title,"content",info,
				"price",price,"cate_id",cate_id,"phone",phone,"address",address,
				"coordinate",coordinate,"pic",pic,"username",username,"new_old",newold);
		// Runs on the thread pool and reports through the callback set above.
		ThreadPoolUtils.execute(this);
	}

}
