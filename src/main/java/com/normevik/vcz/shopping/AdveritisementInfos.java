/*
 * Parses an advertisement response into AdvertisementListDto objects. It reads status and info
 * and, only when status is 1, builds one object per "data" element with its ids, picture, title,
 * type and link fields.
 */
package com.normevik.vcz.shopping;

import com.normevik.model.BaseJsonItem;
import com.normevik.tools.CommonConvert;
import com.normevik.vcz.BtAPP;
import com.normevik.vcz.home.AdvertisementListDto;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AdveritisementInfos extends BaseJsonItem {

	private String TAG = "AdveritisementInfos";

	public ArrayList<AdvertisementListDto> items = new ArrayList<AdvertisementListDto>();

	/**
	 * Only JSONException is caught. In that case status is -1, info holds the message, the error
	 * and raw JSON are reported, and false is returned. A status other than 1 still returns true
	 * with empty items. sourceId, sourceTypeId and typeId are read as ints and the rest as
	 * strings.
	 */
	@Override
	public boolean CreateFromJson(JSONObject result) {
		JSONArray array;
		AdvertisementListDto item;
		try {
			status = result.getInt("status");
			info = result.getString("info");
			if (status == 1) {
				array = result.getJSONArray("data");
				for (int i = 0; i < array.length(); i++) {
					item = new AdvertisementListDto();
					CommonConvert r = new CommonConvert(array.getJSONObject(i));
					item.id = r.getString("id");
					item.pic = r.getString("pic");
					item.sourceId = r.getInt("sourceId");
					item.sourceTypeId = r.getInt("sourceTypeId");
					item.title = r.getString("title");
					item.typeId = r.getInt("typeId");
					item.url = r.getString("url");
					item.urlType = r.getString("urlType");
					items.add(item);
				}
			}
			return true;
		} catch (JSONException e) {
			status = -1;
			info = e.toString();
			BtAPP.getInstance().ReportError(
					TAG + "error:\n" + e.toString() + "\nresult:\n"
							+ result.toString());
		}
		return false;
	}

}
