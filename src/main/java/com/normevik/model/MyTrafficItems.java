/*
 * Turns a JSON reply into status, info and a fresh list of MyTrafficItem entries, one per data
 * element, without checking status first.
 */
package com.normevik.model;

import com.normevik.tools.CommonConvert;
import com.normevik.vcz.my.MyTrafficItem;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MyTrafficItems extends BaseJsonItem {
	private JSONArray data;
	private JSONObject datalist;
	public MyTrafficItem item;
	public ArrayList<MyTrafficItem> items;
	@Override
	public boolean CreateFromJson(JSONObject result) {
		try {
			status = result.getInt("status");
			info = result.getString("info");
			CommonConvert convert = new CommonConvert(result);
			data = convert.getJSONArray("data");
			items = new ArrayList<MyTrafficItem>();
			for (int i = 0; i < data.length(); i++) {
				item = new MyTrafficItem();
				datalist = data.getJSONObject(i);
				// The id arrives as a string and is converted here; a non-numeric value throws
				// NumberFormatException, which the JSONException catch below does not take.
				item.id =Integer.parseInt(datalist.getString("id")); 
				item.name = datalist.getString("name");
				item.type = datalist.getString("type");
				item.address = datalist.getString("address");
				item.phone = datalist.getString("phone");
				items.add(item);

			}

		} catch (JSONException e) {
			// A JSON failure is only printed, so items keeps the entries read before it and true
			// is still returned.
			e.printStackTrace();
		}
		return true;
	}

}
