/*
 * Reads status and info, and id only when status is 1. On a JSONException it prints the trace,
 * keeps the message in info, leaves status as last set and returns false.
 */
package com.normevik.vcz.preferential.details;

import com.normevik.model.BaseJsonItem;

import org.json.JSONException;
import org.json.JSONObject;

public class GetCouPonItems extends BaseJsonItem {
	public String id;

	@Override
	public boolean CreateFromJson(JSONObject result) {
		try {
			this.status = result.getInt("status");
			this.info = result.getString("info");
			if (this.status == 1) {
				id=result.getString("id");
			} 
			return true;

		} catch (JSONException e) {
			e.printStackTrace();
			this.info = e.toString();
			return false;
		}
	}

}
