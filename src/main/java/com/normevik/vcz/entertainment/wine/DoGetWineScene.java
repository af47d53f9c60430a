/*
 * Builds and runs the paged venue-list request: doScene puts the page index, type and coordinates
 * into a GetCompany URL and hands the scene to the thread pool, and the reply is parsed into
 * WineInfos.
 */
package com.normevik.vcz.entertainment.wine;

import com.normevik.model.BaseJsonItem;
import com.normevik.network.NomalJsonSceneBase;
import com.normevik.network.OnSceneCallBack;
import com.normevik.network.ThreadPoolUtils;
import com.normevik.network.UrlFactory;

public class DoGetWineScene extends NomalJsonSceneBase {
	int type;
    String latitude;
    String longitude;
	/**
	 * Call before doScene; otherwise latitude and longitude are concatenated into the URL as the
	 * text "null".
	 */
	public void setType(int type, String latitude, String longitude) {
		this.type = type;
        this.latitude = latitude;
        this.longitude = longitude;
	}

	public void doScene(OnSceneCallBack callBack,int pageIndex) {
		SetCallBack(callBack);
		targetUrl = UrlFactory.GetUrl("data", "GetCompany", "pageindex", "" + pageIndex, "type", "" + type,"latitude","" + latitude,"longitude","" + longitude);
		ThreadPoolUtils.execute(this);
	}

	@Override
	protected BaseJsonItem CreateJsonItems() {
		return new WineInfos();
	}
}
