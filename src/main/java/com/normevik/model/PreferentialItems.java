/*
 * On status 1, copies each data element's title, start, end, pic, info, linkuser and phone into
 * the shared static lists on MyInfor rather than into this object.
 */
package com.normevik.model;

import com.normevik.tools.CommonConvert;
import com.normevik.vcz.my.MyInfor;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PreferentialItems extends BaseJsonItem {
	CommonConvert convert;
	JSONArray data;
	JSONObject datalist;

	@Override
	public boolean CreateFromJson(JSONObject result) {
		try {
			status = result.getInt("status");
			info = result.getString("info");
			if (status == 1)
			{
				data = result.getJSONArray("data");
				for (int i = 0; i < data.length(); i++) {
					datalist = data.getJSONObject(i);
					convert = new CommonConvert(datalist);
					// The seven lists are appended to and never cleared here, so each call adds to
					// whatever earlier calls left in them.
					MyInfor.title.add(convert.getString("title"));
					MyInfor.datastart.add(convert.getString("start"));
					MyInfor.dataend.add(convert.getString("end"));
					MyInfor.picurl.add(convert.getString("pic"));
					MyInfor.infor.add(convert.getString("info"));
					MyInfor.linkuser.add(convert.getString("linkuser"));
					MyInfor.phonenumber.add(convert.getString("phone"));
				}
			}
		} catch (JSONException e) {

		}
		return true;
	}
}
