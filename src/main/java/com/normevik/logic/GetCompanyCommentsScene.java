/*
 * Requests one page of company comments. SetParameter stores the company id and type, and doScene
 * then builds a Data / GetCompanyComments URL from the page index and the stored company id.
 * GetCommentsItems is the reply model.
 */
package com.normevik.logic;

import com.normevik.model.BaseJsonItem;
import com.normevik.model.GetCommentsItems;
import com.normevik.network.NomalJsonSceneBase;
import com.normevik.network.OnSceneCallBack;
import com.normevik.network.ThreadPoolUtils;
import com.normevik.network.UrlFactory;

public class GetCompanyCommentsScene extends NomalJsonSceneBase {
	public final static String TAG = "GetCompanyCommentsScene";
	int type;
	int companyid;

	public GetCompanyCommentsScene() {
	}
	public void SetParameter(int companyid,int type){
		this.type=type;
		this.companyid=companyid;


	}
	@Override
	protected BaseJsonItem CreateJsonItems() {
		return new GetCommentsItems();
	}

	public void doScene(OnSceneCallBack callBack,  int pageindex) {
		SetCallBack(callBack);
		// If SetParameter was never called, companyid is still 0, so the request carries companyid
		// 0.
		targetUrl = UrlFactory.GetUrl("Data", "GetCompanyComments"
			,"pageindex",pageindex+"","companyid",companyid+"" );
		ThreadPoolUtils.execute(this);
	}

}
