/*
 * Fetches weather data from a fixed address on the shared thread pool and reports to the given
 * callback; CreateJsonItems hands the base class a HomeWeatherItems object for the response.
 */
package com.normevik.vcz.home;

import com.normevik.model.BaseJsonItem;
import com.normevik.network.NomalJsonSceneBase;
import com.normevik.network.OnSceneCallBack;
import com.normevik.network.ThreadPoolUtils;
import com.normevik.tools.Log;

public class HomeWeatherScene extends NomalJsonSceneBase {

	/**
	 * 获取天气
	 * @param callBack
	 */
	public void doScene(OnSceneCallBack callBack){
		SetCallBack(callBack);
		targetUrl = "http://www.weather.com.cn/data/cityinfo/101090701.html";
		ThreadPoolUtils.execute(this);
		Log.e("HomeWeatherScene", targetUrl);
	}

	@Override
	protected BaseJsonItem CreateJsonItems() {
		HomeWeatherItems item = new HomeWeatherItems();
		return item;
	}
}
