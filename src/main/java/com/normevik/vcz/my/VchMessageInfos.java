/*
 * Parses a message-list response into VchMessageInfo objects collected in items, with status and
 * info kept in the inherited fields.
 */
package com.normevik.vcz.my;

import com.normevik.model.BaseJsonItem;
import com.normevik.tools.CommonConvert;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class VchMessageInfos extends BaseJsonItem
{
	public static final String TAG = "VchMessageInfos";

	ArrayList<VchMessageInfo> items = new ArrayList<VchMessageInfo>();

	CommonConvert convert;

	VchMessageInfo item = new VchMessageInfo();

	@Override
	public boolean CreateFromJson(JSONObject result)
	{

		try
		{

			status = result.getInt("status");
			info = result.getString("info");

			// Only status 1 reads data; other statuses still return true and leave items
			// unchanged.
			if (status == 1)
			{
				JSONArray array = result.getJSONArray("data");
				for (int i = 0; i < array.length(); i++)
				{
					convert = new CommonConvert(array.getJSONObject(i));
					// A new object per element keeps list entries distinct; items is never
					// cleared, so repeated calls append.
					item = new VchMessageInfo();
					item.ctime = convert.getString("ctime");
					item.head_ico = convert.getString("head_ico");
					item.id = convert.getString("id");
					item.leaguemanagerid = convert.getString("leaguemanagerid");
					item.leaguemanagername = convert.getString("leaguemanagername");
					item.message = convert.getString("message");
					items.add(item);
				}
			}

			return true;
		} catch (JSONException e)
		{

			e.printStackTrace();
		}

		// Reached only after a JSONException, for example a missing status, info or data key.
		return false;
	}
}
