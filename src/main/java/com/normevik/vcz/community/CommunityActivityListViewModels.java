/*
 * Parses a page of activity summaries into items when status is 1. A JSON error sets status to -1,
 * stores the message in info and reports it together with the raw reply. The method returns true
 * in both cases, so callers can tell failure only from status.
 */
package com.normevik.vcz.community;

import com.normevik.model.BaseJsonItem;
import com.normevik.tools.CommonConvert;
import com.normevik.vcz.BtAPP;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CommunityActivityListViewModels extends BaseJsonItem {
	public ArrayList<CommunityActivityListViewModel> items;

	private String TAG = "CommunityActivityListViewModels";

	@Override
	public boolean CreateFromJson(JSONObject result) {
		try {

			this.status = result.getInt("status");
			this.info = result.getString("info");

			if (status == 1) {
				JSONArray datajson = result.getJSONArray("data");
				// A new list is built for each reply; when status is not 1, items stays as it was.
				items = new ArrayList<CommunityActivityListViewModel>();
				for (int i = 0; i < datajson.length(); i++) {
					JSONObject obj = datajson.getJSONObject(i);
					CommonConvert convert = new CommonConvert(obj);
					CommunityActivityListViewModel item = new CommunityActivityListViewModel();
					item.id = convert.getString("id");
					item.onTime = convert.getString("onTime");
					item.purchaseNum = convert.getInt("purchaseNum");
					item.thumbnail = convert.getString("thumbnail");
					item.title = convert.getString("title");
					items.add(item);
				}
			}
		} catch (JSONException error) {
			this.status = -1;
			this.info = error.toString();
			BtAPP.getInstance().ReportError(TAG + "error:\n" + error.toString() + "\nresult:\n" + result.toString());			
		}
		return true;
	}
}
