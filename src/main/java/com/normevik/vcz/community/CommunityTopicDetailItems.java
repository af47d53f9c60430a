/*
 * Parses the topic detail reply. For status 1 it reads the topic from data.topicDetail into item
 * and each entry of data.replies into items, in server order. Any JSONException is printed and
 * ends parsing, leaving whatever was read so far. True is returned in every case, so callers have
 * only status and the fields to judge success.
 */
package com.normevik.vcz.community;

import com.normevik.model.BaseJsonItem;
import com.normevik.tools.CommonConvert;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 社区论坛条目点击后返回此此界面，返回的数据格式
 */
public class CommunityTopicDetailItems extends BaseJsonItem
{

	public CommunityTopicDetailDto item;
	public ArrayList<CommunityReplyDetailDto> items;
	
	@Override
	public boolean CreateFromJson(JSONObject result) {
		try 
		{
			status = result.getInt("status");
			info = result.getString("info");
			if(status == 1){
				JSONObject data = result.getJSONObject("data");
				JSONObject TopicDetail = data.getJSONObject("topicDetail");
				CommonConvert convert = new CommonConvert(TopicDetail);
				// items is created before the topic fields are read, so an error after this point
				// still leaves a non-null list.
				items = new ArrayList<CommunityReplyDetailDto>();
				item = new CommunityTopicDetailDto();
				item.id = convert.getInt("id");
				item.username = convert.getString("username");
				item.userid = convert.getInt("userid");
				item.content = convert.getString("content");
				item.avatar = convert.getString("avatar");
				item.ctime = convert.getString("ctime");
				item.communityid = convert.getInt("id");			
				// An empty replies array leaves items empty; each element becomes one reply, in
				// the same order.
				JSONArray Replies = data.getJSONArray("replies");
				for(int i = 0; i < Replies.length(); i++){
					CommonConvert convert1 = new CommonConvert(Replies.getJSONObject(i));
					CommunityReplyDetailDto item1;
					item1 = new CommunityReplyDetailDto();
					item1.id = convert1.getInt("id");
					item1.userid = convert1.getInt("userid");
					item1.content = convert1.getString("content");
					item1.ctime = convert1.getString("ctime");
					item1.tid = convert1.getInt("tid");
					item1.username = convert1.getString("username");
					item1.avatar = convert1.getString("avatar");
					items.add(item1);
				}
				
				
			}
			
		} catch (JSONException e) 
		{
			e.printStackTrace();
		}

		return true;
	}

}
