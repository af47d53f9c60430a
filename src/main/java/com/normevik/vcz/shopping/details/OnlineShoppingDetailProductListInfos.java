/*
 * Parses a response whose data is an array of product summaries into items, one
 * ProductListViewModel per element, kept in array order. status and info are read as in the other
 * parsers here. Only JSONException is caught, so any other runtime exception thrown while
 * converting propagates to the caller; a caught one sets status to -1, reports and logs the raw
 * JSON, and returns false.
 */
package com.normevik.vcz.shopping.details;

import com.normevik.model.BaseJsonItem;
import com.normevik.tools.CommonConvert;
import com.normevik.tools.Log;
import com.normevik.vcz.BtAPP;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class OnlineShoppingDetailProductListInfos extends BaseJsonItem{
	private String TAG = "OnlineShoppingDetailProductListInfos";
	private CommonConvert convert;
	public ProductListViewModel item;
	public ArrayList<ProductListViewModel> items = null;
	@Override
	public boolean CreateFromJson(JSONObject jsonObject) {
		try {
			status = jsonObject.getInt("status");
			info = jsonObject.getString("info");
			if(status==1){
				JSONArray oData = jsonObject.getJSONArray("data");
				// items is replaced only when status is 1: an empty data array gives an empty
				// list, other statuses leave items as it was. After the loop, item holds the last
				// element.
				items = new ArrayList<ProductListViewModel>();
				for (int i = 0; i < oData.length(); i++) {
					convert = new CommonConvert(oData.getJSONObject(i));
					item = new ProductListViewModel();
					item.id = convert.getString("id");
					item.name = convert.getString("name");
					item.originalPrice = convert.getString("originalPrice");
					item.presentPrice = convert.getString("presentPrice");
					item.sname = convert.getString("sname");
					item.thumbnail = convert.getString("thumbnail");
					items.add(item);
				}
			}
			return true;
		} catch (JSONException e) {
			status = -1;
			info  = e.toString();
			BtAPP.getInstance().ReportError(TAG+"error:\n"+e.toString()+"\nresult:\n"+jsonObject.toString());
			Log.Exception(TAG, e);
			return false;
			
		}
	}

}
