/*
 * Parses a comment list reply into GetCommentsItem rows, one per object in the data array, but
 * only when status is 1. Any exception sets status to -1, stores the exception text in info,
 * reports the tag, error and raw reply to BtAPP, and returns false.
 */
package com.normevik.model;

import com.normevik.tools.CommonConvert;
import com.normevik.vcz.BtAPP;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class GetCommentsItems extends BaseJsonItem
{
	public static final String TAG = "GetCommentsItems";
	/**
	 * Allocated once per instance, so a reused parser keeps appending rows.
	 */
	public ArrayList<GetCommentsItem> items = new ArrayList<GetCommentsItem>();
	public boolean CreateFromJson(JSONObject result)
	{
		try
		{
			this.status = result.getInt("status");
			this.info = result.getString("info");
			if(this.status == 1)
			{

				CommonConvert convert;
				JSONArray array = result.getJSONArray("data");
				for(int i=0;i<array.length();i++)
				{
					GetCommentsItem item = new GetCommentsItem();
					convert = new CommonConvert(array.getJSONObject(i));
					item.comment = convert.getString("comment");
					// The reply key is userpic, not photo.
					item.photo = convert.getString("userpic");
					item.star = convert.getString("star");
					item.time = convert.getString("time");
					item.userid = convert.getString("userid");
					// The username key lands in nickname.
					item.nickname = convert.getString("username");
					
					items.add(item);
				}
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
