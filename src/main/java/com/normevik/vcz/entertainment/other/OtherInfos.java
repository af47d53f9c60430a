/*
 * Parses a GetCompany response. status and info are read first, and only status 1 fills items from
 * the data array, one OtherInfo per object. Any exception sets status to -1, reports the error
 * along with the raw JSON, and returns false.
 */
package com.normevik.vcz.entertainment.other;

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
	public boolean CreateFromJson(JSONObject result) {
		try {
			status = result.getInt("status");
			info = result.getString("info");
			// A status other than 1 still returns true, with items left empty.
			if (status == 1) {
				JSONArray array = result.getJSONArray("data");

				int length = array.length();
				for (int i = 0; i < length; i++) {
					OtherInfo item = new OtherInfo();
					JSONObject object = array.getJSONObject(i);
					CommonConvert cc = new CommonConvert(object);
					item.id = cc.getString("id");
					item.introduce = cc.getString("introduce");
					item.name = cc.getString("name");
					item.pic = cc.getString("pic");
					item.phone = cc.getString("phone");
					item.address = cc.getString("address");
					item.distance = cc.getString("distance");
					items.add(item);
				}

				return true;
			}
			return true;
		} catch (Exception e) {
			status = -1;
			info = e.toString();
			BtAPP.getInstance().ReportError(
					TAG + "error:\n" + e.toString() + "\nresult:\n"
							+ result.toString());
			Log.Exception(TAG, e);
		}

		return false;
	}
}
