/*
 * Parses the detail of one seckill entry. After status and info are read, a status of 1 fills a
 * single MySeckillInfoItem from the response's top-level fields and appends the url of each
 * picarray element to its list.
 */
package com.normevik.vcz.my;

import com.normevik.model.BaseJsonItem;
import com.normevik.tools.CommonConvert;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GetMySeckillInfoItems extends BaseJsonItem
{

	MySeckillInfoItem item;
	CommonConvert convert;
	JSONObject jsonObject;
	JSONArray array;

	@Override
	public boolean CreateFromJson(JSONObject result)
	{
		try
		{
			status = result.getInt("status");
			info = result.getString("info");
			if (status == 1)
			{
				convert = new CommonConvert(result);
				item = new MySeckillInfoItem();
				item.id = convert.getString("id");
				item.title = convert.getString("title");
				// The JSON keys differ from the field names here: discountinfo goes into info,
				// linkuser into linker and seckill_status into state.
				item.info = convert.getString("discountinfo");
				item.linker = convert.getString("linkuser");
				item.phone = convert.getString("phone");
				item.state = convert.getString("seckill_status");
				item.start = convert.getString("start");
				item.end = convert.getString("end");
				array = convert.getJSONArray("picarray");
				// Each picarray element must be an object with a url key, or a JSONException ends
				// the loop and is only printed.
				for (int i = 0; i < array.length(); i++)
				{
					item.arrayList.add(array.getJSONObject(i).getString("url"));
				}
				return true;
			}
		} catch (JSONException e)
		{
			e.printStackTrace();
		}
		return true;
	}

}
