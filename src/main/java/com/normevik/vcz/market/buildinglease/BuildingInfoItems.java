/*
 * Parses a detail response into one item: it reads status and info, and only when status is 1 does
 * it create the item, fill its text fields from the "data" object and add each picture's "url" to
 * the item's list. A missing key or wrong type throws JSONException, which makes the method return
 * false.
 */
package com.normevik.vcz.market.buildinglease;

import com.normevik.model.BaseJsonItem;
import com.normevik.tools.CommonConvert;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BuildingInfoItems extends BaseJsonItem {
	
	public buildingInfoItem item;
	JSONObject jsonObject;
	JSONArray array;
	CommonConvert convert;
	@Override
	public boolean CreateFromJson(JSONObject result) {
		
		try {
			status = result.getInt("status");
			info = result.getString("info");
			
			if(status == 1){
				 item = new buildingInfoItem();
				 jsonObject = result.getJSONObject("data");
				 item.info = jsonObject.getString("content");
				 item.phone = jsonObject.getString("phone");
				 item.title = jsonObject.getString("title");
				 item.address = jsonObject.getString("address");
				 item.price = jsonObject.getString("price");
					array = jsonObject.getJSONArray("pic");
					for(int i = 0;i<array.length(); i++){
						String string = array.getJSONObject(i).getString("url");
						item.arrayList.add(string);
				}
			}
			// Reached for any status, so a status other than 1 still returns true without creating
			// a new item.
			return true;
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return false;
	}

}
