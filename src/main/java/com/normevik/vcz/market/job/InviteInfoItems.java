/*
 * Parses the recruitment detail reply: status and info are read first, and only when status is 1
 * are the "data" object's ten fields copied into a new InviteItem.
 */
package com.normevik.vcz.market.job;

import com.normevik.model.BaseJsonItem;
import com.normevik.tools.CommonConvert;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 招聘详情对象
 */
public class InviteInfoItems extends BaseJsonItem {
	public InviteItem item;
	JSONObject jsonObject;
	JSONArray array;
	CommonConvert convert;

	@Override
	public boolean CreateFromJson(JSONObject jsonObject) {
		try {
			status = jsonObject.getInt("status");
			info = jsonObject.getString("info");
			// Other statuses return true with item unassigned; arrayList and ImageUrl are never
			// set here.
			if (status == 1) {
				item = new InviteItem();
				this.jsonObject = jsonObject.getJSONObject("data");
				item.CompanyName = this.jsonObject.getString("com_name");
				item.Job = this.jsonObject.getString("job_name");
				item.money = this.jsonObject.getString("salary");
				item.Address = this.jsonObject.getString("address");
				item.info = this.jsonObject.getString("content");
				item.phone = this.jsonObject.getString("phone");
				item.exp = this.jsonObject.getString("exp");
				item.num = this.jsonObject.getString("num");
				item.title = this.jsonObject.getString("title");
				item.education = this.jsonObject.getString("education");

			}
			return true;
		} catch (JSONException e) {
			e.printStackTrace();
			return false;
		}
	}

}
