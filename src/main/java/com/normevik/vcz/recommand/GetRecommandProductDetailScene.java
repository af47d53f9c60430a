/*
 * Fetches one product's detail by id from the "Product" endpoint and parses it into
 * RecommandProductDetailInfos. Both entry points build the same URL; each sets the callback and
 * targetUrl, then queues the scene on the thread pool.
 */
package com.normevik.vcz.recommand;

import com.normevik.model.BaseJsonItem;
import com.normevik.network.NomalJsonSceneBase;
import com.normevik.network.OnSceneCallBack;
import com.normevik.network.ThreadPoolUtils;
import com.normevik.network.UrlFactory;

/**
 * 网上爱商圈,商品,点击商品后,商品Id的网络连接
 */
public class GetRecommandProductDetailScene extends NomalJsonSceneBase
{
    public static final String TAG = "GetRecommandProductDetail";
    public void doScene(OnSceneCallBack callBack, String id)
    {
	SetCallBack(callBack);
	// Appending "" leaves a String id unchanged; a null id becomes the text "null".
	targetUrl = UrlFactory.GetUrl2("Product", "id", id+"");
	ThreadPoolUtils.execute(this);
    }
    
    public void doRecommandProductScene(OnSceneCallBack callBack, String id)
    {
	SetCallBack(callBack);
	targetUrl = UrlFactory.GetUrl2("Product", "id", id+"");
	ThreadPoolUtils.execute(this);
    }

    @Override
    protected BaseJsonItem CreateJsonItems()
    {
	return new RecommandProductDetailInfos();
    }
}
