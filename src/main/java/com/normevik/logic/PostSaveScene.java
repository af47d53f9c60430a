/*
 * Builds the same Data / FavAdd request as FavAddScene, with userid, favid and type, but takes
 * favid as a String. It logs the URL after handing the scene to ThreadPoolUtils.execute and uses
 * NoReturnItems as the reply model.
 */
package com.normevik.logic;

import com.normevik.model.BaseJsonItem;
import com.normevik.model.NoReturnItems;
import com.normevik.network.NomalJsonSceneBase;
import com.normevik.network.OnSceneCallBack;
import com.normevik.network.ThreadPoolUtils;
import com.normevik.network.UrlFactory;
import com.normevik.tools.Log;

public class PostSaveScene extends NomalJsonSceneBase{

	public final static String TAG="FavAddScene";

	public PostSaveScene() {
	}
	public void doScene(OnSceneCallBack callBack, String userid, String favid,
                        String type) {
		SetCallBack(callBack);
		targetUrl=UrlFactory.GetUrl("Data", "FavAdd", "userid", userid+"","favid",favid+"","type",type+"");
		ThreadPoolUtils.execute(this);
		Log.e(TAG,targetUrl);
	}
	@Override
	protected BaseJsonItem CreateJsonItems() {
		return new NoReturnItems();
	}

}
