/*
 * Parses a coupon-list reply into status, info and, on success, a list of CouponListMineViewModel
 * entries.
 */
package com.normevik.vcz.my;

import com.normevik.model.BaseJsonItem;
import com.normevik.tools.CommonConvert;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CouponListMineViewModels extends BaseJsonItem{
	private String TAG="CouponListMineViewModels";
	public ArrayList<CouponListMineViewModel> items;

	@Override
	public boolean CreateFromJson(JSONObject json) {
		try {
			this.status=json.getInt("status");
			this.info=json.getString("info");
			// The list is built only when status is 1; for any other status, items keeps whatever
			// it held before, which is null on a first parse.
			if(this.status==1)
			{
				JSONArray array=json.getJSONArray("data");
				// A new list replaces the old one on each successful parse, so entries never pile
				// up across calls.
				items= new ArrayList<CouponListMineViewModel>();
				for(int i=0;i<array.length();i++)
				{
					JSONObject obj=array.getJSONObject(i);
					CouponListMineViewModel item= new CouponListMineViewModel();
					
					// Field reads go through CommonConvert rather than JSONObject directly, so
					// only the status, info, data and element reads above can throw.
					CommonConvert common= new CommonConvert(obj);
					
					item.discountName=common.getString("discountName");
					item.expiryDays=common.getString("expiryDays");
					item.id=common.getString("id");
					item.presentPrice=common.getString("presentPrice");
					item.shortTitle=common.getString("shortTitle");
					item.thumbnail=common.getString("thumbnail");
					item.title=common.getString("title");
					item.typeId=common.getString("typeId");					
					
					items.add(item);
				}

			}
			
		} catch (JSONException e) {
			e.printStackTrace();
			// A missing or mistyped status, info or data field ends the parse here with false.
			return false;
		}
		return true;
	}

	
	
}
