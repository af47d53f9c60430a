/*
 * Parses a reply of entertainment items. It reads status and info first, and only when status is 1
 * turns each data entry into an EntertainmentItem.
 */
package com.normevik.vcz.entertainment;

import com.normevik.model.BaseJsonItem;
import com.normevik.tools.CommonConvert;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class EntertainmentItems extends BaseJsonItem {
	public ArrayList<EntertainmentItem> arrayList;

	@Override
	public boolean CreateFromJson(JSONObject result) {
		try {
			this.status = result.getInt("status");
			this.info = result.getString("info");
			// Other statuses return true with arrayList left null.
			if (this.status == 1) {
				commonConvert = new CommonConvert(result);
				jsonArray = commonConvert.getJSONArray("data");
				arrayList = new ArrayList<EntertainmentItem>();
				for (int i = 0; i < jsonArray.length(); i++) {
					item = new EntertainmentItem();
					jsonObject = jsonArray.getJSONObject(i);
					// The JSON key pic fills imageUrl.
					item.imageUrl =jsonObject.getString("pic");
					item.id =jsonObject.getString("id"); 
					item.title =jsonObject.getString("title"); 
					arrayList.add(item);
				}
			}
			return true;
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// Reached only after a JSONException, such as a missing id, title or pic.
		return false;
	}

	EntertainmentItem item;
	JSONArray jsonArray;
	JSONObject jsonObject;
	CommonConvert commonConvert;
}
