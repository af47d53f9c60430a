/*
 * Builds list requests for several market categories and runs them in the background: each do*
 * method stores the callback, composes targetUrl from the "Data" group, an action name and
 * key/value query pairs, then hands this scene to ThreadPoolUtils. CreateJsonItems gives the base
 * class a BuildingLeaseItems, so all five lists are parsed into the same item type.
 */
package com.normevik.vcz.market.buildinglease;

import com.normevik.model.BaseJsonItem;
import com.normevik.network.NomalJsonSceneBase;
import com.normevik.network.OnSceneCallBack;
import com.normevik.network.ThreadPoolUtils;
import com.normevik.network.UrlFactory;

/**
 * 楼盘列表页
 * 
 */
public class BuildingLeaseScene extends NomalJsonSceneBase
{
    public static final String TAG = "BuildingLeaseScene";

    /**
     * Callback and targetUrl are set before execute because the scene object itself is what gets
     * queued; pageindex and type become strings through +"".
     */
    public void doBuildingScene(OnSceneCallBack callback, int pageindex, String latitude, String longitude, int type)
    {
        SetCallBack(callback);
        // Query pairs alternate key then value; latitude and longitude are Strings, so a null one
        // is sent as the text "null".
        targetUrl = UrlFactory.GetUrl("Data", "GetBuildList", 
                "pageindex", pageindex+"", "longitude", longitude+"", "latitude", latitude+"", "type", type+"");
        ThreadPoolUtils.execute(this);
    }

    /*
     * 求职招聘
     */
    public void doJobInviteScene(OnSceneCallBack callback, int pageindex, String latitude, String longitude)
    {
        SetCallBack(callback);
        targetUrl = UrlFactory.GetUrl("Data", "GetInviteList", 
                "pageindex", pageindex+"", "longitude", longitude+"", "latitude", latitude+"");
        ThreadPoolUtils.execute(this);
    }
    public void doJobAppleyScene(OnSceneCallBack callback, int pageindex, String latitude, String longitude)
    {
        SetCallBack(callback);
        targetUrl = UrlFactory.GetUrl("Data", "GetApplyList", 
                "pageindex", pageindex+"", "longitude", longitude+"", "latitude", latitude+"");
        ThreadPoolUtils.execute(this);
    }
    
    /*
     * 二手房租
     */
    public void doSecondScene(OnSceneCallBack callback, int pageindex, String latitude, String longitude, int type)
    {
        SetCallBack(callback);
        targetUrl = UrlFactory.GetUrl("Data", "GetSaleList", 
                "pageindex", pageindex+"", "longitude", longitude+"", "latitude", latitude+"","type",type+"");
        ThreadPoolUtils.execute(this);
    }

    /*
     * 新房购房
     */
    public void doHouseBuyScene(OnSceneCallBack callback, int pageindex, int type)
    {
        SetCallBack(callback);
        targetUrl = UrlFactory.GetUrl("Data", "GetBuildSaleList", 
                "pageindex", pageindex+"", "type",type+"");
        ThreadPoolUtils.execute(this);
    }
    
    @Override
    protected BaseJsonItem CreateJsonItems()
    {
        return new BuildingLeaseItems();
    }

}
