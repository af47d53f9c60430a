/*
 * Parses the job detail response. status and info are always read, and the post fields go into
 * item only when status equals 1. Any JSONException, such as a missing key, makes the method
 * return false. A status other than 1 returns true and leaves item null.
 */
package com.normevik.vcz.market.detail;

import com.normevik.model.BaseJsonItem;
import com.normevik.tools.CommonConvert;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ApplyJobDetailDtos extends BaseJsonItem {
	public ApplyJobDetailDto item;
	JSONObject jsonObject;
	JSONArray array;
	CommonConvert convert;

	@Override
	public boolean CreateFromJson(JSONObject result) {
		boolean success = true;
		try {
			status = result.getInt("status");
			info = result.getString("info");
			System.out.println(result.toString(4));
			if (status == 1) {
				// item is created before the reads, so a failure midway leaves a partly filled
				// object while the method returns false.
				item = new ApplyJobDetailDto();
				jsonObject = result.getJSONObject("data");
				item.content = jsonObject.getString("content");
				item.address = jsonObject.getString("address");
				item.job = jsonObject.getString("job");
				item.jobNeed = jsonObject.getString("jobNeed");
				item.name = jsonObject.getString("name");
				item.phone = jsonObject.getString("phone");
				// id is the only numeric field; a value that can't be read as an int fails the
				// whole parse.
				item.id = jsonObject.getInt("id");
				item.title = jsonObject.getString("title");
				item.education = jsonObject.getString("education");
				item.sex = jsonObject.getString("sex");
				item.age = jsonObject.getString("age");
				item.salary = jsonObject.getString("salary");
				item.thumbnail = jsonObject.getString("thumbnail");
				item.pic = jsonObject.getString("pic");
				item.ctime = jsonObject.getString("ctime");
			}
		} catch (JSONException e) {
			success = false;
			e.printStackTrace();
		}
		return success;
	}

}
