/*
 * Parses the reply to a repair report. It reads status and info, then for status 1 it reads the
 * data object into a CommunityReport. The report's own status comes from data and is separate from
 * the reply status. Errors are printed, and true is returned regardless.
 */
package com.normevik.vcz.community;

import com.normevik.model.BaseJsonItem;
import com.normevik.tools.CommonConvert;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 社区报修返回此此界面，返回的数据格式
 */
public class CommunityReportItems extends BaseJsonItem{
	
	public CommunityReport item;

	@Override
	public boolean CreateFromJson(JSONObject result) {
		try 
		{
			status = result.getInt("status");
			info = result.getString("info");
			// Any status other than 1 leaves item null.
			if(status == 1)
			{
				JSONObject data = result.getJSONObject("data");
				CommonConvert convert = new CommonConvert(data);
				item = new CommunityReport();
				item.id = convert.getInt("id");
				item.message = convert.getString("message");
				item.username = convert.getString("username");
				item.communityid = convert.getInt("communityid");
				item.address = convert.getString("address");
				// This is the report's status from data, not the reply status read above.
				item.status = convert.getInt("status");
				item.ctime = convert.getString("ctime");
				item.phone = convert.getString("phone");
				item.leaguemanagerid = convert.getInt("leaguemanagerid");
			}
			
		} 
		catch (JSONException e) 
		{
			e.printStackTrace();
		}
		
		return true;
	}
}
