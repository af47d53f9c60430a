/*
 * Parses a detail reply into a ContentInfo item. CreateFromJson builds item from the "data" object
 * only when status is 1, turning the int fields id, recommend and typeId into strings, so 7
 * becomes "7". It returns true for any other status too, leaving item null. Any exception sets
 * status to -1, puts the exception text in info, reports it with the raw reply and returns false.
 */
package com.normevik.vcz.preferential.details;

import com.normevik.model.BaseJsonItem;
import com.normevik.tools.CommonConvert;
import com.normevik.vcz.BtAPP;

import org.json.JSONArray;
import org.json.JSONObject;

public class ContentInfos extends BaseJsonItem {
	public static final String TAG="GetCompanyDetailItems";
	public ContentInfo item=null;
	public JSONArray picdata=null;
	
		@Override
		public boolean CreateFromJson(JSONObject result) {
			try {
				this.status = result.getInt("status");
				this.info = result.getString("info");
				if (this.status == 1) {
					item=new ContentInfo();
					CommonConvert json=new CommonConvert(result.getJSONObject("data"));
					item.id=json.getInt("id")+"";
					item.title=json.getString("name");
					item.pic=json.getString("pic");
					item.info=json.getString("introduce");
					item.start=json.getString("start");
					item.end=json.getString("end");
					item.recommend=json.getInt("recommend")+"";
					item.typeId=json.getInt("typeId")+"";
					item.typeName=json.getString("typeName");
				} 
				return true;

			} catch (Exception e) {
				this.status = -1;
				this.info = e.toString();
				BtAPP.getInstance();
				BtAPP.ReportError(
						"GetCompanyDetailItems" + "error:\n" + e.toString()
								+ "\n" + "result:\n"
								+ result.toString());
				return false;

			}

		}

	}
