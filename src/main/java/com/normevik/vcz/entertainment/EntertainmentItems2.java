/*
 * Parses a list response into EntertainmentItem2 rows. status and info are always read, and only
 * when status is 1 is each object of the data array copied into arrayList with id, pic, title and
 * sort as strings.
 */
package com.normevik.vcz.entertainment;

import com.normevik.model.BaseJsonItem;
import com.normevik.tools.CommonConvert;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class EntertainmentItems2 extends BaseJsonItem{


	public ArrayList<EntertainmentItem2> arrayList;

	CommonConvert commonConvert;
	JSONArray jsonArray;
	JSONObject jsonObject;
	EntertainmentItem2 item;
	@Override
	public boolean CreateFromJson(JSONObject result) {

		try {
			status=result.getInt("status");
			info=result.getString("info");

			// For any other status the method still returns true but creates no new arrayList, so
			// arrayList keeps whatever it held before.
			if(status==1)
			{
			   commonConvert=new CommonConvert(result);

				jsonArray = commonConvert.getJSONArray("data");

				arrayList=new ArrayList<EntertainmentItem2>();

				for (int i = 0; i < jsonArray.length(); i++) {
					item=new EntertainmentItem2();
					jsonObject=jsonArray.getJSONObject(i);

					item.id = jsonObject.getString("id");
					item.pic = jsonObject.getString("pic");
					item.title = jsonObject.getString("title");
					item.sort = jsonObject.getString("sort");
					arrayList.add(item);
				}
			}
			return true;
		} catch (JSONException e) {
			e.printStackTrace();

		}
		return false;
	}

}
