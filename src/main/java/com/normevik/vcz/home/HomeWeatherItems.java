/*
 * Parses a weather response whose "weatherinfo" object supplies weather, temp1 and temp2 into a
 * single HomeWeatherItem. Status is set to 1 first, and no status field is read from the response.
 * On an exception it reports the raw response and returns false, leaving status at 1 and info
 * unchanged.
 */
package com.normevik.vcz.home;

import com.normevik.model.BaseJsonItem;
import com.normevik.tools.CommonConvert;
import com.normevik.tools.Log;
import com.normevik.vcz.BtAPP;

import org.json.JSONObject;

public class HomeWeatherItems extends BaseJsonItem {
	public final static String TAG = "HomeWeatherItems";
	
	CommonConvert convert;
	/**
	 * Read by HomeView after a successful load; stays null if parsing throws before it is created.
	 */
	HomeWeatherItem item;

	@Override
	public boolean CreateFromJson(JSONObject result) {
		try {
			status = 1;
			convert = new CommonConvert(result.getJSONObject("weatherinfo"));
			item = new HomeWeatherItem();
			item.weather = convert.getString("weather");
			// temp1 is taken as the maximum and temp2 as the minimum.
			item.maxTemperature = convert.getString("temp1");
			item.minTemperature = convert.getString("temp2");
			
			return true;
			
		} catch (Exception e) {
			BtAPP.getInstance().ReportError(TAG+"error:\n"+e.toString()+"\nresult:\n"+ result.toString());
			Log.Exception(TAG, e);
		}
		return false;
	}

}
