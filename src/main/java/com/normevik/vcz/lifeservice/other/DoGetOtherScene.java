/*
 * Requests one page of the GetCompany list for a type and position and parses the reply into
 * OtherInfos. setType must come before doScene; otherwise the type goes out as 0 and the
 * coordinates as "null".
 */
package com.normevik.vcz.lifeservice.other;

import com.normevik.model.BaseJsonItem;
import com.normevik.network.NomalJsonSceneBase;
import com.normevik.network.OnSceneCallBack;
import com.normevik.network.ThreadPoolUtils;
import com.normevik.network.UrlFactory;

public class DoGetOtherScene extends NomalJsonSceneBase{

	int type;
	String latitude;
	String longitude;
	public DoGetOtherScene() {
		
	}
	
	public void setType(int type,String lat,String lon)
	{
		this.type = type;
		this.latitude = lat;
		this.longitude = lon;
	}
	public void doScene(OnSceneCallBack callBack,int pageindex) 
	{
		SetCallBack(callBack);
		// Values become strings by concatenation, for example page 2 becomes "2"; the scene then
		// hands itself to the thread pool with the stored callback.
		targetUrl = UrlFactory.GetUrl("data", "GetCompany", "pageindex",""+pageindex,"type",""+type
				,"latitude",""+latitude,"longitude",""+longitude);

		ThreadPoolUtils.execute(this);
	}

	@Override
	protected BaseJsonItem CreateJsonItems() 
	{
		return new OtherInfos();
	}

}
