/*
 * Reads status and info from a JSON reply and copies info into the static information field.
 */
package com.normevik.model;

import org.json.JSONException;
import org.json.JSONObject;

public class SignInItems extends BaseJsonItem {

	public static String information;

	public SignInItems() {
		super();
	}

	@Override
	public boolean CreateFromJson(JSONObject result) {
		try {
			
			status = result.getInt("status");
			info = result.getString("info");
			// Static, so the last message parsed by any instance is readable class-wide.
			information=info;

		} catch (JSONException e) {
			e.printStackTrace();
		}
		return true;
	}

}
