/*
 * Fetches company details. setId stores the id, then doScene registers the callback, builds a
 * Company URL through UrlFactory.GetUrl2 and runs the scene. GetCompanyDetailItems is the reply
 * model.
 */
package com.normevik.logic;

import com.normevik.model.BaseJsonItem;
import com.normevik.model.GetCompanyDetailItems;
import com.normevik.network.NomalJsonSceneBase;
import com.normevik.network.OnSceneCallBack;
import com.normevik.network.ThreadPoolUtils;
import com.normevik.network.UrlFactory;

public class GetCompanyDetailScene extends NomalJsonSceneBase{

	public final static String TAG="GetCompanyDetailScene";

	String id;


	public void setId(String id) {
		this.id = id;
	}


	public GetCompanyDetailScene() {
	}

	public void doScene(OnSceneCallBack callBack) {
		SetCallBack(callBack);
		// If setId was never called, id + "" gives the text "null" rather than throwing.
		targetUrl=UrlFactory.GetUrl2("Company","id",id+"");
		ThreadPoolUtils.execute(this);
	}
	@Override
	protected BaseJsonItem CreateJsonItems() {
		return new GetCompanyDetailItems();
	}

}
