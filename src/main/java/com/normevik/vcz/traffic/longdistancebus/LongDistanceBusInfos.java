package com.normevik.vcz.traffic.longdistancebus;

import com.normevik.model.BaseJsonItem;
import com.normevik.tools.CommonConvert;
import com.normevik.tools.Log;
import com.normevik.vcz.BtAPP;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Parses a list reply into LongDistanceBusInfo objects. CreateFromJson reads status and info first
 * and reads the "data" array only when status is 1. Any other status returns true with an empty
 * list.
 */
public class LongDistanceBusInfos extends BaseJsonItem {

	String TAG = "LongDisBusINFOS";

	public ArrayList<LongDistanceBusInfo> items = new ArrayList<LongDistanceBusInfo>();

	@Override
	public boolean CreateFromJson(JSONObject result) {
		try {
			status = result.getInt("status");
			info = result.getString("info");
			if (status == 1) {
				JSONArray jsonItems = result.getJSONArray("data");
				// Each array element is read field by field through CommonConvert and appended in
				// the order it was received.
				for (int i = 0; i < jsonItems.length(); i++) {
					LongDistanceBusInfo item = new LongDistanceBusInfo();
					CommonConvert cc = new CommonConvert(jsonItems.getJSONObject(i));
					item.id = cc.getString("id");
					item.busname = cc.getString("busname");
					item.bussite = cc.getString("bussite");
					item.start = cc.getString("start");
					item.destination = cc.getString("destination");
					item.departuretime = cc.getString("departuretime");
					item.frequency = cc.getString("frequency");
					item.price = cc.getString("price");
					item.drivecicuit = cc.getString("drivecicuit");
					item.phonenum = cc.getString("phonenum");
					item.company = cc.getString("company");
					items.add(item);
				}
			}
		} catch (Exception e) {
			// On any exception, status becomes -1 and info holds the exception text. Items added
			// before the failure stay in the list, and the method returns false.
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
