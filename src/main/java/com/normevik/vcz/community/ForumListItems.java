/*
 * Parses a forum list JSON response into ForumListItem entries and keeps the status and info in
 * the inherited fields. The data array is read only when status is 1. On any parse error, status
 * becomes -1 and the error is reported with the raw response.
 */
package com.normevik.vcz.community;

import com.normevik.model.BaseJsonItem;
import com.normevik.tools.CommonConvert;
import com.normevik.vcz.BtAPP;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class ForumListItems extends BaseJsonItem {
	public static final String TAG = "GetNewsItems";
	CommonConvert convert;
	/**
	 * Nothing here clears this list, so parsing twice into one object appends to the earlier
	 * entries.
	 */
	public ArrayList<ForumListItem> items=new ArrayList<ForumListItem>();
	public ForumListItem item;
	@Override
	public boolean CreateFromJson(JSONObject result) {
		try {
			status = result.getInt("status");
			info = result.getString("info");
			// Any other status still returns true, with items left as they were.
			if (status == 1) {
			JSONArray items2 = result.getJSONArray("data");

			for (int i = 0; i < items2.length(); i++) {
				convert = new CommonConvert(items2.getJSONObject(i));
				item = new ForumListItem();
				item.id = convert.getInt("id");
				item.title = convert.getString("title");
				item.pic = convert.getString("pic");
				items.add(item);
			}
			}
			return true;
		} catch (Exception e) {
			status = -1;
			info = e.toString();
			BtAPP.getInstance().ReportError("GetNewsItemserror:\n"+e.toString()+"\nresult:\n"+result.toString());
			return false;
		}
	}
}
