/*
 * Parses a server response into a single store-detail record. status and info are read first, and
 * only when status is 1 is the data object copied field by field into item through CommonConvert.
 * Any exception, including a missing status, info or data key, sets status to -1, puts the
 * exception text in info, reports and logs the raw JSON, and returns false. Otherwise the method
 * returns true, even when status is not 1.
 */
package com.normevik.vcz.shopping.details;

import com.normevik.model.BaseJsonItem;
import com.normevik.tools.CommonConvert;
import com.normevik.tools.Log;
import com.normevik.vcz.BtAPP;

import java.util.ArrayList;

import org.json.JSONObject;

public class OnlineShoppingDetailInfos extends BaseJsonItem {
	String TAG = "ShoppingINFOS";
	public OnlineShoppingDetailInfo item;
	public ArrayList<OnlineShoppingDetailInfo> items = null;
	@Override
	public boolean CreateFromJson(JSONObject jsonObject) {
		try {
			status = jsonObject.getInt("status");
			info = jsonObject.getString("info");
			// For any status other than 1, item keeps its earlier value (null on a new instance)
			// while the method still returns true, so callers must check status rather than the
			// return value.
			if(status==1){
				JSONObject oData = jsonObject.getJSONObject("data");
				CommonConvert convert = new CommonConvert(oData);
				item = new OnlineShoppingDetailInfo();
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
				item.recommend = convert.getString("recommend");
				item.sort = convert.getString("sort");
				item.star = convert.getString("star");
				item.typeId = convert.getString("typeId");
			}
			return true;
		} catch (Exception e) {
			status = -1;
			info  = e.toString();
			BtAPP.getInstance().ReportError(TAG+"error:\n"+e.toString()+"\nresult:\n"+jsonObject.toString());
			Log.Exception(TAG, e);
			return false;
			
		}
	}

}
