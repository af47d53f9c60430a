/*
 * Parses a search response into TitleInfo rows. Status and info are read first, and only when
 * status is 1 are the "data" objects copied into items, one per array element.
 */
package com.normevik.vcz.search.details;

import com.normevik.model.BaseJsonItem;
import com.normevik.tools.CommonConvert;
import com.normevik.tools.Log;
import com.normevik.vcz.BtAPP;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class TitleInfos extends BaseJsonItem{
	String TAG="TitleInfos";
	public ArrayList<TitleInfo> items=new ArrayList<TitleInfo>();

	/**
	 * Returns true even when status is not 1, leaving items empty. On any exception, status
	 * becomes -1, info holds the exception text, the error and raw JSON are reported and logged,
	 * and false is returned. Rows added before the failure stay in items.
	 */
	@Override
	public boolean CreateFromJson(JSONObject result) {
		JSONArray array;
		TitleInfo item;
		try {
			status=result.getInt("status");
			info=result.getString("info");
			if(status==1){
				array=result.getJSONArray("data");
				for (int i = 0; i < array.length(); i++) {
					item=new TitleInfo();
					CommonConvert r=new CommonConvert(array.getJSONObject(i));
					item.id=r.getString("id");
					item.type=r.getString("type");
					item.title=r.getString("title");
					item.time=r.getString("time");
					item.parentId=r.getString("pid");
					item.type_title=r.getString("type_title");
					items.add(item);
				}
			}
			return true;
		} catch (Exception e) {
			status=-1;
			info=e.toString();
			BtAPP.getInstance().ReportError(TAG+"error:\n"+e.toString()+"\nresult:\n"+result.toString());
			Log.Exception(TAG, e);
		}
		return false;
	}

}
