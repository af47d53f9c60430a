/*
 * Parses the detail reply for a single entry. Unlike the list parser, it reads the fields from the
 * top-level JSON object and not from a data array. With status 1 it fills one OtherInfo into item.
 * Any exception sets status to -1, keeps the exception text in info, reports it with the raw JSON
 * and makes the method return false.
 */
package com.normevik.vcz.traffic.other.detals;

import com.normevik.model.BaseJsonItem;
import com.normevik.tools.CommonConvert;
import com.normevik.tools.Log;
import com.normevik.vcz.BtAPP;
import com.normevik.vcz.traffic.other.OtherInfo;

import org.json.JSONObject;

public class OtherInfos extends  BaseJsonItem {
	@Override
	public boolean CreateFromJson(JSONObject result) {
		boolean hasMore = true;
		try {
			status = result.getInt("status");
			info = result.getString("info");
			if (this.status == 1) {
				item = new OtherInfo();
				CommonConvert tmpItem = new CommonConvert(result);
				item.phone=tmpItem.getString("phone");
				item.price=tmpItem.getString("price");
				item.company=tmpItem.getString("company");
				item.name=tmpItem.getString("name");
				item.pic=tmpItem.getString("pic");
				item.id=tmpItem.getString("id");
			}
		} catch (Exception e) {
			status = -1;
			info = e.toString();
			BtAPP.getInstance().ReportError(
					TAG + "error:\n" + e.toString() + "\nresult:\n"
							+ result.toString());
			Log.Exception(TAG, e);
			hasMore = false;
		}
		return hasMore;
	}

	static String TAG = "TaxiInfos";
	/**
	 * Stays null when status is not 1 or parsing fails before it is created.
	 */
	public OtherInfo item = null;
}
