/*
 * Parses one shop-list response: it reads status and info, and only when status is 1 does it turn
 * each element of "data" into a MallInfo.
 */
package com.normevik.vcz.mall;

import com.normevik.model.BaseJsonItem;
import com.normevik.tools.CommonConvert;
import com.normevik.tools.Log;
import com.normevik.vcz.BtAPP;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class MallInfos extends BaseJsonItem{
	
	String TAG = "KTVINFOS";
	/**
	 * Items are appended, so rows parsed before a failure stay in the list.
	 */
	public ArrayList<MallInfo> items = new ArrayList<MallInfo>();

	@Override
	public boolean CreateFromJson(JSONObject body) {
		try {
			status = body.getInt("status");
			info = body.getString("info");
			// Any status other than 1 leaves items empty but still returns true; the caller must
			// check status.
			if (status == 1) {
				JSONArray array = body.getJSONArray("data");
				for (int i = 0; i < array.length(); i++) {
					MallInfo item = new MallInfo();
					CommonConvert cc = new CommonConvert(
							array.getJSONObject(i));
					// Integer fields such as id 42 are stored as "42" by adding an empty string.
					item.id = cc.getInt("id")+"";
					item.typeId = cc.getInt("typeId")+"";
					item.name = cc.getString("name");
					item.avgCost = cc.getString("avgCost");
					item.address = cc.getString("address");
					item.introduce = cc.getString("introduce");
					item.sort = cc.getInt("sort")+"";
					item.pic = cc.getString("pic");
					item.star = cc.getInt("star");
					item.phone = cc.getString("phone");
					item.recommend = cc.getString("recommend");
					item.communityId = cc.getInt("communityId")+"";
					item.coordinate = cc.getString("coordinate");
					item.distance = cc.getInt("distance")+"";
					
					items.add(item);
				}
			}

		} catch (Exception e) {
			// Any parse error sets status to -1, stores the exception text in info, reports it
			// together with the raw body, and returns false.
			status = -1;
			info = e.toString();
			BtAPP.getInstance().ReportError(
					TAG + "error:\n" + e.toString() + "\nresult:\n"
							+ body.toString());
			Log.Exception(TAG, e);
			return false;
		}
		return true;
	}	

}
