/*
 * Parses the job-seeker detail reply: status and info are read first, and only when status is 1
 * are the "data" object's fields copied into a new AppleyInfoItem.
 */
package com.normevik.vcz.market.job;

import com.normevik.model.BaseJsonItem;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 求职详情对象
 */
public class AppleyInfoItems extends BaseJsonItem {
	public AppleyInfoItem item;
	JSONObject jsonObject;

	/**
	 * 格式 "status", "info", "data": { ... }
	 */
	@Override
	public boolean CreateFromJson(JSONObject jsonObject) {
		try {
			status = jsonObject.getInt("status");
			info = jsonObject.getString("info");
			// Any other status still returns true but does not assign item, so item stays null on
			// a fresh object.
			if (status == 1) {
				item = new AppleyInfoItem();
				this.jsonObject = jsonObject.getJSONObject("data");
				item.name = this.jsonObject.getString("name");
				item.education = this.jsonObject.getString("education");
				item.title = this.jsonObject.getString("title");
				item.sex = this.jsonObject.getString("sex");
				item.age = this.jsonObject.getString("age");
				item.money = this.jsonObject.getString("salary");
				item.phone = this.jsonObject.getString("phone");
				item.QQ = this.jsonObject.getString("qq");
				item.email = this.jsonObject.getString("email");
				item.info = this.jsonObject.getString("content");
			}
			return true;
		} catch (JSONException e) {
			this.info = e.toString();
			e.printStackTrace();
			return false;
		}

	}
}
