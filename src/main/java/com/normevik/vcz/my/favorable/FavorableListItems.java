/*
 * Parses a coupon-list reply by reading status and info, and only when status is 1 turns each data
 * element into a FavorableListItem, in order.
 */
package com.normevik.vcz.my.favorable;

import com.normevik.model.BaseJsonItem;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FavorableListItems extends BaseJsonItem {
	JSONArray jsonArray;
	JSONObject jsonObject;
   public ArrayList<FavorableListItem> arrayList;
   FavorableListItem item;
	@Override
	public boolean CreateFromJson(JSONObject result){
		try {
			status = result.getInt("status");
			info = result.getString("info");
			if (status==1) {
				jsonArray = result.getJSONArray("data");
				// The list is only assigned for status 1, so after any other status it keeps its
				// earlier value, which is null on a new instance.
				arrayList = new ArrayList<FavorableListItem>();
				for (int i = 0; i < jsonArray.length(); i++) {
					jsonObject = jsonArray.getJSONObject(i);
					item = new FavorableListItem();
					item.id = jsonObject.getString("id");
					item.title = jsonObject.getString("title");
					item.enddate = jsonObject.getString("end");
					item.imageurl = jsonObject.getString("pic");
					item.discount = jsonObject.getString("discount");
					arrayList.add(item);
				}
			}
		} catch (JSONException e) {
			// A missing key or wrong type abandons the parse with false, and info then holds the
			// exception text.
			e.printStackTrace();
			info = e.toString();
			return false;
		}
		return true;
	}

}
