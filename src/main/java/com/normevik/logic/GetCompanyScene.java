/*
 * Requests one page of companies. SetParameter stores the type, latitude and longitude, and
 * doScene puts them, with the page index, into a Data / GetCompany URL before passing the scene to
 * ThreadPoolUtils.execute. GetCompanyItems is the reply model.
 */
package com.normevik.logic;

import com.normevik.model.BaseJsonItem;
import com.normevik.model.GetCompanyItems;
import com.normevik.network.NomalJsonSceneBase;
import com.normevik.network.OnSceneCallBack;
import com.normevik.network.ThreadPoolUtils;
import com.normevik.network.UrlFactory;

public class GetCompanyScene extends NomalJsonSceneBase{

	public final static String TAG="GetCompanyScene";
	int type;
	String latitude;
	String longitude;

	public GetCompanyScene() {
	}
	public void SetParameter(int type,String latitude,String longitude){
		this.type=type;
		this.latitude=latitude;
		this.longitude=longitude;
	}
	@Override
	protected BaseJsonItem CreateJsonItems() {
		return new GetCompanyItems();
	}
	public void doScene(OnSceneCallBack callBack,  int pageindex) {
		SetCallBack(callBack);
		// Without a prior SetParameter, type is sent as 0 and both coordinates as the text "null".
		targetUrl = UrlFactory.GetUrl("Data", "GetCompany","pageindex",pageindex+"","type",type+"","latitude",latitude+"","longitude",longitude+"" );
		ThreadPoolUtils.execute(this);
	}

}
