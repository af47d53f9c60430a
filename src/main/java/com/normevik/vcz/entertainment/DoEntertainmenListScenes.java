/*
 * Requests the list for a numeric id: doScene turns the id into a string parameter on the
 * Data/GetCompanyTypeList URL, queues the scene on ThreadPoolUtils, and CreateJsonItems returns a
 * new EntertainmentItems.
 */
package com.normevik.vcz.entertainment;

import com.normevik.model.BaseJsonItem;
import com.normevik.network.NomalJsonSceneBase;
import com.normevik.network.OnSceneCallBack;
import com.normevik.network.ThreadPoolUtils;
import com.normevik.network.UrlFactory;

public class DoEntertainmenListScenes extends NomalJsonSceneBase {
	public void doScene(OnSceneCallBack callBack, int id) {
		SetCallBack(callBack);
		targetUrl=UrlFactory.GetUrl("Data", "GetCompanyTypeList", "id", ""+id);
		ThreadPoolUtils.execute(this);
	}

	@Override
	protected BaseJsonItem CreateJsonItems() {
		return new EntertainmentItems();
	}
}
