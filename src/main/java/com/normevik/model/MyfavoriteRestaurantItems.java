/*
 * Parses a JSON reply into status and info and, when status is 1, rebuilds items with one
 * FavoriteRestaurantItem per data element, including an integer star and parent_title from
 * cate_title.
 */
package com.normevik.model;

import com.normevik.tools.CommonConvert;
import com.normevik.vcz.my.FavoriteRestaurantItem;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MyfavoriteRestaurantItems extends BaseJsonItem {
	CommonConvert convert;
	JSONArray data;
	JSONObject datalist;

	public ArrayList<FavoriteRestaurantItem> items;
	public FavoriteRestaurantItem item;

	@Override
	public boolean CreateFromJson(JSONObject result) {
		try {
			status = result.getInt("status");
			info = result.getString("info");
			if (status == 1) {
				convert = new CommonConvert(result);
				// The array is read straight from result, and items is replaced only on status 1;
				// with any other status items keeps its previous value, which is null before the
				// first success.
				data = result.getJSONArray("data");
				items = new ArrayList<FavoriteRestaurantItem>();
				for (int i = 0; i < data.length(); i++) {
					item = new FavoriteRestaurantItem();
					datalist = data.getJSONObject(i);
					item.id = datalist.getString("id");
					item.name = datalist.getString("name");
					item.pictureUrl = datalist.getString("pic");
					item.phone = datalist.getString("phone");
					item.address = datalist.getString("address");
					item.star = datalist.getInt("star");
					item.type = datalist.getString("type");
					item.parent_title = datalist.getString("cate_title");
					items.add(item);
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return true;
	}

}
