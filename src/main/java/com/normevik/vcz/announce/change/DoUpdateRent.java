package com.normevik.vcz.announce.change;

import com.normevik.model.BaseJsonItem;
import com.normevik.network.NomalJsonSceneBase;
import com.normevik.network.OnSceneCallBack;
import com.normevik.network.ThreadPoolUtils;
import com.normevik.network.UrlFactory;

/**
 * Updates a rental post through UpdateMyPost, with every field in the query string.
 */
public class DoUpdateRent extends NomalJsonSceneBase {

	@Override
	protected BaseJsonItem CreateJsonItems() {
		return new UpdateRentItems();
	}

	/***
	 * 
	 * @param callBack
	 * @param userid 用户id
	 * @param postid 当前信息id
	 * @param type 类型
	 * @param title 标题
	 * @param price 价格
	 * @param phone 电话
	 * @param address 地址
	 * @param info 简介
	 * @param coordinate 坐标
	 * @param pic 图片信息
	 * @param cate_id 分类id
	 */
	public void doScene(OnSceneCallBack callBack,String userid,String postid,
			String type,String title,String price,String phone,
			String address,String info,String coordinate,String pic,String cate_id){
		SetCallBack(callBack);
		// After endpoint and action, arguments are key and value pairs. "userid" is listed twice.
		targetUrl = UrlFactory.GetUrl("Data","UpdateMyPost","userid",userid,"type",type,"id",postid
				,"title",title,"price",price,"phone",phone,"address",address,"content",info,"coordinate",coordinate
				,"userid",userid,"pic",pic,"cate_id",cate_id);
		// Runs on the thread pool and reports through the callback set above.
		ThreadPoolUtils.execute(this);
	}

}
