/*
 * Parses a venue-list reply. status and info are read first, and only when status is 1 each
 * element of the data array becomes a WineInfo read through CommonConvert and appended to items.
 */
package com.normevik.vcz.entertainment.wine;

import com.normevik.model.BaseJsonItem;
import com.normevik.tools.CommonConvert;
import com.normevik.tools.Log;
import com.normevik.vcz.BtAPP;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class WineInfos extends BaseJsonItem{
	String TAG = "WineINFOS";
	public ArrayList<WineInfo> items = new ArrayList<WineInfo>();

	@Override
	public boolean CreateFromJson(JSONObject result) {
		try {
			status = result.getInt("status");
			info = result.getString("info");
			if (status == 1) {
				JSONArray jsonArray = result.getJSONArray("data");
				for (int i = 0; i < jsonArray.length(); i++) {
					WineInfo item = new WineInfo();
					CommonConvert convert = new CommonConvert(jsonArray.getJSONObject(i));
					item.id = convert.getString("id");
					item.introduce = convert.getString("introduce");
					item.name = convert.getString("name");
					item.pic = convert.getString("pic");
					item.phone = convert.getString("phone");
					item.address = convert.getString("address");
					item.distance = convert.getString("distance");
					items.add(item);
				}
			}
		} catch (Exception e) {
			status = -1;
			info = e.toString();
			BtAPP.getInstance().ReportError(TAG + "error:\n" + e.toString() + "\nresult:\n" + result.toString());
			Log.Exception(TAG, e);
			return false;
		}
		return true;
	}
}
