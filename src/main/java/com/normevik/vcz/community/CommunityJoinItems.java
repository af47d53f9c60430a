/*
 * Reads only status and info from the join reply. A JSONException stops parsing and is printed,
 * and true is returned in every case.
 */
package com.normevik.vcz.community;

import com.normevik.model.BaseJsonItem;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 用户申请加入社区返回数据格式
 */
public class CommunityJoinItems extends BaseJsonItem
{
	public CommunityDetailDto item;
	
	@Override
	public boolean CreateFromJson(JSONObject result) {
		try
		{
			status = result.getInt("status");
			info = result.getString("info");
		} catch (JSONException e)
		{
			e.printStackTrace();
		}
		return true;
	}
}
