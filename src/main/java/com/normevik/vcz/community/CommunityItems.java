/*
 * Parses the community-detail response into a single CommunityDetailDto.
 */
package com.normevik.vcz.community;

import com.normevik.model.BaseJsonItem;
import com.normevik.tools.CommonConvert;

import org.json.JSONException;
import org.json.JSONObject;

public class CommunityItems extends BaseJsonItem {
	public CommunityDetailDto item;

	@Override
	public boolean CreateFromJson(JSONObject result) {
		try {
			status = result.getInt("status");
			info = result.getString("info");
			if (status == 1) {
				JSONObject object = result.getJSONObject("data");
				CommonConvert convert = new CommonConvert(object);
				item = new CommunityDetailDto();
				item.id = convert.getInt("id");
				item.name= convert.getString("name");
				item.address = convert.getString("address");
				item.introduction = convert.getString("introduction");
				item.contacts = convert.getString("contacts");
				item.coordinate  =  convert.getString("coordinate");
				item.pic = convert.getString("pic");
				item.property = convert.getString("property");
				item.phone = convert.getString("phone");
				item.time = convert.getString("time");
				item.leaguemanagerId = convert.getInt("leaguemanagerId");
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return true;
	}

}
