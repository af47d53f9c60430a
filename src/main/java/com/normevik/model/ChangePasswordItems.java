/*
 * Reads status and info from a reply and copies info into a static field, so the last parsed
 * message is shared by every instance.
 */
package com.normevik.model;

import org.json.JSONException;
import org.json.JSONObject;

public class ChangePasswordItems extends BaseJsonItem {
	public static String information;;
	
	public boolean CreateFromJson(JSONObject result)
	{
		try {
			this.status = result.getInt("status");
					this.info = result.getString("info");
		
			information = this.info;
		
		} 
		catch (JSONException e) 
		{
			e.printStackTrace();
		}
		return true;
	}

}
