/*
 * Fetches one news article by id and parses it with GetNewsInfoItems, whose result
 * NewsInfoActivity casts in OnSuccess.
 */
package com.normevik.vcz.news;

import com.normevik.model.BaseJsonItem;
import com.normevik.network.NomalJsonSceneBase;
import com.normevik.network.OnSceneCallBack;
import com.normevik.network.ThreadPoolUtils;
import com.normevik.network.UrlFactory;
import com.normevik.tools.Log;

public class NewsInfoScene extends NomalJsonSceneBase
{
    public static final String TAG = "NewsInfoScene";
    
    /**
     * 获取新闻内容
     * 
     * @param callBack
     * @param id
     *            新闻的id
     */
    public void doScene(OnSceneCallBack callBack, String id)
    {
        this.SetCallBack(callBack);
        // The id is appended to the News path; callback and URL are both in place before the scene
        // is handed to the thread pool.
        targetUrl = UrlFactory.GetUrl2("News/" + id);
        ThreadPoolUtils.execute(this);
        Log.e(TAG, targetUrl);
    }
    
    @Override
    protected BaseJsonItem CreateJsonItems()
    {
        return new GetNewsInfoItems();
    }
    
}
