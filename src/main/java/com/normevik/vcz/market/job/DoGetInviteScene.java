/*
 * Requests one recruitment detail by id: doJobScene stores the callback, builds targetUrl for
 * Data/GetInviteDetail with the id, and queues the scene on the thread pool.
 */
package com.normevik.vcz.market.job;

import com.normevik.model.BaseJsonItem;
import com.normevik.network.NomalJsonSceneBase;
import com.normevik.network.OnSceneCallBack;
import com.normevik.network.ThreadPoolUtils;
import com.normevik.network.UrlFactory;

/**
 *请求招聘详情的接口
 */
public class DoGetInviteScene extends NomalJsonSceneBase{

	@Override
	protected BaseJsonItem CreateJsonItems() {
		// Returns a fresh InviteInfoItems, the type that InviteInfoActivity casts its result to.
		return new InviteInfoItems();
	}
	
	/**
	 * 获取招聘信息详情
	 * @param callBack
	 * @param id
	 */
	public void doJobScene(OnSceneCallBack callBack,String id){
		this.SetCallBack(callBack);
		targetUrl=UrlFactory.GetUrl("Data", "GetInviteDetail", "id", id);
		ThreadPoolUtils.execute(this);
	}
}
