/*
 * Parses one page of the bus-line list response into BusInfo objects. It reads status and info
 * first, and walks the "data" array only when status is 1, copying eleven string fields per
 * element through CommonConvert into items. Any exception sets status to -1, stores the exception
 * text in info, reports it together with the raw JSON through BtAPP, and returns false.
 */
package com.normevik.vcz.traffic.bus;

import com.normevik.model.BaseJsonItem;
import com.normevik.tools.CommonConvert;
import com.normevik.vcz.BtAPP;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class BusInfos extends BaseJsonItem {
	String TAG="KTVINFOS";
	/**
	 * Filled in response order and never cleared. A status other than 1 leaves it empty while
	 * CreateFromJson still returns true.
	 */
	public ArrayList<BusInfo> items=new ArrayList<BusInfo>();
	@Override
	public boolean CreateFromJson(JSONObject result) {
		try {
			this.status = result.getInt("status");
			this.info = result.getString("info");

			if (this.status == 1) {
				JSONArray itemsjs = result.getJSONArray("data");
				for (int i = 0; i < itemsjs.length(); i++) {
					BusInfo item = new BusInfo();
					CommonConvert ccv=new CommonConvert(itemsjs.getJSONObject(i));
					item.id=ccv.getString("id");
					item.name=ccv.getString("name");
					item.start=ccv.getString("start");
					item.end=ccv.getString("end");
					item.parts=ccv.getString("parts");
					item.price=ccv.getString("price");
					item.address=ccv.getString("address");
					item.phone=ccv.getString("phone");
					item.startTime=ccv.getString("startTime");
					item.frequency=ccv.getString("frequency");
					item.sort=ccv.getString("sort");
					items.add(item);
				}
			}

		} catch (Exception e) {
			this.status = -1;
			this.info = e.toString();
			BtAPP.getInstance().ReportError(TAG+"error:\n"+e.toString()+"\nresult:\n"+
					result.toString());
			
			try {
				return false;
			} catch (Exception er) {
				er.printStackTrace();
			}
			return false;
		}
		return true;
	}

}
