/*
 * Parses an activity detail reply. status and info are always read; when status is 1, the data
 * object becomes item, and its users list is built and assigned to both the users field and
 * item.users. A JSON error sets status to -1, puts the message in info, reports it together with
 * the raw reply, and returns false.
 */
package com.normevik.vcz.community;

import com.normevik.model.BaseJsonItem;
import com.normevik.tools.CommonConvert;
import com.normevik.vcz.BtAPP;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CommunityActivityDetailViewModels extends BaseJsonItem {

	public CommunityActivityDetailViewModel item;
	public ArrayList<CommunityActivityUser> users;

	private String TAG = "CommunityActivityDetailViewModels";

	@Override
	public boolean CreateFromJson(JSONObject result) {
		try {

			this.status = result.getInt("status");
			this.info = result.getString("info");
			// Any status other than 1 leaves item and users untouched and still returns true.
			if (status == 1) {
				JSONObject datajson = result.getJSONObject("data");
				CommonConvert convert = new CommonConvert(datajson);
				item = new CommunityActivityDetailViewModel();
				item.content = convert.getString("content");
				item.id = convert.getString("id");
				item.isPurchased = convert.getBoolean("isPurchased");
				item.onTime = convert.getString("onTime");
				item.pic = convert.getString("pic");
				item.purchaseNum = convert.getInt("purchaseNum");
				item.title = convert.getString("title");
				
				JSONArray user = convert.getJSONArray("users");
				users = new ArrayList<CommunityActivityUser>();
				for (int i = 0; i < user.length(); i++) {
					JSONObject obj = user.getJSONObject(i);
					CommonConvert con = new CommonConvert(obj);
					// This local shadows the item field only inside the loop, so the line after
					// the loop still sets users on the detail model.
					CommunityActivityUser item = new CommunityActivityUser();
					item.avatar = con.getString("avatar");
					item.id = con.getString("id");
					item.nickName = con.getString("nickName");
					item.realName = con.getString("realName");
					item.sex = con.getString("sex");
					users.add(item);
				}
				item.users = users;
			}
			return true;
		} catch (JSONException error) {
			this.status = -1;
			this.info = error.toString();
			BtAPP.getInstance().ReportError(
					TAG + "error:\n" + error.toString() + "\nresult:\n"
							+ result.toString());
			return false;
		}

	}

}
