/*
 * Reads a JSON reply into status and info and, for status 1, appends one MybookItem per data
 * element to a list created in the constructor.
 */
package com.normevik.model;

import com.normevik.tools.CommonConvert;
import com.normevik.vcz.my.MybookItem;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MydingyueItems extends BaseJsonItem {
	JSONArray data;
	JSONObject dataitems;
	public ArrayList<MybookItem> items;
	MybookItem item;

	public MydingyueItems() {
		super();
		// Created once here and never cleared, so a second CreateFromJson call on the same object
		// appends to the earlier entries.
		items = new ArrayList<MybookItem>();
	}

	@Override
	public boolean CreateFromJson(JSONObject result) {
		try {
			status = result.getInt("status");
			info = result.getString("info");
			CommonConvert convert = new CommonConvert(result);
			if (status == 1) {
				data = convert.getJSONArray("data");
				for (int i = 0; i < data.length(); i++) {
					item = new MybookItem();
					dataitems = data.getJSONObject(i);
					item.name = dataitems.getString("name");
					item.time = dataitems.getString("checkdate");
					// The integer num is kept as text, so 3 becomes "3".
					item.num = dataitems.getInt("num") + "";
					item.demand = dataitems.getString("demand");
					item.orderId = dataitems.getString("id");
					item.tilte = dataitems.getString("type");
					items.add(item);
				}

			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return true;
	}

}
