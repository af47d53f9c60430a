/*
 * Parses a taxi detail reply: when status is 1 the fields are read straight from the top-level
 * object into one TaxiInfo.
 */
package com.normevik.vcz.traffic.taxi.detail;

import com.normevik.model.BaseJsonItem;
import com.normevik.tools.CommonConvert;
import com.normevik.tools.Log;
import com.normevik.vcz.BtAPP;
import com.normevik.vcz.traffic.taxi.TaxiInfo;

import org.json.JSONObject;

public class TaxiInfos extends BaseJsonItem{
	static String TAG = "TaxiInfos";
	public TaxiInfo item = null;
	
	@Override  
	public boolean CreateFromJson(JSONObject result) {	
		try {
			status = result.getInt("status");
			info = result.getString("info");

			// For any other status item stays null, yet true is still returned.
			if (status == 1) {
				item = new TaxiInfo();
				CommonConvert convert = new CommonConvert(result);
				item.phone = convert.getString("phone");
				item.price = convert.getString("price");
				item.company = convert.getString("company");
				item.name = convert.getString("name");
				item.pic = convert.getString("pic");
				item.id = convert.getString("id");
			}
		} catch (Exception e) {
			// A parse failure sets status to -1, keeps the exception text in info, reports the raw
			// JSON and returns false.
			status = -1;
			info = e.toString();
			
			 BtAPP.getInstance().ReportError(TAG+"error:\n" + e.toString()+"\nresult:\n"+result.toString());//记录Json转换错误
			Log.Exception(TAG, e);
			return false;
		}

		return true;
	}
}
