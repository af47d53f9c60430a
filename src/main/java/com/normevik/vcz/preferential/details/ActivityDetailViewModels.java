/*
 * Parses a single activity-detail reply. Status and info are read, the whole reply is printed to
 * standard output with four-space indentation, and only when status is 1 is the data object copied
 * field by field into a new ActivityDetailViewModel held in item.
 */
package com.normevik.vcz.preferential.details;

import com.normevik.model.BaseJsonItem;
import com.normevik.tools.CommonConvert;
import com.normevik.vcz.BtAPP;

import org.json.JSONArray;
import org.json.JSONObject;

public class ActivityDetailViewModels extends BaseJsonItem {
	public final String TAG = "ActivityDetailViewModels"; 

	/**
	 * Stays null when status is not 1, so callers should check status before reading it.
	 */
	public ActivityDetailViewModel item=null;
	public JSONArray picdata=null;

	@Override
	public boolean CreateFromJson(JSONObject result) {
		try {
			status = result.getInt("status");
			info = result.getString("info");
			 System.out.println(result.toString(4));
			if (status == 1) {
				item = new ActivityDetailViewModel();
				CommonConvert convert=new CommonConvert(result.getJSONObject("data"));
				item.address = convert.getString("address");
				item.companyId = convert.getString("companyId");
				item.companyName = convert.getString("companyName");
				item.coordinate = convert.getString("coordinate");
				item.discountName = convert.getString("discountName");
				item.end = convert.getString("end");
				item.id = convert.getString("id");
				item.info = convert.getString("info");
				item.originalPrice = convert.getString("originalPrice");
				item.phone = convert.getString("phone");
				item.pic = convert.getString("pic");
				item.presentPrice = convert.getString("presentPrice");
				item.recommend = convert.getString("recommend");
				item.start = convert.getString("start");
				item.thumbnail = convert.getString("thumbnail");
				item.title = convert.getString("title");
				item.typeId = convert.getString("typeId");
			}

		} catch (Exception e) {
			// Any exception, such as a missing key or a data value that is not an object, sets
			// status to -1, stores the exception text and reports it with the full reply. Because
			// item is created before data is read, it can then be left empty or partly filled.
			status = -1;
			info = e.toString();
			BtAPP.getInstance().ReportError("ActivityDetailViewModelserror:\n" +
					""+e.toString()+"\nresult:\n" +result.toString());
			return false;
		}

		return true;
	}

	
}
