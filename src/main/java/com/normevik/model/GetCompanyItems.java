/*
 * Turns a company list reply into WhhListItem rows. It reads status and info, and when status is 1
 * it builds one row per object in the data array. Any exception sets status to -1, stores the
 * exception text in info, reports the raw reply through BtAPP, and returns false. Rows added
 * before the failure stay in items.
 */
package com.normevik.model;

import com.normevik.adapter.WhhListItem;
import com.normevik.tools.CommonConvert;
import com.normevik.vcz.BtAPP;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class GetCompanyItems extends BaseJsonItem
{
	public static final String TAG = "GetCompanyItems";
	/**
	 * item and convert are fields, so after a parse item points at the last row added.
	 */
	public WhhListItem item;
	CommonConvert convert;
	public ArrayList<WhhListItem> items = new ArrayList<WhhListItem>();
	public boolean CreateFromJson(JSONObject result)
	{
		try
		{
			this.status = result.getInt("status");
			this.info = result.getString("info");
			if(this.status == 1)
			{
				
				JSONArray array = result.getJSONArray("data");
				for(int i=0;i<array.length();i++)
				{
					JSONObject object = array.getJSONObject(i);
					convert = new CommonConvert(object);
					
					item = new WhhListItem();
					item.id = convert.getInt("id");
					item.pic = convert.getString("pic");
					item.name = convert.getString("name");
					// star arrives as a string: "4.5" becomes 4.5f, while a non-numeric value
					// throws NumberFormatException, which the catch below handles.
					item.star = Float.parseFloat(convert.getString("star"));
					item.distance = convert.getString("distance");
					// location is taken from the reply key address.
					item.location = convert.getString("address");
					items.add(item);
				}
			}
		}
		catch(Exception e)
		{
			this.status = -1;
			this.info = e.toString();
			BtAPP.getInstance().ReportError(TAG+"error:\n"+e.toString()+"\nresult:\n"+result.toString());
			return false;
		}
		return true;
	}
}
