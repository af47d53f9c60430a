/*
 * Reads status and info from a JSON reply; a JSON failure is printed and true is still returned.
 */
package com.normevik.model;

import org.json.JSONException;
import org.json.JSONObject;

public class OrderDeleteItems extends BaseJsonItem{

	@Override
	public boolean CreateFromJson(JSONObject result) {
		try {
			status = result.getInt("status");
			info = result.getString("info");
			
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return true;
	}

}
