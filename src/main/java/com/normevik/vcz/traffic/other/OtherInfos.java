/*
 * Parses a list reply. status and info are read first, and only when status is 1 does each element
 * of the data array become an OtherInfo added to items. Any exception sets status to -1, stores
 * the exception text in info, reports the error with the raw JSON and makes the method return
 * false; otherwise it returns true.
 */
package com.normevik.vcz.traffic.other;

import com.normevik.model.BaseJsonItem;
import com.normevik.tools.CommonConvert;
import com.normevik.tools.Log;
import com.normevik.vcz.BtAPP;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 
 * @类功能说明 获取汽车频道其他服务json集合
 *
 */
public class OtherInfos  extends BaseJsonItem {
	@Override
	public boolean CreateFromJson(JSONObject result) {
		boolean hasMore = true;
		try {
			status = result.getInt("status");
			info = result.getString("info");
			if (this.status == 1) {
				JSONArray tmpArray = result.getJSONArray("data");
				// item is reassigned on each pass, so after parsing it holds the last entry, or
				// null if the array was empty.
				for (int i = 0; i < tmpArray.length(); i++) {
					item = new OtherInfo();
					CommonConvert tmpItem = new CommonConvert(
							tmpArray.getJSONObject(i));
					item.phone=tmpItem.getString("phone");
					item.price=tmpItem.getString("price");
					item.company=tmpItem.getString("company");
					item.name=tmpItem.getString("name");
					item.pic=tmpItem.getString("pic");
					item.id=tmpItem.getString("id");
					items.add(item);
				}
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

	/**
	 * Prefix used in error reports and log output.
	 */
	static String TAG = "TaxiInfos";
	public OtherInfo item = null;
	public ArrayList<OtherInfo> items = new ArrayList<OtherInfo>();
}
