/*
 * Parses a sale-detail response into one SecondMarketItem. It reads status and info first, and
 * builds the item only when status is 1. The method returns true for any response that parses, so
 * callers must check status, because item stays null otherwise.
 */
package com.normevik.vcz.market.secondmarker;

import com.normevik.model.BaseJsonItem;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SecondMarketItems extends BaseJsonItem {

	public SecondMarketItem item;
	
	JSONObject jsonObject;
	
	JSONArray array;
	
	
	@Override
	public boolean CreateFromJson(JSONObject jsonobject) {

		try {
			status = jsonobject.getInt("status");
			info = jsonobject.getString("info");
			if (status == 1) {
				// A missing key in data makes getString throw, so CreateFromJson returns false
				// with item only partly filled.
				jsonObject = jsonobject.getJSONObject("data");
				item = new SecondMarketItem();
				
				item.info = jsonObject.getString("content");
				item.name = jsonObject.getString("username");
				item.phone = jsonObject.getString("phone");
				item.title = jsonObject.getString("title");
				item.price = jsonObject.getString("price");
				item.address = jsonObject.getString("address");
				item.NewOld = jsonObject.getString("new_old");
				array = jsonObject.getJSONArray("pic");
				// Each element of pic must be an object with a url field; its URLs are kept in
				// their JSON order.
				for (int i = 0; i < array.length(); i++) {
					item.arrayList.add(array.getJSONObject(i).getString("url"));
				}
			}
			return true;
		} catch (JSONException e) {
			e.printStackTrace();
			return false;
		}
	}
}
