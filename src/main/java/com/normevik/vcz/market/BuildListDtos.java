/*
 * Turns a building list response into BuildListDto objects. CreateFromJson copies status and info
 * into the inherited fields. Only when status is 1 does it read the data array, wrapping each
 * element in a CommonConvert and appending one filled entry to items. Any exception sets status to
 * -1 and reports the raw response.
 */
package com.normevik.vcz.market;

import com.normevik.model.BaseJsonItem;
import com.normevik.tools.CommonConvert;
import com.normevik.vcz.BtAPP;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class BuildListDtos extends BaseJsonItem {
	public static final String TAG = "BuildListDtos";
	/**
	 * Never cleared here, so repeated parses on one object accumulate entries.
	 */
	public ArrayList<BuildListDto> items = new ArrayList<BuildListDto>();
	public BuildListDto item;
	CommonConvert convert;

	@Override
	public boolean CreateFromJson(JSONObject result) {
		try {
			status = result.getInt("status");
			info = result.getString("info");
			// Other status values return true with items left empty.
			if (status == 1) {// success
				JSONArray data = result.getJSONArray("data");
				for (int i = 0; i < data.length(); i++) {
					convert = new CommonConvert(data.getJSONObject(i));
					item = new BuildListDto();
					item.id = convert.getInt("id");
					item.title = convert.getString("title");
					item.content = convert.getString("content");
					item.price = convert.getString("price");
					item.thumbnail = convert.getString("thumbnail");
					item.pic = convert.getString("pic");
					// typeId is read as an int, unlike the string fields around it.
					item.typeId = convert.getInt("typeId");
					item.ctime = convert.getString("ctime");
					item.dwellingSize = convert.getString("dwellingSize");
					items.add(item);
				}
			}
		} catch (Exception e) {
			// Entries added before the failing element remain in items, so callers must check the
			// false return or status -1.
			status = -1;
			info = e.toString();
			BtAPP.getInstance().ReportError("BuildListDtos" + "error:\n" + e.toString()+"\n"+"result:\n" + result.toString());
			return false;
		}
		return true;
	}
}
