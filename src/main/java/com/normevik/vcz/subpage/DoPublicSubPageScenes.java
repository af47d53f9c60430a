/*
 * Requests the company type list for one id and parses the response into the PublicSubPageItems
 * that CreateJsonItems supplies.
 */
package com.normevik.vcz.subpage;

import com.normevik.model.BaseJsonItem;
import com.normevik.network.NomalJsonSceneBase;
import com.normevik.network.OnSceneCallBack;
import com.normevik.network.ThreadPoolUtils;
import com.normevik.network.UrlFactory;

public class DoPublicSubPageScenes extends NomalJsonSceneBase {

	public void doScene(OnSceneCallBack callBack,int id) {
		// The callback is stored before the request goes to the thread pool, so it is in place
		// whenever the work runs.
		SetCallBack(callBack);
		targetUrl=UrlFactory.GetUrl("Data", "GetCompanyTypeList", "id", ""+id);
		ThreadPoolUtils.execute(this);
	}

	@Override
	protected BaseJsonItem CreateJsonItems() {
		return new PublicSubPageItems();
	}

}
