/*
 * Parses the map-point JSON reply into a list of GetBackPointsItem and keeps the reply's status
 * and info in the inherited fields.
 */
package com.normevik.vcz.map;

import com.normevik.model.BaseJsonItem;
import com.normevik.tools.CommonConvert;
import com.normevik.vcz.BtAPP;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class GetBackPointsItems extends BaseJsonItem {
	public static final String TAG = "GetBackPointsItems";
	public GetBackPointsItem item;

	public ArrayList<GetBackPointsItem> items = new ArrayList<GetBackPointsItem>();
	CommonConvert convert;

	/**
	 * Reads status and info first. Only status 1 has its data array read; any other status still
	 * returns true with no items added. Items are appended, so a second call on the same object
	 * adds to the list left by the first. Any JSON or conversion error sets status to -1, puts the
	 * exception text in info, reports it together with the raw reply, and returns false.
	 */
	@Override
	public boolean CreateFromJson(JSONObject result) {
		try {
			
			status = result.getInt("status");
			info = result.getString("info");
			if (status == 1) {
				JSONArray array = result.getJSONArray("data");
				for (int i = 0; i < array.length(); i++) {
					convert = new CommonConvert(array.getJSONObject(i));
					
					item = new GetBackPointsItem();

					item.id = convert.getInt("id");
					item.title = convert.getString("title");
					item.type = convert.getInt("type");
					item.latitude = convert.getString("latitude");
					item.longitude = convert.getString("longitude");
					// The parent title and id come from the typetitle and pid keys.
					item.parent_title = convert.getString("typetitle");
					item.parent_id = convert.getString("pid");

					items.add(item);
				}

				return true;
			}
			return true;
		}

		catch (Exception ex) {
			status = -1;
			info = ex.toString();
			BtAPP.getInstance().ReportError("GetBackPointsItemserror:"+"\n"+ex.toString()+"\n"+"result:"+"\n"+result.toString());

		}

		return false;
	}

}
