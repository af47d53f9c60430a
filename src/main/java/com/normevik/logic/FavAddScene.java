/*
 * Sends a Data / FavAdd request. doScene registers the callback, builds the URL from the user id,
 * favid and type, and then passes the scene to ThreadPoolUtils.execute. NoReturnItems serves as
 * the reply model.
 */
package com.normevik.logic;

import com.normevik.model.BaseJsonItem;
import com.normevik.model.NoReturnItems;
import com.normevik.network.NomalJsonSceneBase;
import com.normevik.network.OnSceneCallBack;
import com.normevik.network.ThreadPoolUtils;
import com.normevik.network.UrlFactory;

public class FavAddScene extends NomalJsonSceneBase{

	public final static String TAG="FavAddScene";

	public FavAddScene() {
	}
	public void doScene(OnSceneCallBack callBack,String userid,int favid,String type) {
		SetCallBack(callBack);
		targetUrl=UrlFactory.GetUrl("Data", "FavAdd", "userid", userid+"","favid",favid+"","type",type+"");
		ThreadPoolUtils.execute(this);
	}
	@Override
	protected BaseJsonItem CreateJsonItems() {
		return new NoReturnItems();
	}

}
