/*
 * Requests one page of venues from the GetCompany endpoint, with the type and coordinates given to
 * setType, and runs the request through ThreadPoolUtils.
 */
package com.normevik.vcz.entertainment.ktv;

import com.normevik.model.BaseJsonItem;
import com.normevik.network.NomalJsonSceneBase;
import com.normevik.network.OnSceneCallBack;
import com.normevik.network.ThreadPoolUtils;
import com.normevik.network.UrlFactory;

public class DoGetKTVScene extends NomalJsonSceneBase
{

	int type;
	String latitude,longitude;
	public void setType(int type,String latitude,String longitude)
	{
		this.type=type;
		this.latitude=latitude;
		this.longitude=longitude;
	}
	@Override
	protected BaseJsonItem CreateJsonItems() {
		
		return new KTVInfos();
	}
	/**
	 * Call setType first; otherwise the URL carries type 0 and the text null for both coordinates.
	 */
	public void doScene(OnSceneCallBack callBack,int pageindex,String id)
	{
		this.SetCallBack(callBack);

		targetUrl=UrlFactory.GetUrl("data", "GetCompany","pageindex",""+pageindex,"type",""+type,"latitude",""+latitude,"longitude",""+longitude);
		ThreadPoolUtils.execute(this);
	}

}
