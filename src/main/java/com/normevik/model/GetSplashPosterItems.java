/*
 * Reads a splash poster reply and, when status is 1, takes pic and title from the first object of
 * the data array. Any exception sets status to -1, stores its text in info, reports the raw reply
 * through BtAPP, and returns false.
 */
package com.normevik.model;

import com.normevik.tools.CommonConvert;
import com.normevik.vcz.BtAPP;

import org.json.JSONArray;
import org.json.JSONObject;

public class GetSplashPosterItems extends BaseJsonItem
{
	public static final String TAG = "GetSplashPosterItems";
	/**
	 * These stay empty strings unless a status 1 reply supplies them.
	 */
	public String pic = "";
	public String title = "";
	
	public JSONArray data = null;
	public JSONObject object = null;
	CommonConvert convert;
	
	public boolean CreateFromJson(JSONObject result) 
	{
		try
		{
			this.status = result.getInt("status");
			this.info = result.getString("info");
			if(this.status == 1)
			{
				data = result.getJSONArray("data");
				// Only element 0 is used; an empty data array throws here and takes the failure
				// path.
				object = data.getJSONObject(0);
				convert = new CommonConvert(object);
				pic = convert.getString("pic");
				title = convert.getString("title");
			}

			return true;
		}
		catch(Exception e)
		{
			this.status = -1;
			this.info = e.toString();
			BtAPP.getInstance().ReportError(TAG+"error:\n"+e.toString()+"\nresult:\n"+result.toString());
			return false;
		}
	}

}
