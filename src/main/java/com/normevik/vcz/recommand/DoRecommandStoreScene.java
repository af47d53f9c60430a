/*
 * Requests one page of online shops from the "OnlineShop" endpoint and parses it into
 * RecommandStoreInfos. doScene sends isRecommend 0 and doSceneRecommand sends 1; communityId is
 * always 0. Each call must set the callback and targetUrl before the scene is queued on the thread
 * pool.
 */
package com.normevik.vcz.recommand;

import com.normevik.model.BaseJsonItem;
import com.normevik.network.NomalJsonSceneBase;
import com.normevik.network.OnSceneCallBack;
import com.normevik.network.ThreadPoolUtils;
import com.normevik.network.UrlFactory;

/**
 * 网上爱商圈,根据推荐状态来获取店铺
 */
public class DoRecommandStoreScene extends NomalJsonSceneBase
{

    public void doScene(OnSceneCallBack callBack, int pageindex, int type)
    {
        SetCallBack(callBack);
        targetUrl = UrlFactory.GetUrl2("OnlineShop", "PageIndex", pageindex+"","type",type+"","isRecommend","0","communityId","0");
        ThreadPoolUtils.execute(this);
    }
    
    public void doSceneRecommand(OnSceneCallBack callBack, int pageindex, int type)
    {
        SetCallBack(callBack);
        targetUrl = UrlFactory.GetUrl2("OnlineShop", "PageIndex", pageindex+"","type",type+"","isRecommend","1","communityId","0");
        ThreadPoolUtils.execute(this);
    }

    @Override
    protected BaseJsonItem CreateJsonItems()
    {
	// The base class fills this model from the reply.
	return new RecommandStoreInfos();
    }
}
