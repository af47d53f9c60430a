/*
 * Turns a second-hand listing response into SecondhandListDto objects. CreateFromJson sets status
 * and info. Only when status is 1 does it walk the data array, wrapping each element in a
 * CommonConvert and appending a filled entry to items. Any exception sets status to -1, reports
 * the raw response, logs the exception and returns false.
 */
package com.normevik.vcz.market;

import com.normevik.model.BaseJsonItem;
import com.normevik.tools.CommonConvert;
import com.normevik.tools.Log;
import com.normevik.vcz.BtAPP;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class SecondhandListDtos extends BaseJsonItem {
	public static final String TAG = "BuildListDtos";
	/**
	 * Never cleared here, so a second parse on the same object appends after the first call's
	 * entries.
	 */
	public ArrayList<SecondhandListDto> items = new ArrayList<SecondhandListDto>();
	public SecondhandListDto item;
	CommonConvert convert;

	@Override
	public boolean CreateFromJson(JSONObject result) {
		try {
			status = result.getInt("status");
			info = result.getString("info");
			// Any other status returns true with items empty.
			if (status == 1) {// success
				JSONArray data = result.getJSONArray("data");
				for (int i = 0; i < data.length(); i++) {
					// A fresh CommonConvert wraps each element; the field keeps only the last one.
					convert = new CommonConvert(data.getJSONObject(i));
					item = new SecondhandListDto();
					item.id = convert.getInt("id");
					item.title = convert.getString("title");
					item.new_old = convert.getString("new_old");
					item.price = convert.getString("price");
					item.thumbnail = convert.getString("thumbnail");
					item.pic = convert.getString("pic");
					item.typeId = convert.getInt("typeId");
					item.typeName = convert.getString("typeName");
					item.ctime = convert.getString("ctime");
					items.add(item);
				}
			}
		} catch (Exception e) {
			// Entries appended before the failing element remain, so callers should rely on the
			// false return rather than on items being empty.
			status = -1;
			info = e.toString();
			BtAPP.getInstance().ReportError("BuildListDtos" + "error:\n" + e.toString()+"\n"+"result:\n" + result.toString());
			Log.Exception(TAG, e);
			return false;
		}
		return true;
	}
}
