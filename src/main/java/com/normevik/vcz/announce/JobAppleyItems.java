/*
 * Reads the inherited status and info from a JSON reply and prints it indented; a missing or
 * mistyped key makes parsing return false.
 */
package com.normevik.vcz.announce;

import com.normevik.model.BaseJsonItem;

import org.json.JSONException;
import org.json.JSONObject;

public class JobAppleyItems extends BaseJsonItem {

	@Override
	public boolean CreateFromJson(JSONObject result) {
		try {
			status = result.getInt("status");
			info = result.getString("info");
			System.out.println(result.toString(4));
			return true;
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return false;
	}

	
}
