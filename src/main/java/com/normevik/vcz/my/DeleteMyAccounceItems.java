/*
 * Parses the reply to a delete-post request, keeping only status and info, and returns false if
 * either is missing or of the wrong type.
 */
package com.normevik.vcz.my;

import com.normevik.model.BaseJsonItem;

import org.json.JSONException;
import org.json.JSONObject;

public class DeleteMyAccounceItems extends BaseJsonItem {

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
