/*
 * Parses a GetCompany reply into OtherInfo items, copying status and info and, when status is 1,
 * reading every object of the data array.
 */
package com.normevik.vcz.lifeservice.other;

import com.normevik.model.BaseJsonItem;
import com.normevik.tools.CommonConvert;
import com.normevik.tools.Log;
import com.normevik.vcz.BtAPP;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class OtherInfos extends BaseJsonItem {
	String TAG = "OtherINFOS";

	public ArrayList<OtherInfo> items = new ArrayList<OtherInfo>();

	@Override
	public boolean CreateFromJson(JSONObject jsonObject) {
		JSONObject result = jsonObject;
		try {
			// Any other status returns true with no items. Bad JSON or a missing key falls into
			// the catch, which sets status to -1, stores the exception text in info, reports it
			// with the raw reply and returns false.
			status = result.getInt("status");
			info = result.getString("info");
			if (status == 1) {
				JSONArray array = result.getJSONArray("data");
				// Items are appended to the list, so parsing twice into the same object doubles
				// it.
				for (int i = 0; i < array.length(); i++) {
					OtherInfo item = new OtherInfo();
					CommonConvert tmp = new CommonConvert(array.getJSONObject(i));
					item.id = tmp.getString("id");
					item.introduce = tmp.getString("introduce");
					item.name = tmp.getString("name");
					item.pic = tmp.getString("pic");
					item.phone = tmp.getString("phone");
					item.address = tmp.getString("address");
					item.distance = tmp.getString("distance");
					items.add(item);
				}
			}
			return true;
		} catch (Exception e) {
			status = -1;
			info = e.toString();
			BtAPP.getInstance();
			BtAPP.ReportError(
					TAG + "error:\n" + e.toString() + "\nresult:\n"
							+ result.toString());
			Log.Exception(TAG, e);
		}

		return false;
	}

}
