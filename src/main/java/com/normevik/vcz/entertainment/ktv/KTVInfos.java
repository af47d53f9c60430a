/*
 * Parses a venue list response. status and info are always read; when status is 1, one KTVInfo is
 * built for each object of the data array, with every field read as a string through
 * CommonConvert.
 */
package com.normevik.vcz.entertainment.ktv;

import com.normevik.model.BaseJsonItem;
import com.normevik.tools.CommonConvert;
import com.normevik.tools.Log;
import com.normevik.vcz.BtAPP;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class KTVInfos extends BaseJsonItem {
	String TAG="KTVINFOS";
	/**
	 * Created with the object, so items is an empty list, not null, when status is not 1.
	 */
	public ArrayList<KTVInfo> items=new ArrayList<KTVInfo>();

	@Override
	public boolean CreateFromJson(JSONObject result) {
		try
		{
			status=result.getInt("status");
			info=result.getString("info");
			if(status==1)
			{
				JSONArray data=result.getJSONArray("data");
				CommonConvert convert=null;
				for (int i = 0; i < data.length(); i++) {
					KTVInfo item=new KTVInfo();
					convert=new CommonConvert(data.getJSONObject(i));
					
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
			return true;
		}
		catch (Exception e) 
		{
			// Any failure sets status to -1 and info to the exception text, reports the error
			// together with the raw response, and returns false; items added before the failure
			// are kept.
			status=-1;
			info=e.toString();
			BtAPP.getInstance().ReportError(TAG+"error:\n"+e.toString()+"\nresult:\n"+result.toString());
			Log.Exception(TAG, e);
		}
		return false;
	}

}
