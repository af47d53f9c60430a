/*
 * Parses a list response into BuildingLeaseItem objects: it reads status and info, and when status
 * is 1 it reads each element of "data" through CommonConvert and appends it to items. Any
 * exception sets status to -1 and info to the exception text, reports the error together with the
 * raw response, and returns false.
 */
package com.normevik.vcz.market.buildinglease;

import com.normevik.model.BaseJsonItem;
import com.normevik.tools.CommonConvert;
import com.normevik.vcz.BtAPP;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class BuildingLeaseItems extends BaseJsonItem {
	
	public static final String TAG = "BuildingLeaseItems";
	
	/**
	 * Created once per instance and only appended to, so a second parse on the same instance adds
	 * to the earlier items.
	 */
	public ArrayList<BuildingLeaseItem> items = new ArrayList<BuildingLeaseItem>();
	
	public BuildingLeaseItem item ;
	
	CommonConvert convert;
	@Override
	public boolean CreateFromJson(JSONObject result) {
	try {
			
		status = result.getInt("status");
		info = result.getString("info");
		
		if(status == 1){
			
			JSONArray array = result.getJSONArray("data");
			
			for(int i = 0; i < array.length(); i++){
				
				convert = new CommonConvert(array.getJSONObject(i));
				item = new BuildingLeaseItem();
				item.id = convert.getString("id");
				item.title = convert.getString("title");
				item.price = convert.getString("price");
				item.secTitle = convert.getString("content");
				item.imageUrl = convert.getString("pic");
				item.salary = convert.getString("salary");
				item.education = convert.getString("education");
				item.add = convert.getString("address");
				item.name = convert.getString("com_name");
				item.ctime = convert.getString("ctime");
				items.add(item);
			}
		
		}
		return true;
	} catch (Exception e) {
		status = -1;
		info = e.toString();
		//报错
		BtAPP.getInstance();
		// The report includes the full response text so the failing payload can be seen.
		BtAPP.ReportError("BuildingLeaseItems" + "error:\n" + e.toString() + "\nresult:\n" + result.toString());
	}
	return false;
	}
	
	
	
}
