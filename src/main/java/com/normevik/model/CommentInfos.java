/*
 * Parses a comment list reply. Status and info are read first, and only when status is 1 does each
 * object in the data array become a CommentInfo appended to items. Any exception sets status to
 * -1, puts the exception text in info, passes the tag, error and raw reply to BtAPP's ReportError,
 * and returns false.
 */
package com.normevik.model;

import com.normevik.tools.CommonConvert;
import com.normevik.vcz.BtAPP;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class CommentInfos extends BaseJsonItem{
	String TAG = "CommentINFOS";
	/**
	 * The list is created once per instance, so parsing a second reply with the same object
	 * appends to the earlier rows.
	 */
	public ArrayList<CommentInfo> items = new ArrayList<CommentInfo>();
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
					CommentInfo item = new CommentInfo();
					convert = new CommonConvert(array.getJSONObject(i));
					item.comment = convert.getString("comment");
					item.photo = convert.getString("photo");
					item.star = convert.getString("star");
					item.time = convert.getString("time");
					item.userid = convert.getString("userid");
					item.username = convert.getString("username");
					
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
