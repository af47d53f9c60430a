/*
 * When status is 1, each object in "data" becomes a TaxiInfo appended to items, with item ending
 * on the last one; a parse error sets status to -1, reports the raw JSON and returns false.
 */
package com.normevik.vcz.traffic.taxi;

import com.normevik.model.BaseJsonItem;
import com.normevik.tools.CommonConvert;
import com.normevik.tools.Log;
import com.normevik.vcz.BtAPP;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class TaxiInfos extends BaseJsonItem{
	static String TAG = "TaxiInfos";
	public TaxiInfo item = null;
	/**
	 * Never cleared, so parsing two replies into one instance keeps both sets of rows.
	 */
	public ArrayList<TaxiInfo> items = new ArrayList<TaxiInfo>();
	
	@Override  
	public boolean CreateFromJson(JSONObject result) {
		try {
			status = result.getInt("status");
			info = result.getString("info");

			if (status == 1) {
				JSONArray data = result.getJSONArray("data");
				for (int i=0; i<data.length(); i++) {
					item = new TaxiInfo();
					CommonConvert convert = new CommonConvert(data.getJSONObject(i));
					item.phone = convert.getString("phone");
					item.price = convert.getString("price");
					item.company = convert.getString("company");
					item.name = convert.getString("name");
					item.pic = convert.getString("pic");
					item.id = convert.getString("id");
					items.add(item);
				}
			}
			// Also reached for non-1 statuses, which leave items empty.
			return true;
		} catch (Exception e) {
			status = -1;
			info = e.toString();
			
			 BtAPP.getInstance().ReportError(TAG+"error:\n" + e.toString()+"\nresult:\n"+result.toString());//记录Json转换错误
			Log.Exception(TAG, e);
			return false;
		}
	}
}
