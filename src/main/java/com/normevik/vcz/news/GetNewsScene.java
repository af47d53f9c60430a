/*
 * Requests one page of news of a given type and parses the reply with GetNewsItems.
 */
package com.normevik.vcz.news;

import com.normevik.model.BaseJsonItem;
import com.normevik.network.NomalJsonSceneBase;
import com.normevik.network.OnSceneCallBack;
import com.normevik.network.ThreadPoolUtils;
import com.normevik.network.UrlFactory;
import com.normevik.tools.Log;

public class GetNewsScene extends NomalJsonSceneBase
{
    public static final String TAG = "GetNewsScene";
    
    @Override
    protected BaseJsonItem CreateJsonItems()
    {
        return new GetNewsItems();
    }
    
    public void doScene(OnSceneCallBack callBack, int pageindex, int type)
    {
        this.SetCallBack(callBack);
        // Page 2 of type 29 passes the strings "2" and "29" as the pageIndex and type values;
        // callback and URL are both set before the scene goes to the thread pool.
        targetUrl = UrlFactory.GetUrl2("News", "pageIndex", pageindex + "", "type", type + "");
        ThreadPoolUtils.execute(this);
        Log.e(TAG, targetUrl);
    }
    
}
