/*
 * Parses the housing detail response. status and info are always read, and the post fields go into
 * item only when status equals 1. Any JSONException, for instance a missing key, makes the method
 * return false. A status other than 1 returns true with item left null.
 */
package com.normevik.vcz.market.detail;

import com.normevik.model.BaseJsonItem;
import com.normevik.tools.CommonConvert;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BuildDetailDtos extends BaseJsonItem {
	public BuildDetailDto item;
	JSONObject jsonObject;
	JSONArray array;
	CommonConvert convert;

	@Override
	public boolean CreateFromJson(JSONObject result) {
		boolean success = true;
		try {
			status = result.getInt("status");
			info = result.getString("info");
			System.out.println(result.toString(4));
			if (status == 1) {
				// item exists before the reads start, so a failure midway leaves a partly filled
				// object while the method returns false.
				item = new BuildDetailDto();
				jsonObject = result.getJSONObject("data");
				item.phone = jsonObject.getString("phone");
				item.address = jsonObject.getString("address");
				item.username = jsonObject.getString("username");
				item.square = jsonObject.getString("square");
				item.new_Old = jsonObject.getString("new_Old");
				item.id = jsonObject.getInt("id");
				item.title = jsonObject.getString("title");
				item.content = jsonObject.getString("content");
				item.price = jsonObject.getString("price");
				item.thumbnail = jsonObject.getString("thumbnail");
				item.pic = jsonObject.getString("pic");
				// id and typeId are the numeric fields; a value that can't be read as an int fails
				// the whole parse.
				item.typeId = jsonObject.getInt("typeId");
				item.ctime = jsonObject.getString("ctime");
				item.dwellingSize = jsonObject.getString("dwellingSize");

			}
		} catch (JSONException e) {
			success = false;
			e.printStackTrace();
		}
		return success;
	}

}
