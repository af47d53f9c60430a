/*
 * Parses a topic-list reply. It reads status and info, and when status is 1 and data is present it
 * turns each element of the data array into a CommunityTopicDetailDto and collects them in items.
 * Any exception while parsing sets status to -1, puts the exception text in info, reports it along
 * with the raw reply, and returns false.
 */
package com.normevik.vcz.community;

import com.normevik.model.BaseJsonItem;
import com.normevik.tools.CommonConvert;
import com.normevik.vcz.BtAPP;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class CommunityTopicItems extends BaseJsonItem
{
	private String TAG = "CommunityTopicItems";
	
	private CommonConvert convert;
	
	public ArrayList<CommunityTopicDetailDto> items;
	public CommunityTopicDetailDto item;
	
	@Override
	public boolean CreateFromJson(JSONObject result)
	{
		try
		{
			status = result.getInt("status");
			info = result.getString("info");
			
			// A missing or non-array "data" gives null, so a failure reply keeps its status and info.
			JSONArray jsonArray = result.optJSONArray("data");

			if (status == 1 && !result.isNull("data"))
			{
				items = new ArrayList<CommunityTopicDetailDto>();
				// Each entry gets a fresh CommonConvert and DTO, so item is left holding the last
				// parsed entry. The JSON keys userId and communityId are read into the lower-case
				// fields userid and communityid.
				for (int i=0; i<jsonArray.length(); i++)
				{
					convert = new CommonConvert(jsonArray.getJSONObject(i));
					item = new CommunityTopicDetailDto();
					item.id = convert.getInt("id");
					item.username = convert.getString("username");
					item.userid = convert.getInt("userId");
					item.content = convert.getString("content");
					item.avatar = convert.getString("avatar");
					item.ctime = convert.getString("ctime");
					item.communityid = convert.getInt("communityId");
					items.add(item);
				}
			}
			
			// True means the reply was parsed, not that the server succeeded, so callers still
			// check status; when status is not 1, items keeps whatever it held before.
			return true;
		}
		catch (Exception e)
		{
			e.printStackTrace();
			status = -1;
			info = e.toString();
			BtAPP.getInstance();
			BtAPP.ReportError(TAG + "error:\n" + e.toString()+"\nresult:\n"+result.toString());
			return false;
		}
	}
}
