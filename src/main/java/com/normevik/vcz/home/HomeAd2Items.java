/*
 * Parses the recommended-merchant list response into CompanyDetailDto objects. CreateFromJson logs
 * the response, reads status and info, and only when status is 1 and "data" is not null builds
 * items3 from the "data" array, one DTO per element, copied through CommonConvert. Any exception
 * sets status to -1, puts the exception text in info, reports it with the raw response, and
 * returns false. A return of true only means no exception was thrown, so status may still be other
 * than 1 and items3 may still be null.
 */
package com.normevik.vcz.home;

import com.normevik.model.BaseJsonItem;
import com.normevik.tools.CommonConvert;
import com.normevik.tools.Log;
import com.normevik.vcz.BtAPP;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class HomeAd2Items extends BaseJsonItem {
	private static String TAG = "HomeAdItems";
	
	/**
	 * Null until a response with status 1 and non-null data is parsed; each such parse replaces it
	 * with a new list.
	 */
	public ArrayList<CompanyDetailDto> items3;
	
	@Override
	public boolean CreateFromJson(JSONObject result) {
		try {
			// toString(4) pretty-prints with an indent of 4 and can throw JSONException, which is
			// caught below like any parse error.
			Log.v(TAG, result.toString(4));
			status=result.getInt("status");;
			info=result.getString("info");;
			if (status==1&&!result.isNull("data")) {
				JSONArray data=result.getJSONArray("data");
				items3=new ArrayList<CompanyDetailDto>();
				for (int j = 0,length2=data.length(); j < length2; j++) {
					JSONObject obj=data.getJSONObject(j);
					CompanyDetailDto item=new CompanyDetailDto();
					CommonConvert convert= new CommonConvert(obj);
					item.id=convert.getString("id");
					item.name=convert.getString("name");
					item.pic=convert.getString("pic");
					item.typeId=convert.getInt("typeId");
					item.address=convert.getString("address");
					item.introduce=convert.getString("introduce");
					item.sort=convert.getInt("sort");
					item.star=convert.getInt("star");
					item.recommend=convert.getInt("recommend");
					item.communityId=convert.getInt("communityId");
					item.cooeniate=convert.getString("cooeniate");
					item.phone=convert.getString("phone");
					item.recommend=convert.getInt("recommend");
					items3.add(item);
				}  
			}
			// Reached for any status; a status other than 1 skips the list and still returns true.
			return true;
		} catch (Exception e) {
			e.printStackTrace();
			status=-1;
			info=e.toString();
			// The report carries both the exception text and the full raw response through the
			// application singleton.
			BtAPP.getInstance().ReportError(TAG+"error:\n"+e.toString()+"\nresult:\n"+ result.toString());
			Log.Exception(TAG, e);
		}
		return false;
	}

}
