/*
 * Parses a detail reply into one LongDistanceBusInfo, reading its fields from the top-level JSON
 * object rather than from a "data" array. The item is built only when status is 1. Any exception
 * sets status to -1, stores the message in info, reports it and returns false.
 */
package com.normevik.vcz.traffic.longdistancebus.detail;

import com.normevik.model.BaseJsonItem;
import com.normevik.tools.CommonConvert;
import com.normevik.tools.Log;
import com.normevik.vcz.BtAPP;
import com.normevik.vcz.traffic.longdistancebus.LongDistanceBusInfo;

import org.json.JSONObject;

public class LongDistanceBusInfos extends BaseJsonItem {

	String TAG = "LongDisBusINFOS";

	/**
	 * Stays null when status is not 1 or when parsing fails before the item is created.
	 */
	public LongDistanceBusInfo item = null;

	@Override
	public boolean CreateFromJson(JSONObject result) {
		try {
			status = result.getInt("status");
			info = result.getString("info");
			if (status == 1) {
				item = new LongDistanceBusInfo();
				CommonConvert cc = new CommonConvert(result);
				item.id = cc.getString("id");
				item.busname = cc.getString("busname");
				item.bussite = cc.getString("bussite");
				item.start = cc.getString("start");
				item.destination = cc.getString("destination");
				item.departuretime = cc.getString("departuretime");
				item.frequency = cc.getString("frequency");
				// A JSON null, or a missing frequency key, replaces the converted value with "其他".
				if (result.isNull("frequency")) {
					item.frequency = "其他";
				}
				item.price = cc.getString("price");
				item.drivecicuit = cc.getString("drivecicuit");
				item.phonenum = cc.getString("phonenum");
				item.company = cc.getString("company");
			}
		} catch (Exception e) {
			// After a failure the item may be only partly filled, because fields are assigned one
			// at a time.
			status = -1;
			info = e.toString();
			BtAPP.getInstance();
			BtAPP.ReportError(TAG + "error:\n" + e.toString() + "\nresult:\n" + result.toString());
			Log.Exception(TAG, e);
			return false;
		}
		return true;
	}
}
