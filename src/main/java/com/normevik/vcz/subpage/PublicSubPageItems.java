/*
 * Parses the type list response by reading status and info, then, for status 1 only, turning the
 * "data" array into arrayList. It returns true once status and info are read, whatever the status,
 * and false only on a JSONException. arrayList stays null when status is not 1.
 */
package com.normevik.vcz.subpage;

import com.normevik.model.BaseJsonItem;
import com.normevik.tools.CommonConvert;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PublicSubPageItems extends BaseJsonItem {

	JSONArray jsonArray;
	CommonConvert commonConvert;
	JSONObject jsonObject;
	public ArrayList<PublicSubPageItem> arrayList;
	PublicSubPageItem item;

	@Override
	public boolean CreateFromJson(JSONObject result) {
		try {
			status = result.getInt("status");
			info = result.getString("info");
			if (status == 1) {
				commonConvert = new CommonConvert(result);
				jsonArray = commonConvert.getJSONArray("data");
				arrayList = new ArrayList<PublicSubPageItem>();
				// Each element must have pic, id and title; a missing one throws, leaving a
				// partial list and a false result.
				for (int i = 0; i < jsonArray.length(); i++) {
					item = new PublicSubPageItem();
					jsonObject = jsonArray.getJSONObject(i);
					item.imageUrl = jsonObject.getString("pic");
					item.id = jsonObject.getString("id");
					item.title = jsonObject.getString("title");
					arrayList.add(item);
				}
				return true;
			} else {
				return true;
			}

		} catch (JSONException e) {
			e.printStackTrace();
		}
		return false;
	}

}
