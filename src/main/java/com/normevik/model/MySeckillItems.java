/*
 * Parses a JSON reply into status, info and, for status 1, one MySeckillItem per element of the
 * data array.
 */
package com.normevik.model;

import com.normevik.tools.CommonConvert;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MySeckillItems extends BaseJsonItem {
	CommonConvert convert;
	JSONArray data;
	JSONObject datalist;
	public ArrayList<MySeckillItem> items;
	MySeckillItem item;

	@Override
	public boolean CreateFromJson(JSONObject result) {
		try {
			status = result.getInt("status");
			info = result.getString("info");
			// Only status 1 rebuilds items; any other status leaves items as it was, which is null
			// if no earlier call succeeded.
			if (status == 1) {
				items = new ArrayList<MySeckillItem>();
				convert = new CommonConvert(result);
				data = convert.getJSONArray("data");
				for (int i = 0; i < data.length(); i++) {
					item = new MySeckillItem();
					datalist = data.getJSONObject(i);
					item.id = datalist.getInt("id");
					item.title = datalist.getString("title");
					item.typeId = datalist.getInt("typeId");
					item.typeName = datalist.getString("typeName");
					item.start = datalist.getString("start");
					item.end = datalist.getString("end");
					item.pic = datalist.getString("pic");
					item.recommend = datalist.getInt("recommend");
					items.add(item);
				}
			}
		} catch (JSONException e) {
			// A JSON failure marks status -1, stores the exception text in info and returns false;
			// entries added before the failure stay in items.
			status = -1;
			info = e.toString();
			e.printStackTrace();
			return false;
		}
		return true;
	}
}
