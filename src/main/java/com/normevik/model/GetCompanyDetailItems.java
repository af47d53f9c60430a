/*
 * Parses a single company detail reply. When status is 1, the data object's fields are copied one
 * by one into a fresh GetCompanyDetailItem. For any other status, item is left as it was. Any
 * exception sets status to -1, puts the exception text in info, reports the raw reply through
 * BtAPP, and returns false.
 */
package com.normevik.model;

import com.normevik.tools.CommonConvert;
import com.normevik.vcz.BtAPP;

import org.json.JSONArray;
import org.json.JSONObject;

public class GetCompanyDetailItems extends BaseJsonItem
{
	public static final String TAG = "GetCompanyDetailItems";
	
	public GetCompanyDetailItem item = null;
	public JSONArray picdata = null;
	public boolean CreateFromJson(JSONObject result)
	{
		try
		{
			this.status = result.getInt("status");
			this.info = result.getString("info");
			if(this.status == 1)
			{
				// item is replaced only on status 1; otherwise it keeps its earlier value, which
				// is null on a fresh instance.
				this.item = new GetCompanyDetailItem();
				CommonConvert convert = new CommonConvert(result.getJSONObject("data"));
				item.address = convert.getString("address");
				item.avgCost = convert.getString("avgCost");
				item.communityId = convert.getString("communityId");
				item.coordinate = convert.getString("coordinate");
				item.distance = convert.getString("distance");
				item.id = convert.getString("id");
				item.introduce = convert.getString("introduce");
				item.name = convert.getString("name");
				item.phone = convert.getString("phone");
				item.pic = convert.getString("pic");
				// The reply spells the key recommend, while the field is recommand.
				item.recommand = convert.getString("recommend");
				item.sort = convert.getString("sort");
				item.star = convert.getString("star");
				item.typeId = convert.getString("typeId");
			}

			return true;
		}
		catch(Exception e)
		{
			this.status = -1;
			this.info = e.toString();
			BtAPP.getInstance().ReportError(TAG+"error:\n"+e.toString()+"\nresult:\n"+result.toString());
			return false;
		}
	}
}
