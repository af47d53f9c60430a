/*
 * Parses the shop category response into EntertainmentItem2 entries with id, sort, title and
 * picture. Status and info are read first, and the "data" array only when status is 1.
 */
package com.normevik.vcz.shopping;

import com.normevik.model.BaseJsonItem;
import com.normevik.tools.CommonConvert;
import com.normevik.tools.Log;
import com.normevik.vcz.BtAPP;
import com.normevik.vcz.entertainment.EntertainmentItem2;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class OnlineShopTypeInfos extends BaseJsonItem {

	private String TAG="OnlineShopTypeInfos";
	
	public ArrayList<EntertainmentItem2> items=new ArrayList<EntertainmentItem2>();

	/**
	 * Returns true for any status that parses and false only on JSONException. In that case it
	 * first sets status to -1, stores the message, reports the error with raw JSON and logs it.
	 * Sort is kept as a string.
	 */
	@Override
	public boolean CreateFromJson(JSONObject result) {
		JSONArray array;
		EntertainmentItem2 typeInfo;
		try {
			status=result.getInt("status");
			info=result.getString("info");
			if(status==1){
				array=result.getJSONArray("data");
				for (int i = 0; i < array.length(); i++) {
					typeInfo=new EntertainmentItem2();
					CommonConvert r=new CommonConvert(array.getJSONObject(i));
					typeInfo.id=r.getString("id");
					typeInfo.sort=r.getString("sort");
					typeInfo.title=r.getString("title");
					typeInfo.pic=r.getString("pic");;
					items.add(typeInfo);
				}
			}
			return true;
		} catch (JSONException e) {
			status=-1;
			info=e.toString();
			BtAPP.getInstance().ReportError(TAG+"error:\n"+e.toString()+"\nresult:\n"+result.toString());
			Log.Exception(TAG, e);
		}
		return false;
	}

}
