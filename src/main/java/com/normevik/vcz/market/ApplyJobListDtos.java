/*
 * Turns a job-application list response into ApplyJobListDto objects. CreateFromJson copies the
 * top-level status and info into the inherited fields. Only when status is 1 does it walk the data
 * array, wrapping each element in a CommonConvert and appending one filled entry to items. Any
 * exception marks the result failed and reports the raw response.
 */
package com.normevik.vcz.market;

import com.normevik.model.BaseJsonItem;
import com.normevik.tools.CommonConvert;
import com.normevik.vcz.BtAPP;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class ApplyJobListDtos extends BaseJsonItem {
	public static final String TAG = "ApplyJobListDtos";
	/**
	 * Never cleared here, so a second CreateFromJson call on the same object appends after the
	 * first call's entries.
	 */
	public ArrayList<ApplyJobListDto> items = new ArrayList<ApplyJobListDto>();
	/**
	 * After a loop over a non-empty array this points at the last entry added to items.
	 */
	public ApplyJobListDto item;
	CommonConvert convert;

	@Override
	public boolean CreateFromJson(JSONObject result) {
		try {
			status = result.getInt("status");
			info = result.getString("info");
			// Any other status, e.g. 0, skips the data array and still returns true with items
			// empty.
			if (status == 1) {// success
				JSONArray data = result.getJSONArray("data");
				for (int i = 0; i < data.length(); i++) {
					convert = new CommonConvert(data.getJSONObject(i));
					item = new ApplyJobListDto();
					item.id = convert.getInt("id");
					item.title = convert.getString("title");
					item.sex = convert.getString("sex");
					item.age = convert.getString("age");
					item.salary = convert.getString("salary");
					item.thumbnail = convert.getString("thumbnail");
					item.pic = convert.getString("pic");
					item.ctime = convert.getString("ctime");
					items.add(item);
				}
			}
		} catch (Exception e) {
			// Entries appended before the failing element stay in items; status -1 plus the
			// exception text tells the caller the list is incomplete.
			status = -1;
			info = e.toString();
			BtAPP.getInstance().ReportError("ApplyJobListDtos" + "error:\n" + e.toString()+"\n"+"result:\n" + result.toString());
			return false;
		}
		return true;
	}
}
