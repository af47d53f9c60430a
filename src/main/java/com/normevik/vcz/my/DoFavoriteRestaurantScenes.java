/*
 * Fetches one page of the user's saved restaurants and parses it with MyfavoriteRestaurantItems.
 */
package com.normevik.vcz.my;

import com.normevik.model.BaseJsonItem;
import com.normevik.model.MyfavoriteRestaurantItems;
import com.normevik.network.NomalJsonSceneBase;
import com.normevik.network.OnSceneCallBack;
import com.normevik.network.ThreadPoolUtils;
import com.normevik.network.UrlFactory;

/**
 * 获取我收藏的餐厅
 * 
 */
public class DoFavoriteRestaurantScenes extends NomalJsonSceneBase {

	@Override
	protected BaseJsonItem CreateJsonItems() {
		return new MyfavoriteRestaurantItems();
	}

	public void doScene(OnSceneCallBack callback, int userid, int pageindex) {

		this.SetCallBack(callback);
		// Both ints are turned into text, so a userid of 7 on the first page sends "7" and the
		// page number as given, with no shift.
		this.targetUrl = UrlFactory.GetUrl("Data", "GetFavRestaurant", "userid", "" + userid, "pageindex", "" + pageindex);

		ThreadPoolUtils.execute(this);
	}

}
