/*
 * Builds the GetCompany list request. setType stores the type and coordinates, then doScene puts
 * them into the URL with the page index and runs the scene on the thread pool. The response is
 * parsed into OtherInfos.
 */
package com.normevik.vcz.entertainment.other;

import com.normevik.model.BaseJsonItem;
import com.normevik.network.NomalJsonSceneBase;
import com.normevik.network.OnSceneCallBack;
import com.normevik.network.ThreadPoolUtils;
import com.normevik.network.UrlFactory;

public class DoGetOtherScene extends NomalJsonSceneBase {
	int type;
	String latitude;
	String longitude;
 

	public DoGetOtherScene() {
	}

	public void setType(int type, String latitude,String longitude) {
		this.type = type;
		this.latitude = latitude;
		this.longitude = longitude;
 
	}

	public void doScene(OnSceneCallBack sceneCallBack, int pageIndex) {
		SetCallBack(sceneCallBack);
		// setType must come first: otherwise type goes out as 0, and "" + null turns each
		// coordinate into the text "null".
		targetUrl = UrlFactory.GetUrl("data", "GetCompany", "pageindex",
				"" + pageIndex, "type", "" + type, "latitude","" + latitude,
				"longitude", "" + longitude);
		ThreadPoolUtils.execute(this);
	}

	@Override
	protected BaseJsonItem CreateJsonItems() {
		return new OtherInfos();
	}
}
