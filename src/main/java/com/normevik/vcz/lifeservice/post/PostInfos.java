/*
 * Parses a GetCompany response. status and info are always read. On status 1, each element of the
 * data array becomes a PostInfo appended to items, with fields read through CommonConvert.
 */
package com.normevik.vcz.lifeservice.post;

import com.normevik.model.BaseJsonItem;
import com.normevik.tools.CommonConvert;
import com.normevik.tools.Log;
import com.normevik.vcz.BtAPP;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class PostInfos extends BaseJsonItem
{
	String TAG="HospitalINFOS";
	public ArrayList<PostInfo> items = new ArrayList<PostInfo>();
	@Override
	public boolean CreateFromJson(JSONObject result) 
	{
		try
		{
			status = result.getInt("status");
			info = result.getString("info");
			// Any other status leaves items empty, and the method still returns true.
			if(status == 1)
			{
				JSONArray array = result.getJSONArray("data");
				for (int i = 0; i < array.length(); i++) 
				{
					PostInfo item = new PostInfo();
					CommonConvert c = new CommonConvert(array.getJSONObject(i));
					item.id = c.getString("id");
					item.introduce = c.getString("introduce");
					item.name = c.getString("name");
					item.pic = c.getString("pic");
					item.phone = c.getString("phone");
					item.address = c.getString("address");
					item.distance = c.getString("distance");
					items.add(item);
				}
			}
		}
		catch (Exception e) 
		{
			{
				// Any exception, such as a missing status key or a malformed array, sets status to
				// -1 and info to the exception text, reports the raw result, and returns false.
				// Items parsed before the failure stay in the list.
				status = -1;
				info = e.toString();
				BtAPP.getInstance();
				BtAPP.ReportError(TAG + "error:\n" + e.toString()
						+ "\nresult:\n" + result.toString());
				Log.Exception(TAG, e);
				return false;
			}
		}
		return true;
	}

}
