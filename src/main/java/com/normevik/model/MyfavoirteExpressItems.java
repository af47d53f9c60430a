/*
 * Parses a JSON reply into status and info and, when status is 1, appends one MyfavoriteHotelItem
 * per data element, storing the cate_title value as parentTitle.
 */
package com.normevik.model;

import com.normevik.tools.CommonConvert;
import com.normevik.vcz.my.MyfavoriteHotelItem;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MyfavoirteExpressItems extends BaseJsonItem {
	CommonConvert convert;
	JSONArray data;
	JSONObject datalist;
	MyfavoriteHotelItem item;

	public ArrayList<MyfavoriteHotelItem> items;

	public MyfavoirteExpressItems() {
		super();
		// The list exists from construction, so items is never null even if parsing fails or
		// status is not 1, and repeated calls append rather than replace.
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
					item.address = datalist.getString("address");
					item.phone = datalist.getString("phone");
					item.type = datalist.getString("type");
					item.parentTitle = datalist.getString("cate_title");
					items.add(item);
				}
			}
		} catch (JSONException e) {
			// A JSON failure is only printed and the method still returns true.
			e.printStackTrace();
		}
		return true;
	}

}
