/*
 * Parses a response object. status and info are read first, and only when status is 1 is the data
 * object read into a new FavNum holding eight count strings.
 */
package com.normevik.vcz.my;

import com.normevik.model.BaseJsonItem;
import com.normevik.tools.CommonConvert;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Favourite counts per category, parsed from "data" when status is 1.
 */
public class MyFavNumItems extends BaseJsonItem {

	public FavNum item;

	public static class FavNum {
		public String restaurantNum;
		public String hotelNum;
		public String entertainmentNum;
		public String shoppingNum;
		public String trafficNum;
		public String lifeNum;
		public String newNum;
		public String favorableNum;
	}

	@Override
	public boolean CreateFromJson(JSONObject result) {
		try {
			this.status = result.getInt("status");
			this.info = result.getString("info");
			// Any other status still returns true but leaves item as it was, which is null on a
			// fresh object, so callers must check status before reading item.
			if (this.status == 1) {
				CommonConvert convert = new CommonConvert(result.getJSONObject("data"));
				item = new FavNum();
				item.restaurantNum = convert.getString("restaurantNum");
				item.hotelNum = convert.getString("hotelNum");
				item.entertainmentNum = convert.getString("entertainmentNum");
				item.shoppingNum = convert.getString("shoppingNum");
				item.trafficNum = convert.getString("trafficNum");
				item.lifeNum = convert.getString("lifeNum");
				item.newNum = convert.getString("newNum");
				item.favorableNum = convert.getString("favorableNum");
			}
		} catch (JSONException e) {
			// A missing or mistyped status, info or data field ends up here; info then holds the
			// exception text and the result is false.
			e.printStackTrace();
			this.info = e.toString();
			return false;
		}
		return true;
	}
}
