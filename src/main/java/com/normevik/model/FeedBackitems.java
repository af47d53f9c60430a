/*
 * Reads status and info from a reply; a JSONException only prints its stack trace, and the method
 * returns true either way.
 */
package com.normevik.model;

import org.json.JSONException;
import org.json.JSONObject;

public class FeedBackitems extends BaseJsonItem
{
	public boolean CreateFromJson(JSONObject result) {		
		try 
		{
			this.status = result.getInt("status");
			this.info = result.getString("info");					
		} 
		catch (JSONException e) 
		{
			e.printStackTrace();
		}
		return true;
	}
}
