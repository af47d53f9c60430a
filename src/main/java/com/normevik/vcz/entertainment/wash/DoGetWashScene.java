/*
 * Requests one page of the GetCompany list for the type and coordinate given to setType, running
 * on the network thread pool and parsing the reply into WashInfos. setType must be called first;
 * otherwise the type is sent as 0 and both coordinates as the text "null".
 */
package com.normevik.vcz.entertainment.wash;

import com.normevik.model.BaseJsonItem;
import com.normevik.network.NomalJsonSceneBase;
import com.normevik.network.OnSceneCallBack;
import com.normevik.network.ThreadPoolUtils;
import com.normevik.network.UrlFactory;

public class DoGetWashScene extends NomalJsonSceneBase {
	
	int type;
	String latitude;
	String longitude;
	
	public void setType(int _type,String _latitude,String _longitude)
	{
		type = _type;
		latitude = _latitude;
		longitude = _longitude;
	}

	public void doScene(OnSceneCallBack callBack,int pageindex)
	{
		SetCallBack(callBack);
		targetUrl =  UrlFactory.GetUrl("data", "GetCompany"
				,"pageindex"	,""+pageindex
				,"type" 		,""+type
				,"latitude"		,""+latitude
				,"longitude"	,""+longitude);
		
		ThreadPoolUtils.execute(this);
	}
	
	@Override
	protected BaseJsonItem CreateJsonItems() {
		return new WashInfos();
	}
}
