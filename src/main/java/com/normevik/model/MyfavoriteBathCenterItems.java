/*
 * Parses a JSON reply into status and info and, when status is 1, appends one MyfavoriteHotelItem
 * per data element with id, name, picture, phone, address and type.
 */
package com.normevik.model;

import com.normevik.tools.CommonConvert;
import com.normevik.vcz.my.MyfavoriteHotelItem;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MyfavoriteBathCenterItems extends BaseJsonItem {
	CommonConvert convert;
	JSONArray data;
	JSONObject datalist;
	MyfavoriteHotelItem item;

	public ArrayList<MyfavoriteHotelItem> items;

	public MyfavoriteBathCenterItems() {
		super();
		// Built once in the constructor and never cleared, so items is non-null from the start and
		// a second parse adds to the first.
		items = new ArrayList<MyfavoriteHotelItem>();
	}

	@Override
	public boolean CreateFromJson(JSONObject result) {
		try {
			status = result.getInt("status");
			info = result.getString("info");
			if (status == 1) {
				convert = new CommonConvert(result);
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
			// A JSON failure is printed only; true is returned regardless.
			e.printStackTrace();
		}
		return true;
	}

}
