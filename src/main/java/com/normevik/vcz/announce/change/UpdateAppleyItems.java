/*
 * Parses an apply update response: the integer "status" and string "info" go into the base item,
 * returning false if either is missing or mistyped.
 */
package com.normevik.vcz.announce.change;

import com.normevik.model.BaseJsonItem;

import org.json.JSONException;
import org.json.JSONObject;

public class UpdateAppleyItems extends BaseJsonItem {

	@Override
	public boolean CreateFromJson(JSONObject result) {
		try {
			super.status = result.getInt("status");
			super.info = result.getString("info");
			return true;
		} catch (JSONException e) {
			e.printStackTrace();
			return false;
		}
	}

}
