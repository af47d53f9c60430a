/*
 * Builds a paged GetCompany request from a type code, a page number and a latitude/longitude pair,
 * then runs it on the shared thread pool. Responses are parsed as PostInfos.
 */
package com.normevik.vcz.lifeservice.post;

import com.normevik.model.BaseJsonItem;
import com.normevik.network.NomalJsonSceneBase;
import com.normevik.network.OnSceneCallBack;
import com.normevik.network.ThreadPoolUtils;
import com.normevik.network.UrlFactory;

public class DoGetPostScene extends NomalJsonSceneBase
{
	int type;
	String latitude;
	String longitude;
	/**
	 * Call this before doScene. Otherwise type goes out as "0" and each null coordinate goes out
	 * as the text "null".
	 */
	public void setType(int type,String latitude,String longitude)
	{
		this.type=type;
		this.latitude=latitude;
		this.longitude=longitude;
	}
	
	public void doScene(OnSceneCallBack callBack,int page)
	{
		SetCallBack(callBack);
		targetUrl = UrlFactory.GetUrl("data", "GetCompany",
				"pageindex", page + "",
				"type",type+"",
				"latitude",latitude+"",
				"longitude",longitude+"");
		// The callback must already be set by SetCallBack above, before the scene is queued.
		ThreadPoolUtils.execute(this);
	}
	
	@Override
	protected BaseJsonItem CreateJsonItems() 
	{
		return new PostInfos();
	}
}
