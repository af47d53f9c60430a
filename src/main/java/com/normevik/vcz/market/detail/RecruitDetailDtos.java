/*
 * Parses the detail response. status and info are read first, and only when status is 1 is the
 * data object copied field by field into a new RecruitDetailDto kept in item.
 */
package com.normevik.vcz.market.detail;

import com.normevik.model.BaseJsonItem;
import com.normevik.tools.CommonConvert;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RecruitDetailDtos extends BaseJsonItem {

	CommonConvert convert;
	JSONArray array;
	JSONObject jsonObject;

	@Override
	public boolean CreateFromJson(JSONObject jsonList) {

		try {
			status = jsonList.getInt("status");
			info = jsonList.getString("info");
			// Prints the whole response, indented four spaces, to standard output.
			System.out.println(jsonList.toString(4));

			// For any other status item is not set, yet the method still returns true.
			if (status==1) {


                // item is assigned before its fields are read, so a missing key leaves it partly
                // filled while the method returns false.
                item = new RecruitDetailDto();
                jsonObject =jsonList.getJSONObject("data") ;
                item.job_Name =  jsonObject.getString("job_Name");
                item.content = jsonObject.getString("content");
                item.education = jsonObject.getString("education");
                item.num = jsonObject.getString("num");
                item.exp = jsonObject.getString("exp");
                item.introduce = jsonObject.getString("introduce");
                item.publisher = jsonObject.getString("publisher");
                item.phone = jsonObject.getString("phone");
                item.id = jsonObject.getInt("id");
                item.title = jsonObject.getString("title");
                item.coordinate = jsonObject.getString("coordinate");
                item.salary = jsonObject.getString("salary");
                item.address = jsonObject.getString("address");
                item.com_Name = jsonObject.getString("com_Name");
                item.companyName = jsonObject.getString("companyName");
                item.thumbnail = jsonObject.getString("thumbnail");
                item.pic = jsonObject.getString("pic");
                item.ctime = jsonObject.getString("ctime");

			}
		} catch (JSONException e) {
			e.printStackTrace();
			return false;
		}
		return true;
	}

	public RecruitDetailDto item;
}
