/*
 * Parses the product detail response by first reading status and info, then, only when status is
 * 1, building a ProductDetailViewModel from the "data" object. It copies ten fields, all as
 * strings, including the prices. Any exception sets status to -1, puts the exception text in info,
 * reports it together with the raw response and returns false.
 */
package com.normevik.vcz.recommand;

import com.normevik.model.BaseJsonItem;
import com.normevik.tools.CommonConvert;
import com.normevik.vcz.BtAPP;

import org.json.JSONArray;
import org.json.JSONObject;

public class RecommandProductDetailInfos extends BaseJsonItem{

	public final String TAG = "RecommandProductDetailInfos";
	public ProductDetailViewModel item = null;
	public JSONArray picdata = null;
	@Override
	public boolean CreateFromJson(JSONObject result) {
		try {
			status = result.getInt("status");
			info = result.getString("info");
			// With any other status item stays null, yet the method still returns true.
			if (status == 1) {
				item = new ProductDetailViewModel();
				// getJSONObject throws when "data" is missing or isn't an object, which sends
				// control to the catch block.
				CommonConvert convert = new CommonConvert(result.getJSONObject("data"));
				item.shopId = convert.getString("shopId");
				item.ctime = convert.getString("ctime");
				item.id = convert.getString("id");
				item.introduce = convert.getString("introduce");
				item.name = convert.getString("name");
				item.originalPrice = convert.getString("originalPrice");
				item.presentPrice = convert.getString("presentPrice");
				item.pic = convert.getString("pic");
				item.sname = convert.getString("sname");
				item.shopName = convert.getString("shopName");
			}
			return true;
		} catch (Exception e) {
			status = -1;
			info = e.toString();
			BtAPP.getInstance().ReportError(TAG+"error:\n"+e.toString()+"\nresult:\n"+result.toString());
			return false;
		}
	}
}
