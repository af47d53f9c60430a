/*
 * Queues a paged "GetFavHospital" request for a user, supplying MyfavoriteHospitalItems as the
 * model for the reply.
 */
package com.normevik.vcz.my;

import com.normevik.model.BaseJsonItem;
import com.normevik.model.MyfavoriteHospitalItems;
import com.normevik.network.NomalJsonSceneBase;
import com.normevik.network.OnSceneCallBack;
import com.normevik.network.ThreadPoolUtils;
import com.normevik.network.UrlFactory;

public class DoMyfavoriteHospitalScenes extends NomalJsonSceneBase {
	public void doScene(OnSceneCallBack callBack,int userid,int page)
	{
		SetCallBack(callBack);
		// The ints become text by concatenation with "", so page 1 is sent as "1".
		targetUrl=UrlFactory.GetUrl("Data", "GetFavHospital", "userid",""+userid,"pageindex",""+page);
		ThreadPoolUtils.execute(this);
	}

	@Override
	protected BaseJsonItem CreateJsonItems() {
		return new MyfavoriteHospitalItems();
	}
}
