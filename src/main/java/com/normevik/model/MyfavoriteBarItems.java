/*
 * Parses a JSON reply into status and info and, when status is 1, appends one MyfavoriteHotelItem
 * per data element; no cate_title is read, so parentTitle is not set here.
 */
package com.normevik.model;

import com.normevik.tools.CommonConvert;
import com.normevik.vcz.my.MyfavoriteHotelItem;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MyfavoriteBarItems extends BaseJsonItem {

	private JSONArray data;
	private JSONObject datalist;
	/**
	 * Initialized at declaration, so it is never null and accumulates across repeated
	 * CreateFromJson calls.
	 */
	public ArrayList<MyfavoriteHotelItem> items = new ArrayList<MyfavoriteHotelItem>();
	public MyfavoriteHotelItem item;

	@Override
	public boolean CreateFromJson(JSONObject result) {
		try {
			status = result.getInt("status");
			info = result.getString("info");
			if (status == 1) {
				CommonConvert convert = new CommonConvert(result);
				data = convert.getJSONArray("data");
				for (int i = 0; i < data.length(); i++) {
					item = new MyfavoriteHotelItem();
					datalist = data.getJSONObject(i);
					item.id = datalist.getString("id");
					item.name = datalist.getString("name");
					item.pictureUrl = datalist.getString("pic");
					item.phone = datalist.getString("phone");
					item.address = datalist.getString("address");
					item.type = datalist.getString("type");
					items.add(item);
				}
			}

		} catch (JSONException e) {
			// Entries parsed before a JSON failure remain in items, and true is still returned.
			e.printStackTrace();
		}
		return true;
	}

}
