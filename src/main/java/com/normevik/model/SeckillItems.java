/*
 * Reads status and info from a JSON reply and, when status is 1, the secleftnum value as text into
 * KillNumber.
 */
package com.normevik.model;

import org.json.JSONException;
import org.json.JSONObject;

public class SeckillItems extends BaseJsonItem {
	public String KillNumber;
	public SeckillItems() {
		super();
	}


	@Override
	public boolean CreateFromJson(JSONObject result) {
		try {
			status = result.getInt("status");
			info = result.getString("info");
			if (status == 1)
			{
				KillNumber = result.getString("secleftnum");
			}
		} catch (JSONException e) {
			// A JSON failure sets status -1, puts the exception text in info and returns false.
			status=-1;
			info=e.toString();
			e.printStackTrace();
			return false;
		}
		return true;
	}

}
