/*
 * Parses a feedback response into a FeedbackDetailDto, copying status and info and filling item
 * from the data object only when status is 1. JSON errors are printed and swallowed, so the method
 * returns true in every case and callers must check status and item.
 */
package com.normevik.vcz.community;

import com.normevik.model.BaseJsonItem;
import com.normevik.tools.CommonConvert;

import org.json.JSONException;
import org.json.JSONObject;

public class CommunityFeedbackItems extends BaseJsonItem{
	
	public FeedbackDetailDto item;

	@Override
	public boolean CreateFromJson(JSONObject result) {
		try {
			status = result.getInt("status");
			info = result.getString("info");
			if(status==1){
				JSONObject data = result.getJSONObject("data");
				CommonConvert convert = new CommonConvert(data);
				item =new FeedbackDetailDto();
				item.userid = convert.getInt("userid");
				item.content = convert.getString("content");
				item.ctime = convert.getString("ctime");
				item.communityid = convert.getInt("communityid");
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return true;
	}
}
