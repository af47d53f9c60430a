/*
 * Parses a JSON reply into status and info and, when status is 1, appends one MyfavoriteHotelItem
 * per data element to a list created in the constructor.
 */
package com.normevik.model;

import com.normevik.tools.CommonConvert;
import com.normevik.vcz.my.MyfavoriteHotelItem;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MyfavoriteShoppintItems extends BaseJsonItem {
	CommonConvert convert;
	JSONArray data;
	JSONObject datalist;
	MyfavoriteHotelItem item;

	public ArrayList<MyfavoriteHotelItem> items;

	public MyfavoriteShoppintItems() {
		super();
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
					// id is read as an integer and turned into text, so 42 becomes "42"; a
					// non-numeric id throws JSONException and ends the loop.
					item.id = datalist.getInt("id") + "";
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
			// The exception is only printed; earlier entries remain and true is returned.
			e.printStackTrace();
		}
		return true;
	}

}
