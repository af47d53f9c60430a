/*
 * Parses a response into status, info and a list of HospitalInfo records, filling the list only
 * when status is 1.
 */
package com.normevik.vcz.lifeservice.hospital;

import com.normevik.model.BaseJsonItem;
import com.normevik.tools.CommonConvert;
import com.normevik.tools.Log;
import com.normevik.vcz.BtAPP;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class HospitalInfos extends BaseJsonItem {
	String TAG="HospitalINFOS";
	public ArrayList<HospitalInfo> items = new ArrayList<HospitalInfo>();
	@Override
	public boolean CreateFromJson(JSONObject result) {
		try {
			// A missing status or info key throws and ends in the catch block below.
			status = result.getInt("status");
			info=result.getString("info");
			if (status == 1) {
				JSONArray dataArray = result.getJSONArray("data");
				for(int i=0;i<dataArray.length();i++)
				{
					HospitalInfo item=new HospitalInfo();
					CommonConvert convert=new CommonConvert(dataArray.getJSONObject(i));
					item.id=convert.getString("id");
					item.introduce=convert.getString("introduce");
					item.name=convert.getString("name");
					item.pic=convert.getString("pic");
					item.phone=convert.getString("phone");
					item.address=convert.getString("address");
					item.distance=convert.getString("distance");
					items.add(item);
				}
			} 
			// True means the JSON was read, not that status was 1; other statuses add no items.
			return true;
		} catch (Exception e) {
			// Any failure marks status -1, keeps the exception text in info, reports it with the
			// raw JSON and returns false.
			status = -1;
			info=e.toString();
			BtAPP.getInstance();
			BtAPP.ReportError(TAG+"error:\n"+e.toString()+"\nresult:\n"+result.toString());
			Log.Exception(TAG, e);
		}
		return false;
	}
}
