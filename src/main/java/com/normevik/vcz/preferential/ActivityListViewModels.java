/*
 * Parses a server response into a list of ActivityListViewModel records.
 */
package com.normevik.vcz.preferential;

import com.normevik.model.BaseJsonItem;
import com.normevik.tools.CommonConvert;
import com.normevik.vcz.BtAPP;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class ActivityListViewModels extends BaseJsonItem {

	CommonConvert convert;
	public ActivityListViewModel item;
	public ArrayList<ActivityListViewModel> items = new ArrayList<ActivityListViewModel>();
	public static final String TAG = "GetNewsItems";
	
	/**
	 * Reads status and info first. Only status 1 parses the data array; any other status returns
	 * true with no items. Records are appended to items, which is never cleared, so a second call
	 * adds to the first. On any exception, status becomes -1, info holds the message, the error
	 * and raw JSON are reported, and false is returned; records added before the failure stay in
	 * items.
	 */
	@Override
	public boolean CreateFromJson(JSONObject result) {
		boolean res = true;
		try {	
				this.status=result.getInt("status");
				this.info=result.getString("info");
			if(this.status==1)
			{			
				JSONArray data=result.getJSONArray("data");
				for(int i=0;i<data.length();i++)
				{
					// Each array element gets its own CommonConvert and a fresh record, so no
					// field carries over between entries.
					convert=new CommonConvert(data.getJSONObject(i));
					item =new ActivityListViewModel();
					item.id=convert.getString("id");
					item.title=convert.getString("title");
					item.typeId=convert.getString("typeId");
					item.discountName=convert.getString("discountName");
					item.start=convert.getString("start");
					item.end=convert.getString("end");
					item.pic=convert.getString("pic");
					item.thumbnail=convert.getString("thumbnail");
					item.recommend=convert.getString("recommend");
					items.add(item);					
				}
			}
		} catch (Exception e) {
			this.status=-1;
			this.info=e.toString();
			BtAPP.getInstance();
			BtAPP.ReportError("GetNewsItemserror:\n" + e.toString()
					+ "\nresult:\n" + result.toString());
			res = false;
		}
		return res;
	}
}
