/*
 * Parses the company list reply. Status and info are read first, and only when status is 1 is each
 * element of the data array copied field by field into a WashInfo and appended to items. Any
 * exception, such as a missing key, sets status to -1 and info to the exception text, reports and
 * logs the error together with the raw reply, and returns false. A status other than 1 returns
 * true with items left empty.
 */
package com.normevik.vcz.entertainment.wash;

import com.normevik.model.BaseJsonItem;
import com.normevik.tools.CommonConvert;
import com.normevik.tools.Log;
import com.normevik.vcz.BtAPP;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class WashInfos extends BaseJsonItem
{
	String TAG = "WashINFOS";
	
	public ArrayList<WashInfo> items = new ArrayList<WashInfo>();
	
	@Override
	public boolean CreateFromJson(JSONObject result)
	{
		try
		{
			status = result.getInt("status");
			info = result.getString("info");
			
			if(status==1)
			{
				JSONArray array = result.getJSONArray("data");
				for(int i=0;i<array.length();i++)
				{
					CommonConvert convert = new CommonConvert(array.getJSONObject(i));
					
					WashInfo tmp = new WashInfo();
					
					tmp.id = convert.getString("id");
					tmp.name = convert.getString("name");
					tmp.pic = convert.getString("pic");
					tmp.phone = convert.getString("phone");
					tmp.address = convert.getString("address");
					tmp.distance = convert.getString("distance");
					tmp.introduce = convert.getString("introduce");
					
					items.add(tmp);
				}
				return true;
			}
			return true;
		}
		catch (Exception ex)
		{
			status = -1;
			info = ex.toString();
			BtAPP.getInstance();
			BtAPP.ReportError(TAG+"error:\n"+ex.toString()+"\nresult:\n"+result.toString());
			Log.Exception(TAG, ex);
		}
		
		return false;
	}
}
