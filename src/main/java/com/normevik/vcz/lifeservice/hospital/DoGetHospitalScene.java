/*
 * Requests one page of GetCompany records near a coordinate on a thread-pool thread, reports
 * through the given callback and parses the reply into HospitalInfos.
 */
package com.normevik.vcz.lifeservice.hospital;

import com.normevik.model.BaseJsonItem;
import com.normevik.network.NomalJsonSceneBase;
import com.normevik.network.OnSceneCallBack;
import com.normevik.network.ThreadPoolUtils;
import com.normevik.network.UrlFactory;

public class DoGetHospitalScene extends NomalJsonSceneBase {
	/**
	 * These defaults are used when doScene runs without a prior setType call, and type then stays
	 * 0.
	 */
	String latitude="38.297615", longitude="116.863806";
	int type ;
	public void setType(int type,String latitude, String longitude) {
		this.type = type;
		this.latitude=latitude;
		this.longitude=longitude;
	}
	public void doScene(OnSceneCallBack callBack,int pageindex)
	{
		SetCallBack(callBack);
		targetUrl = UrlFactory.GetUrl("data","GetCompany","pageindex",""+pageindex,"type",""+ type,"latitude",""+ latitude
				,"longitude",""+ longitude);
		ThreadPoolUtils.execute(this);
	}
	@Override
	protected BaseJsonItem CreateJsonItems() {
		return new HospitalInfos();
	}
}
