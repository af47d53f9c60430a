/*
 * Sends a company comment: doScene stores the callback, builds the request URL from the user id,
 * type, company id, content and star values, and runs the scene on the thread pool. The response
 * is parsed into a NoReturnItems item.
 */
package com.normevik.vcz.remark.book;

import com.normevik.model.BaseJsonItem;
import com.normevik.model.NoReturnItems;
import com.normevik.network.NomalJsonSceneBase;
import com.normevik.network.OnSceneCallBack;
import com.normevik.network.ThreadPoolUtils;
import com.normevik.network.UrlFactory;

public class AddRemarkScene extends NomalJsonSceneBase
{
	public final static String TAG="AddRemarkScene";

	@Override
	protected BaseJsonItem CreateJsonItems()
	{
		return new NoReturnItems();
	}
	public void doScene(OnSceneCallBack callback,String userid, int type,int id,String content,String star)
	{
		SetCallBack(callback);
		targetUrl=UrlFactory.GetUrl("Data", "SetCompanyComments","userid",""+userid,"type",""+type,"companyid",""+id,"content",""+content,"star",""+star);
		ThreadPoolUtils.execute(this);
	}

}
