/*
 * Turns a coupon-list JSON reply into CouponListViewModel objects. Status and info are read first,
 * and only when status is 1 is each element of the data array copied field by field into a new
 * item that is appended to items.
 */
package com.normevik.vcz.preferential.coupons;

import com.normevik.model.BaseJsonItem;
import com.normevik.tools.CommonConvert;
import com.normevik.vcz.BtAPP;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class CouponListViewModels extends BaseJsonItem {

	public final static String TAG ="CouponListViewModels"; 
	
	
	public ArrayList<CouponListViewModel> items = new ArrayList<CouponListViewModel>();
	public CouponListViewModel item;
	
	CommonConvert convert;
	@Override
	public boolean CreateFromJson(JSONObject result) {
		try {
			status = result.getInt("status");
			info = result.getString("info");
			if (status == 1) {
				JSONArray daArray = result.getJSONArray("data");
				for (int i = 0; i < daArray.length(); i++) {
					// Each array element gets a fresh converter, and after the loop both convert
					// and item still point at the last element.
					convert = new CommonConvert(daArray.getJSONObject(i));
					item = new CouponListViewModel();
					
					item.id = convert.getString("id");
					item.title = convert.getString("title");
					item.typeId = convert.getString("typeId");
					item.shortTitle = convert.getString("shortTitle");
					item.discountName = convert.getString("discountName");
					
					item.pic = convert.getString("pic");
					item.thumbnail = convert.getString("thumbnail");
					item.recommend = convert.getString("recommend");
					items.add(item);
				}
			}

		} catch (Exception e) {
			// Any failure, such as a missing status or info key or a data value that is not an
			// array, sets status to -1. It stores the exception text and reports it with the whole
			// reply before returning false, and items added before the failure stay in the list.
			status = -1;
			info = e.toString();
			BtAPP.getInstance().ReportError("CouponListViewModelserror:\n"+e.toString()+"\nresult:\n"+result.toString());
			
			return false;
		}
		return true;
	}
}
