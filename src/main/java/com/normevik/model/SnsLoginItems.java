/*
 * Reads status and info from a JSON reply and, when status is 1, builds a MyInfor from the
 * top-level nickname, userid and pic values.
 */
package com.normevik.model;

import com.normevik.tools.CommonConvert;
import com.normevik.vcz.my.MyInfor;

import org.json.JSONException;
import org.json.JSONObject;

public class SnsLoginItems extends BaseJsonItem {

	public MyInfor item;

	@Override
	public boolean CreateFromJson(JSONObject result) {
		try {
			status = result.getInt("status");
			info = result.getString("info");
			if (status == 1) {
				CommonConvert convert = new CommonConvert(result);
				// item is only assigned on status 1; otherwise it keeps its prior value, which is
				// null on a fresh object.
				item = new MyInfor();
				item.username= result.getString("nickname");
				item.userid =result.getInt("userid");
				item.icon_url=result.getString("pic");
			}
		} catch (JSONException e) {
			e.printStackTrace();

		}
		return true;
	}
}
