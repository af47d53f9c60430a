/*
 * Parses a user profile reply into a GetUserInforItem. Status, info and the data object are all
 * read first, and only when status is 1 are the counts, flags and profile strings copied from
 * data. A JSONException is only printed, so status and info keep what was read before the failure.
 */
package com.normevik.model;

import com.normevik.tools.CommonConvert;
import com.normevik.vcz.my.GetUserInforItem;

import org.json.JSONException;
import org.json.JSONObject;

public class GetUserInforItems extends BaseJsonItem 
{
	public GetUserInforItem item;
	CommonConvert convert;
	private JSONObject data;
	
	public boolean CreateFromJson(JSONObject result) {
		try {
			this.status = result.getInt("status");
			 this.info= result.getString("info");
			
			// data is required even when status is not 1; without it the JSONException skips the
			// copy and item keeps its previous value.
			this.data = result.getJSONObject("data");
			
			if (this.status==1) {
				convert = new CommonConvert(data);
				// A new item is built on each status 1 reply and replaces the earlier one.
				item = new GetUserInforItem();
				item.credits = convert.getInt("credits");
				item.checkinCount =convert.getInt("checkinCount");
				item.lastCheckinTime = convert.getString("lastCheckinTime");
				item.isCheckin = convert.getBoolean("isCheckin");
				item.myDiscountCount = convert.getInt("myDiscountCount");
				item.myMiaoCount = convert.getInt("myMiaoCount");
				item.myMsgCount = convert.getInt("myMsgCount");
				item.myOrderCount = convert.getInt("myOrderCount");
				item.myVipCardCount = convert.getInt("myVipCardCount");
				item.avatar = convert.getString("avatar");
				item.communityId = convert.getInt("communityId");
				item.email = convert.getString("email");
				item.identity = convert.getString("identity");
				item.leaguemanagerId = convert.getInt("leaguemanagerId");
				item.LPN = convert.getString("LPN");
				item.nickname = convert.getString("nickname");
				item.phone= convert.getString("phone");
				item.phoneConfirmed = convert.getBoolean("phoneConfirmed");
				item.sex = convert.getString("sex");
				item.tel = convert.getString("tel");
				item.userId = convert.getInt("userId");
				item.username = convert.getString("username");
		
			}
			
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// Returns true on every path, including after a JSONException.
		return true;
	}
}
