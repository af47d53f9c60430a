/*
 * Parses the shop list response into ShoppingInfo items. CreateFromJson reads status and info, and
 * copies each entry of the data array only when status is 1. Any exception sets status to -1,
 * stores the message in info, reports it along with the raw JSON and returns false.
 */
package com.normevik.vcz.shopping;

import com.normevik.model.BaseJsonItem;
import com.normevik.tools.CommonConvert;
import com.normevik.tools.Log;
import com.normevik.vcz.BtAPP;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class ShoppingInfos extends BaseJsonItem {

	public ArrayList<ShoppingInfo> items;
	String TAG="ShoppingINFOS";
	
	public ShoppingInfos(){
	    items=new ArrayList<ShoppingInfo>();
	}
	
	@Override
	public boolean CreateFromJson(JSONObject result) {
		try {
			status=result.getInt("status");
			info=result.getString("info");
			if (status==1) {
				JSONArray array=result.getJSONArray("data");
				// Items are appended and never cleared, so parsing twice into one instance keeps
				// both sets, and a failure midway keeps the items already added.
				for (int i = 0; i < array.length(); i++) {
					ShoppingInfo item=new ShoppingInfo();
					CommonConvert  convert=new CommonConvert(array.getJSONObject(i));
					item.id=convert.getString("id");
					item.name=convert.getString("name");
					item.distance=convert.getString("distance");
					item.thumbnail=convert.getString("thumbnail");
					item.coordinate=convert.getString("coordinate");
					items.add(item);
				}
			}
		} catch (Exception e) {
			status=-1;
			info=e.toString();
			BtAPP.getInstance().ReportError(TAG+"error:\n"+e.toString()+"\nresult:\n"+result.toString());
			Log.Exception(TAG, e);
			return false;
		}
		
		return true;
	}

}
