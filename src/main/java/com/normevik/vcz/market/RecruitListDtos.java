/*
 * Turns a recruitment list response into RecruitListDto objects, logging the full JSON first.
 * CreateFromJson sets status and info, reads the data array only when status is 1, and appends one
 * entry per element to items. On any exception it sets status to -1, reports the raw response and
 * logs the exception.
 */
package com.normevik.vcz.market;

import com.normevik.model.BaseJsonItem;
import com.normevik.tools.CommonConvert;
import com.normevik.tools.Log;
import com.normevik.vcz.BtAPP;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class RecruitListDtos extends BaseJsonItem {
	public static final String TAG = "RecruitListDtos";
	/**
	 * Appended to but never cleared, so repeated parses accumulate entries.
	 */
	public ArrayList<RecruitListDto> items = new ArrayList<RecruitListDto>();
	public RecruitListDto item;
	CommonConvert convert;

	@Override
	public boolean CreateFromJson(JSONObject result) {
		try {
			// toString(4) pretty-prints with four-space indents; it runs inside the try, so a
			// failure here is handled like a parse error.
			Log.d(TAG, result.toString(4));
			status = result.getInt("status");
			info = result.getString("info");
			// Other status values return true with no entries.
			if (status == 1) {// success
				JSONArray data = result.getJSONArray("data");
				for (int i = 0; i < data.length(); i++) {
					convert = new CommonConvert(data.getJSONObject(i));
					item = new RecruitListDto();
					item.id = convert.getInt("id");
					item.title = convert.getString("title");
					item.coordinate = convert.getString("coordinate");
					item.salary = convert.getString("salary");
					item.address = convert.getString("address");
					item.com_Name = convert.getString("com_Name");
					item.companyName = convert.getString("companyName");
					item.thumbnail = convert.getString("thumbnail");
					item.pic = convert.getString("pic");
					item.ctime = convert.getString("ctime");
					items.add(item);
				}
			}
		} catch (Exception e) {
			// Entries added before the failure stay in items; the false return marks the list as
			// incomplete.
			status = -1;
			info = e.toString();
			BtAPP.getInstance().ReportError("RecruitListDtos" + "error:\n" + e.toString()+"\n"+"result:\n" + result.toString());
			Log.Exception(TAG, e);
			return false;
		}
		return true;
	}
}
