/*
 * Parses a JSON reply into status and info and, when status is 1, appends one MyfavoriteHotelItem
 * per data element, with cate_title stored as parentTitle.
 */
package com.normevik.model;

import com.normevik.tools.CommonConvert;
import com.normevik.vcz.my.MyfavoriteHotelItem;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MyfavoriteKtvItems extends BaseJsonItem {
	CommonConvert convert;
	JSONArray data;
	JSONObject datalist;
	MyfavoriteHotelItem item;

	public ArrayList<MyfavoriteHotelItem> items;

	public MyfavoriteKtvItems() {
		super();
		// The list is made once per object, so entries from earlier calls remain when
		// CreateFromJson runs again.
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
					item.pictureUrl = datalist.getString("pic");
					item.name = datalist.getString("name");
					item.type = datalist.getString("type");
					item.address = datalist.getString("address");
					item.phone = datalist.getString("phone");
					item.parentTitle = datalist.getString("cate_title");
					items.add(item);
				}
			}
		} catch (JSONException e) {
			// On a JSON failure the method returns false, but status and info keep whatever values
			// were read before it.
			e.printStackTrace();
			return false;
		}
		return true;
	}

}
