/*
 * Parses a reply whose username, pic and userid sit at the top level, building a MyInfor on status
 * 1. info is also copied into the static mistakeinfo. A JSONException is only printed, and the
 * method returns true.
 */
package com.normevik.model;

import com.normevik.tools.CommonConvert;
import com.normevik.vcz.my.MyInfor;

import org.json.JSONException;
import org.json.JSONObject;

public class LogonItems extends BaseJsonItem {
	public MyInfor item;
	public static String mistakeinfo;
	
	
	public boolean CreateFromJson(JSONObject result) {		
		try 
		{
				this.status = result.getInt("status");
				this.info = result.getString("info");
				
				mistakeinfo = this.info;
				if (this.status==1) {
					CommonConvert convert = new CommonConvert(result);
					item = new MyInfor();

					// These keys come from the reply object itself, not from a data object.
					item.username = result.getString("username");
					item.pic = result.getString("pic");
					item.userid = result.getInt("userid");
				}
		} 
		catch (JSONException e) 
		{
			e.printStackTrace();
		}
		return true;
	}
}
