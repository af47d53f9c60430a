/*
 * Parses an entertainment list reply. It reads status and info first, and only when status is 1
 * turns each object of the data array into an EntertainmentInfo. Any missing key or wrong type
 * makes the whole parse return false.
 */
package com.normevik.vcz.entertainment;

import com.normevik.model.BaseJsonItem;
import com.normevik.tools.CommonConvert;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 文娱首页
 */
public class EntertainmentInfos extends BaseJsonItem {
	public ArrayList<EntertainmentInfo> arrayList;

	@Override
	public boolean CreateFromJson(JSONObject result) {
		try {
			this.status = result.getInt("status");
			this.info = result.getString("info");
			// Any other status still returns true, with arrayList left null.
			if (this.status == 1) {
				commonConvert = new CommonConvert(result);
				jsonArray = commonConvert.getJSONArray("data");
				// A new list is created on every successful parse, so earlier results are not
				// mixed in.
				arrayList = new ArrayList<EntertainmentInfo>();
				for (int i = 0; i < jsonArray.length(); i++) {
					item = new EntertainmentInfo();
					jsonObject = jsonArray.getJSONObject(i);
					item.id =jsonObject.getInt("id");
					item.name =jsonObject.getString("name");
					item.introduce =jsonObject.getString("introduce");
					item.coordinate =jsonObject.getString("coordinate");
					item.pic =jsonObject.getString("pic");
					item.thumbnail =jsonObject.getString("thumbnail");
					item.address =jsonObject.getString("address");
					item.phone =jsonObject.getString("phone");
					item.sort =jsonObject.getString("sort");
					// star arrives as a string and is parsed; a non-numeric value throws
					// NumberFormatException, which fails the parse like a missing key.
					item.star = Integer.parseInt(jsonObject.getString("star"));
					item.recommend = jsonObject.getInt("recommend");
					item.communityId = jsonObject.getInt("communityId");
					item.avgCost = jsonObject.getInt("avgCost");
					item.typeId = jsonObject.getInt("typeId");
					item.distance = jsonObject.getInt("distance");
					arrayList.add(item);
				}
			}
			// True means the reply was read, not that it contained items.
			return true;
		} catch (JSONException e) {
			e.printStackTrace();
		} catch (NumberFormatException e) {
			e.printStackTrace();
		}
		return false;
	}

	/**
	 * Scratch fields reused on every parse; the last parsed item stays referenced here.
	 */
	EntertainmentInfo item;
	JSONArray jsonArray;
	JSONObject jsonObject;
	CommonConvert commonConvert;
}
