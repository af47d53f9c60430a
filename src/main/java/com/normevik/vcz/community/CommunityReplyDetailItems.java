/*
 * Parses the server reply after a topic reply is posted. It always reads status and info, and for
 * status 1 it also reads the data object into a CommunityReplyDetailDto. A JSONException is
 * printed and ends parsing, which can leave item null or half-filled, yet true is still returned.
 * The return value therefore says nothing about success.
 */
package com.normevik.vcz.community;

import com.normevik.model.BaseJsonItem;
import com.normevik.tools.CommonConvert;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 社区回复帖子后返回此此界面，返回的数据格式
 */
public class CommunityReplyDetailItems extends BaseJsonItem{
	
	public CommunityReplyDetailDto item;
	
	@Override
	public boolean CreateFromJson(JSONObject result) {
		try 
		{
			status = result.getInt("status");
			info = result.getString("info");
			// Only status 1 is expected to carry a data object; any other status leaves item null.
			if(status == 1){
				JSONObject data = result.getJSONObject("data");
				CommonConvert convert = new CommonConvert(data);
				item = new CommunityReplyDetailDto();
				item.id = convert.getInt("id");
				item.username = convert.getString("username");
				item.userid = convert.getInt("userid");
				item.content = convert.getString("content");
				item.avatar = convert.getString("avatar");
				item.ctime = convert.getString("ctime");
				item.tid = convert.getInt("tid");
			}
			
		} 
		catch (JSONException e) 
		{
			e.printStackTrace();
		}
		
		return true;
	}

}
