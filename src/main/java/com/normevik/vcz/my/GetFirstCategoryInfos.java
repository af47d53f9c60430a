/*
 * Parses a category-list response into CategoryListDto entries. Status and info are read first,
 * and only when status is 1 is the data array walked, with each element's id, pic, sort and title
 * copied into a new entry appended to items.
 */
package com.normevik.vcz.my;

import com.normevik.model.BaseJsonItem;
import com.normevik.tools.CommonConvert;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GetFirstCategoryInfos extends BaseJsonItem
{

	public ArrayList<CategoryListDto> items;
	private CategoryListDto item;
	CommonConvert convert = null;
	public JSONArray array = null;
	public JSONObject data = null;

	public GetFirstCategoryInfos()
	{
		// The list is made once here, so each CreateFromJson call appends to it and does not
		// replace earlier entries.
		items = new ArrayList<CategoryListDto>();
	}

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
				array = convert.getJSONArray("data");
				for (int i = 0; i < array.length(); i++)
				{
					data = array.getJSONObject(i);
					item = new CategoryListDto();
					item.id = data.getString("id");
					item.pic = data.getString("pic");
					item.sort = data.getString("sort");
					item.title = data.getString("title");
					items.add(item);
				}

				return true;
			}
		} catch (JSONException e)
		{
			e.printStackTrace();
		}
		// Every path returns true, so the return value alone does not show whether parsing worked;
		// status and info hold the outcome.
		return true;
	}

}
