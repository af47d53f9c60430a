/*
 * Requests the detail of one listing by id, either a building or a new-home sale, in the same
 * callback, then URL, then thread-pool order as the list scenes, and parses both replies into
 * BuildingInfoItems.
 */
package com.normevik.vcz.market.buildinglease;

import com.normevik.model.BaseJsonItem;
import com.normevik.network.NomalJsonSceneBase;
import com.normevik.network.OnSceneCallBack;
import com.normevik.network.ThreadPoolUtils;
import com.normevik.network.UrlFactory;

/**
 * 楼盘详细信息
 * 
 */
public class DoBuildingInfoScene extends NomalJsonSceneBase
{
    public void doBuildingScene(OnSceneCallBack callback, String id)
    {
        SetCallBack(callback);
        // The id goes into the query unchanged, with no check for null or empty.
        targetUrl = UrlFactory.GetUrl("Data", "GetBuildDetail", "id", id);
        ThreadPoolUtils.execute(this);
    }

    public void doHouseBuyScene(OnSceneCallBack callback, String id)
    {
        SetCallBack(callback);
        targetUrl = UrlFactory.GetUrl("Data", "GetBuildSaleDetail", 
                "id", id);
        ThreadPoolUtils.execute(this);
    }
    @Override
    protected BaseJsonItem CreateJsonItems()
    {
        return new BuildingInfoItems();
    }
    
}
