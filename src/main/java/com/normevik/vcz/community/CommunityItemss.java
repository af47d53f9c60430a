/*
 * Parses a response whose data is an array of communities into a list of CommunityDetailDto,
 * including each community's distance.
 */
package com.normevik.vcz.community;

import com.normevik.model.BaseJsonItem;
import com.normevik.tools.CommonConvert;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CommunityItemss extends BaseJsonItem {
	/**
	 * Starts empty, so a status other than 1 or an empty array leaves an empty list rather than
	 * null.
	 */
	public ArrayList<CommunityDetailDto> items = new ArrayList<CommunityDetailDto>();

	@Override
	public boolean CreateFromJson(JSONObject result) {
		try {
			status = result.getInt("status");
			info = result.getString("info");
			if (status == 1) {
				JSONArray array = result.getJSONArray("data");
				// Each array element becomes one DTO, added in array order. A JSONException
				// partway through stops the loop but keeps the items already added, and the
				// exception is printed rather than thrown.
				for (int i = 0; i < array.length(); i++) {
					CommunityDetailDto item = new CommunityDetailDto();
					CommonConvert convert = new CommonConvert(
							array.getJSONObject(i));
					item = new CommunityDetailDto();
					item.id = convert.getInt("id");
					item.name = convert.getString("name");
					item.address = convert.getString("address");
					item.introduction = convert.getString("introduction");
					item.contacts = convert.getString("contacts");
					item.coordinate = convert.getString("coordinate");
					item.pic = convert.getString("pic");
					item.property = convert.getString("property");
					item.phone = convert.getString("phone");
					item.time = convert.getString("time");
					item.leaguemanagerId = convert.getInt("leaguemanagerId");
					// distance is read only in this list parse, not in the single-detail parse of
					// CommunityItems.
					item.distance = convert.getInt("distance");
					items.add(item);
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return true;
	}

}
