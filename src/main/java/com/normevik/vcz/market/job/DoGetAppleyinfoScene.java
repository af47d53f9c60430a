/*
 * Requests one job-seeker detail by id: doJobScene stores the callback, builds targetUrl for
 * Data/GetApplyDetail with the id, and queues the scene on the thread pool.
 */
package com.normevik.vcz.market.job;

import com.normevik.model.BaseJsonItem;
import com.normevik.network.NomalJsonSceneBase;
import com.normevik.network.OnSceneCallBack;
import com.normevik.network.ThreadPoolUtils;
import com.normevik.network.UrlFactory;

/**
 *获取求职信息详情
 */
public class DoGetAppleyinfoScene extends NomalJsonSceneBase{

	@Override
	protected BaseJsonItem CreateJsonItems() {
		return  new AppleyInfoItems();
	}

	/**
	 * 获取求职信息详情
	 * @param callBack
	 * @param id
	 */
	public void doJobScene(OnSceneCallBack callBack,String id){
		// The callback is set before execute so that it is in place before the pooled work can
		// start.
		this.SetCallBack(callBack);
		targetUrl=UrlFactory.GetUrl("Data", "GetApplyDetail", "id", id);
		ThreadPoolUtils.execute(this);
	}
}
