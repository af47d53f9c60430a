/*
 * Parses the post reply, storing status and info in the inherited fields and returning false when
 * either key is missing or cannot be read.
 */
package com.normevik.vcz.announce;

import com.normevik.model.BaseJsonItem;

import org.json.JSONException;
import org.json.JSONObject;

public class AnnounceSecondItems extends BaseJsonItem {

	@Override
	public boolean CreateFromJson(JSONObject result) {

		try {
			status = result.getInt("status");
			info = result.getString("info");
			System.out.println(result.toString(4));
		} catch (JSONException e) {

			e.printStackTrace();
			return false;
		}
		return true;
	}

}
