/*
 * Submits an order. doScene registers the callback, puts the user name, user id, company id,
 * phone, num, checkdate, demand and type into a Data / OrdersAdd URL, runs the scene and logs the
 * URL. NoReturnItems is the reply model.
 */
package com.normevik.logic;

import com.normevik.model.BaseJsonItem;
import com.normevik.model.NoReturnItems;
import com.normevik.network.NomalJsonSceneBase;
import com.normevik.network.OnSceneCallBack;
import com.normevik.network.ThreadPoolUtils;
import com.normevik.network.UrlFactory;
import com.normevik.tools.Log;

public class OrdersAddScene extends NomalJsonSceneBase{

	public final static String TAG="OrdersAddScene";

	public OrdersAddScene() {
	}
	public void doScene(OnSceneCallBack callBack, String username, String userid, String companyid, String phone,
						String num, String checkdate, String demand, int type) {
		SetCallBack(callBack);
		// Each value is appended to "", so a null argument is sent as the text "null".
		targetUrl=UrlFactory.GetUrl("Data", "OrdersAdd", "username", username+"","userid",userid+"",
				"companyid",companyid+"","phone",phone+"","num",num+"","checkdate",checkdate+"",
				"demand",demand+"","type",type+"");
		ThreadPoolUtils.execute(this);
		Log.e(TAG,targetUrl);
	}
	@Override
	protected BaseJsonItem CreateJsonItems() {
		return new NoReturnItems();
	}

}
