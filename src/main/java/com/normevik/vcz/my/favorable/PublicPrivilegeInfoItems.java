/*
 * Parses a coupon-detail reply by reading status and info, and only when status is 1 builds a
 * PublicPrivilegeInfoItem from the data object. That item includes each picarray entry's url, in
 * order.
 */
package com.normevik.vcz.my.favorable;

import com.normevik.model.BaseJsonItem;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PublicPrivilegeInfoItems extends BaseJsonItem {
  PublicPrivilegeInfoItem item;
  JSONObject jsonObject;
  JSONArray array;
	@Override
	public boolean CreateFromJson(JSONObject result){
		try {
			status = result.getInt("status");
			info = result.getString("info");
			String data;
			if (status==1) {
				// For any other status, item stays as it was, which is null on a new instance.
				item = new PublicPrivilegeInfoItem();
				jsonObject = result.getJSONObject("data");
				item.title = jsonObject.getString("title");
				item.linkuser = jsonObject.getString("linkuser");
				item.phone = jsonObject.getString("phone");
				item.discountinfo = jsonObject.getString("discountinfo");
				item.CouponCode = jsonObject.getString("CouponCode");
				item.start = jsonObject.getString("start");
				item.end = jsonObject.getString("end");
				array = jsonObject.getJSONArray("picarray");
				for (int i = 0; i < array.length(); i++) {
					JSONObject jo = array.getJSONObject(i);
					data  = jo.getString("url");
					item.arrayList.add(data);
				}
				
			}
		} catch (JSONException e) {
			// A missing key or wrong type abandons the parse with false, and info then holds the
			// exception text. A partly filled item may remain.
			e.printStackTrace();
			info = e.toString();
			return false;
		}
		return true;
	}

}
