/*
 * Parses a login reply. It reads status, info and the data object, copies info into the static
 * mistake, and on status 1 builds a UserLoginDto from data. A JSONException returns false;
 * otherwise the result is true.
 */
package com.normevik.model;

import android.util.Log;

import com.normevik.tools.CommonConvert;
import com.normevik.vcz.my.UserLoginDto;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginItems extends BaseJsonItem {
	
	public UserLoginDto item;
	private JSONObject data;
	
	public static String mistake;
	
	public boolean CreateFromJson(JSONObject result) {		
		try 
		{
				// Logs only the reply status.
				Log.d("LoginItems", "status: " + result.optInt("status"));
				this.status = result.getInt("status");
				 this.info= result.getString("info");
				// data is required even when status is not 1; if it is missing, the JSONException
				// returns false before mistake is updated.
				this.data = result.getJSONObject("data");
				// mistake is static, so the last login message seen is visible from every
				// instance.
				mistake = this.info;
				if (this.status==1) {
					CommonConvert convert = new CommonConvert(data);
					item = new UserLoginDto();
					item.token = convert.getString("token");
					item.userId = convert.getInt("userId");
					item.username = convert.getString("username");
					item.nickname = convert.getString("nickname");
					item.avatar = convert.getString("avatar");
					item.identity = convert.getString("identity");
					item.sex = convert.getString("sex");
					item.phone = convert.getString("phone");
					item.email = convert.getString("email");
					item.communityId = convert.getInt("communityId");
					item.leaguemanagerId = convert.getInt("leaguemanagerId");
					
				}
		} 
		catch (JSONException e) 
		{
				
			return  false;
		}
		
		return true;
	}
}
