/*
 * Parses a JSON reply into status and info and, when status is 1, appends one
 * FavoriteRestaurantItem per data element, including an integer star and the cate_title value as
 * parent_title.
 */
package com.normevik.model;

import com.normevik.tools.CommonConvert;
import com.normevik.vcz.my.FavoriteRestaurantItem;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MyfavoriteHotelItems extends BaseJsonItem {

	private JSONArray data;
	private JSONObject datalist;
	/**
	 * Created with the object and never cleared, so items stays non-null and gathers entries from
	 * every call.
	 */
	public ArrayList<FavoriteRestaurantItem> items = new ArrayList<FavoriteRestaurantItem>();
	public FavoriteRestaurantItem item;

	@Override
	public boolean CreateFromJson(JSONObject result) {
		try {
			status = result.getInt("status");
			info = result.getString("info");
			if (status == 1) {
				CommonConvert convert = new CommonConvert(result);
				data = convert.getJSONArray("data");
				for (int i = 0; i < data.length(); i++) {
					datalist = data.getJSONObject(i);
					item = new FavoriteRestaurantItem();
					item.id = datalist.getString("id");
					item.pictureUrl = datalist.getString("pic");
					item.name = datalist.getString("name");
					item.type = datalist.getString("type");
					item.address = datalist.getString("address");
					item.phone = datalist.getString("phone");
					// If star is not numeric, getInt throws and the loop stops at this element.
					item.star = datalist.getInt("star");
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
