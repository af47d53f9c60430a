/*
 * Fetches one online shop's detail by id from the "OnlineShop" endpoint and parses it into
 * ContentInfos from the preferential details package. doCouponScene builds the same URL as
 * doScene; both set the callback and targetUrl before queuing on the thread pool.
 */
package com.normevik.vcz.recommand;

import com.normevik.model.BaseJsonItem;
import com.normevik.network.NomalJsonSceneBase;
import com.normevik.network.OnSceneCallBack;
import com.normevik.network.ThreadPoolUtils;
import com.normevik.network.UrlFactory;
import com.normevik.vcz.preferential.details.ContentInfos;

/**
 * 网上爱商圈,店铺,点击店铺后,店铺Id的网络连接
 */
public class GetRecommandStoreDetailScene extends NomalJsonSceneBase
{
    public static final String TAG = "GetRecommandStoreDetail";

    public void doScene(OnSceneCallBack callBack, String id)
    {
	SetCallBack(callBack);
	targetUrl = UrlFactory.GetUrl2("OnlineShop", "id", id+"");
	ThreadPoolUtils.execute(this);
    }
    
    public void doCouponScene(OnSceneCallBack callBack, String id)
    {
	SetCallBack(callBack);
	targetUrl = UrlFactory.GetUrl2("OnlineShop", "id", id+"");
	ThreadPoolUtils.execute(this);
    }

    @Override
    protected BaseJsonItem CreateJsonItems()
    {
	return new ContentInfos();
    }
}
