/*
 * Parses a listing detail response. CreateFromJson reads status and info, and only when status is
 * 1 builds item from the "data" object; SecondhandDetailScene supplies this class as its parser,
 * and the activity reads item.
 */
package com.normevik.vcz.market.detail;

import com.normevik.model.BaseJsonItem;
import com.normevik.tools.CommonConvert;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SecondhandDetailDtos extends BaseJsonItem {

	public SecondhandDetailDto item;
	CommonConvert convert;
	JSONObject jsonObject;
	JSONArray array;

	@Override
	public boolean CreateFromJson(JSONObject json) {
		try {
			// Every key is required, so a missing key or wrong type throws JSONException, which is
			// caught below and returns false; item is assigned before its fields, so a failure
			// partway leaves it partly filled.
			status = json.getInt("status");
			info = json.getString("info");

			System.out.println(json.toString(4));
			// Any other status still returns true and leaves item unchanged.
			if (status == 1) {
				item = new SecondhandDetailDto();
				jsonObject = json.getJSONObject("data");
				item.coordinate = jsonObject.getString("coordinate");
				item.address = jsonObject.getString("address");
				item.content = jsonObject.getString("content");

				item.phone = jsonObject.getString("phone");
				item.username = jsonObject.getString("username");
				item.id = jsonObject.getInt("id");

				item.title = jsonObject.getString("title");
				item.new_old = jsonObject.getString("new_old");
				item.price = jsonObject.getString("price");
				item.thumbnail = jsonObject.getString("thumbnail");

				item.pic = jsonObject.getString("pic");
				item.typeId = jsonObject.getInt("typeId");
				item.typeName = jsonObject.getString("typeName");
				item.ctime = jsonObject.getString("ctime");

			}

		} catch (JSONException e) {
			e.printStackTrace();
			return false;
		}
		return true;
	}
}
