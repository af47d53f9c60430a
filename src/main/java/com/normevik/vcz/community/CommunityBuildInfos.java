/*
 * Parses a building-list JSON response into CommunityBuildInfo objects, copying status and info
 * into the inherited fields. A JSON error sets status to -1, stores the error text in info,
 * reports it with the raw response through the app instance and returns false; otherwise it
 * returns true.
 */
package com.normevik.vcz.community;

import com.normevik.model.BaseJsonItem;
import com.normevik.tools.CommonConvert;
import com.normevik.vcz.BtAPP;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CommunityBuildInfos  extends BaseJsonItem{
	public static final String TAG = "CommunityBuildInfos";
	CommonConvert convert;
	/** 楼号集合 */
	public ArrayList<CommunityBuildInfo> items;
	public CommunityBuildInfo item;
	@Override
	public boolean CreateFromJson(JSONObject result) {
		try {
			status = result.getInt("status");
			info = result.getString("info");
			if(status==1)
			{
				JSONArray data = result.getJSONArray("data");
				// items is replaced only when status is 1; otherwise it keeps its earlier value,
				// which is null on a fresh object.
				items = new ArrayList<CommunityBuildInfo>();
				for (int i = 0; i < data.length(); i++) {
					convert = new CommonConvert(data.getJSONObject(i));
					item = new CommunityBuildInfo();
					item.id = convert.getString("id");
					item.buildNo = convert.getString("buildNo");
					item.unitCount = convert.getInt("unitCount");
					items.add(item);
				}
			}
			return true;
		} catch (JSONException e) {
			status = -1;
			info = e.toString();
			BtAPP.getInstance().ReportError(
					"CommunityBuildInfoserror:\n" + e.toString() + "\nresult:\n"
							+ result.toString());
			return false;
		}
	}
}
