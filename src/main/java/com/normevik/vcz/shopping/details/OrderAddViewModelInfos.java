/*
 * Parses the reply to an order submission. When status is 1, the data object is copied into item;
 * a JSONException sets status to -1, reports and logs the raw JSON, and returns false.
 * PostOrderListScene creates this parser for its request, and OrderListActivity.OnSuccess reads
 * item from it.
 */
package com.normevik.vcz.shopping.details;

import com.normevik.model.BaseJsonItem;
import com.normevik.tools.CommonConvert;
import com.normevik.tools.Log;
import com.normevik.vcz.BtAPP;

import org.json.JSONException;
import org.json.JSONObject;

public class OrderAddViewModelInfos extends BaseJsonItem {
	private String TAG = "OrderAddViewModelInfos";
	private CommonConvert convert;
	public OrderAddViewModel item;
	@Override
	public boolean CreateFromJson(JSONObject jsonObject) {
		try {
			status = jsonObject.getInt("status");
			info = jsonObject.getString("info");
			// For a status other than 1, item stays null but the method still returns true.
			if(status==1){
				JSONObject oData = jsonObject.getJSONObject("data");
				convert = new CommonConvert(oData);
				item = new OrderAddViewModel();
				item.orderIdForPayment = convert.getString("orderIdForPayment");
				item.paymentType = convert.getString("paymentType");
				item.price = convert.getString("price");
				item.description = convert.getString("description");
				item.name = convert.getString("name");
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
