/*
 * Parses a coupon detail reply into a CouponDetailViewModel. CreateFromJson reads status and info,
 * then, only when status is 1, fills every field of item by getString from the same-named key of
 * the "data" object. It returns true whatever the status, so callers see a null item for any
 * status other than 1.
 */
package com.normevik.vcz.preferential.details;

import com.normevik.model.BaseJsonItem;
import com.normevik.tools.CommonConvert;
import com.normevik.vcz.BtAPP;

import org.json.JSONArray;
import org.json.JSONObject;

public class CouponDetailViewModels extends BaseJsonItem {
	public  final String TAG="ActivityDetailViewModels";
	public CouponDetailViewModel item=null;
	public JSONArray picdata=null;
	
	@Override
	public boolean CreateFromJson(JSONObject result) {
		try {
			this.status = result.getInt("status");
			this.info = result.getString("info");
			// Prints the whole reply to standard output, indented by four spaces, before the
			// status check.
			System.out.println(result.toString(4));
			if (this.status == 1) {
				item=new CouponDetailViewModel();
				CommonConvert json=new CommonConvert(result.getJSONObject("data"));
				item.address=json.getString("address");
				item.appointment=json.getString("appointment");
				item.companyId=json.getString("companyId");
				item.companyName=json.getString("companyName");
				item.coordinate=json.getString("coordinate");
				item.discountName=json.getString("discountName");
				item.end=json.getString("end");
				item.expiryDays=json.getString("expiryDays");
				item.id=json.getString("id");
				item.info=json.getString("info");
				item.originalPrice=json.getString("originalPrice");
				item.phone=json.getString("phone");
				item.pic=json.getString("pic");
				item.presentPrice=json.getString("presentPrice");
				item.purchaseNum=json.getString("purchaseNum");
				item.recommend=json.getString("recommend");
				item.repertoryNum=json.getString("repertoryNum");
				item.shortTitle=json.getString("shortTitle");
				item.start=json.getString("start");
				item.thumbnail=json.getString("thumbnail");
				item.title=json.getString("title");
				item.typeId=json.getString("typeId");
			} 
			return true;

		} catch (Exception e) {
			// Any exception, such as a missing "status" or "data" key, sets status to -1, keeps
			// the exception text in info and reports it together with the raw reply.
			this.status = -1;
			this.info = e.toString();
			BtAPP.getInstance();
			BtAPP.ReportError(
					"ActivityDetailViewModels" + "error:\n" + e.toString()
							+ "\n" + "result:\n"
							+ result.toString());
			return false;

		}

	}
}
