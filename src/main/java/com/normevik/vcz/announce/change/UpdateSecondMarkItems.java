/*
 * Parses a reply's status code and info text into the inherited fields, and returns false if
 * either key is missing or has the wrong type.
 */
package com.normevik.vcz.announce.change;

import com.normevik.model.BaseJsonItem;

import org.json.JSONException;
import org.json.JSONObject;

public class UpdateSecondMarkItems extends BaseJsonItem {
	
	@Override
	public boolean CreateFromJson(JSONObject json) {
		try {
			this.status = json.getInt("status");
			this.info = json.getString("info");
		
		} catch (JSONException e) {
			e.printStackTrace();
			return false;
		}
		return true;
	}
	
}
