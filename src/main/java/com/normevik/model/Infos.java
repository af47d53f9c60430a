/*
 * Parses an info detail reply into one Info. When status is 1, the scalar fields are read from the
 * reply object itself, and each picarray entry's url is appended to item.picarray. Any exception
 * sets status to -1, stores the exception text in info, reports the raw reply through BtAPP, also
 * logs it through the tools Log, and returns false.
 */
package com.normevik.model;

import com.normevik.tools.CommonConvert;
import com.normevik.tools.Log;
import com.normevik.vcz.BtAPP;

import org.json.JSONArray;
import org.json.JSONObject;

public class Infos extends BaseJsonItem
{
	String TAG = "INFOS";
	public JSONArray picdata = null;
	public Info item = null;
	public boolean CreateFromJson(JSONObject result)
	{
		try
		{
			this.status = result.getInt("status");
			this.info = result.getString("info");
			if(this.status == 1)
			{
				CommonConvert convert;
				// The built item is kept in the item field; picdata also stays set afterwards.
				item = new Info();
				// Fields are read from the reply object itself, not from a nested data object.
				convert = new CommonConvert(result);
				item.id = convert.getInt("id");
				item.introduce = convert.getString("introduce");
				item.name = convert.getString("name");
				item.info = convert.getString("info");
				item.isbook = convert.getInt("isbook");
				item.phone = convert.getString("phone");
				item.address = convert.getString("address");
				item.userid = convert.getString("userid");
				item.username = convert.getString("username");
				item.photo = convert.getString("photo");
				item.star = convert.getInt("star");
				item.time = convert.getInt("time");
				item.comment = convert.getString("comment");
				
				picdata = convert.getJSONArray("picarray");
				// Each picarray entry must be an object with a url key: [{"url":"a"},{"url":"b"}]
				// adds "a" then "b".
				for(int j=0;j<picdata.length();j++)
				{
					
					convert = new CommonConvert(picdata.getJSONObject(j));
					String string = convert.getString("url");
					item.picarray.add(string);
				}
			}

			return true;
		}
		catch(Exception e)
		{
			this.status = -1;
			this.info = e.toString();
			BtAPP.getInstance().ReportError(TAG+"error:\n"+e.toString()+"\nresult:\n"+result.toString());
			Log.Exception(TAG, e);

			return false;
		}
	}
}
