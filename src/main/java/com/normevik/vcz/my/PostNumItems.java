/*
 * Parses a post-count response: status and info are read first, and only a status of 1 reads the
 * five count strings from "data". Any missing key returns false with the exception text stored in
 * info.
 */
package com.normevik.vcz.my;

import com.normevik.model.BaseJsonItem;

import org.json.JSONException;
import org.json.JSONObject;

public class PostNumItems extends BaseJsonItem {

	JSONObject jsonObject;
	String appleJob;
	String inviteJob;
	String rent;
	String second;
	String houseBuy;

	@Override
	public boolean CreateFromJson(JSONObject result) {
		boolean ret = true;
		try {
			this.status = result.getInt("status");
			this.info = result.getString("info");

			if (this.status == 1) {
				jsonObject = result.getJSONObject("data");

				// Field names differ from the JSON keys: rent comes from "building", second from
				// "sale" and houseBuy from "buildsale".
				appleJob = jsonObject.getString("apply");
				inviteJob = jsonObject.getString("invite");
				rent = jsonObject.getString("building");
				second = jsonObject.getString("sale");
				houseBuy = jsonObject.getString("buildsale");
			}
		} catch (JSONException e) {
			e.printStackTrace();
			this.info = e.toString();
			ret = false;
		}
		return ret;
	}

}
