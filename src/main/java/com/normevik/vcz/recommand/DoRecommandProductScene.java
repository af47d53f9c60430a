/*
 * Requests one page of products from the "Product" endpoint and parses it into
 * RecommandProductInfos. The two entry points differ only in isRecommend, 0 or 1, with companyId
 * fixed at 0; each sets the callback and targetUrl before handing the scene to the thread pool.
 */
package com.normevik.vcz.recommand;

import com.normevik.model.BaseJsonItem;
import com.normevik.network.NomalJsonSceneBase;
import com.normevik.network.OnSceneCallBack;
import com.normevik.network.ThreadPoolUtils;
import com.normevik.network.UrlFactory;

public class DoRecommandProductScene extends NomalJsonSceneBase
{
    public void doScene(OnSceneCallBack callBack, int pageindex,int type)
    {
	SetCallBack(callBack);
	// For example, pageindex 2 and type 3 send PageIndex "2" and type "3".
	targetUrl = UrlFactory.GetUrl2("Product", "PageIndex", pageindex+"","type",type+"","isRecommend","0","companyId","0");
	ThreadPoolUtils.execute(this);
    }
    
    public void doSceneRecommand(OnSceneCallBack callBack, int pageindex,int type)
    {
	SetCallBack(callBack);
	targetUrl = UrlFactory.GetUrl2("Product", "PageIndex", pageindex+"","type",type+"","isRecommend","1","companyId","0");
	ThreadPoolUtils.execute(this);
    }

    @Override
    protected BaseJsonItem CreateJsonItems()
    {
        // The base class parses the response into this model.
        return new RecommandProductInfos();
    }
}
