/*
 * Parses an order-detail JSON response into an OrderDetailViewModel with its list of
 * OrderItemsViewModel rows. CreateFromJson first reads status and info. It parses the data object
 * only when status is 1. Any JSONException becomes status -1, with the exception text as info and
 * a false return.
 */
package com.normevik.vcz.my;

import com.normevik.model.BaseJsonItem;
import com.normevik.model.OrderItemsViewModel;
import com.normevik.tools.CommonConvert;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class OrderDetailViewModels extends BaseJsonItem {
	public OrderDetailViewModel item;
	@SuppressWarnings("unused")
	private String TAG = OrderDetailViewModels.class.getSimpleName();
	
	@Override
	public boolean CreateFromJson(JSONObject result){
		try{
			this.status = result.getInt("status");
			this.info = result.getString("info");
			// Any status other than 1 leaves item as it was and still returns true, so callers
			// must check status.
			if(this.status == 1){
				JSONObject data = result.getJSONObject("data");
				item = new OrderDetailViewModel();
				
				// The scalar fields go through CommonConvert, while the status and info reads
				// above use JSONObject directly, whose getters throw JSONException when a key is
				// missing.
				CommonConvert convert = new CommonConvert(data);
				
				item.address = convert.getString("address");
				item.canCancle = convert.getBoolean("canCancle");
				item.contactUserName = convert.getString("contactUserName");
				item.ctime = convert.getString("ctime");
				item.expressCompany = convert.getString("expressCompany");
				item.expressNo = convert.getString("expressNo");
				item.id = convert.getString("id");
				item.name = convert.getString("name");
				item.nextAction = convert.getString("nextAction");
				item.nickName = convert.getString("nickName");
				item.onlineShopId = convert.getString("onlineShopId");
				item.onlineShopName = convert.getString("onlineShopName");
				item.onTime= convert.getString("onTime");
				item.orderStatus = convert.getString("orderStatus");
				item.paymentType = convert.getString("paymentType");
				item.phone = convert.getString("phone");
				item.price= convert.getString("price");
				item.remarks = convert.getString("remarks");
				item.userId = convert.getString("userId");
				
				JSONArray orderItems = convert.getJSONArray("items");
				
				ArrayList<OrderItemsViewModel> arrayOrderItems = new ArrayList<OrderItemsViewModel>();
				
				// Each element of items becomes one OrderItemsViewModel in array order; an element
				// that is not an object makes getJSONObject throw JSONException.
				for(int i = 0; i < orderItems.length(); i++){
					JSONObject itemJsonObject = orderItems.getJSONObject(i);
					
					CommonConvert itemConvert = new CommonConvert(itemJsonObject);
					
					OrderItemsViewModel orderItem = new OrderItemsViewModel();
					
					orderItem.count = itemConvert.getInt("count");
					orderItem.id = itemConvert.getString("id");
					orderItem.name = itemConvert.getString("name");
					// Both prices are read as double and narrowed to float.
					orderItem.originalPrice = (float)itemConvert.getDouble("originalPrice");
					orderItem.presentPrice = (float)itemConvert.getDouble("presentPrice");
					orderItem.thumbnail = itemConvert.getString("thumbnail");
					
					arrayOrderItems.add(orderItem);
				}
				
				item.items = arrayOrderItems;
			}
			
			return true;
		}catch(JSONException e){
			// item may already be partly filled when the exception is thrown, since it is assigned
			// before its fields are read.
			this.status = -1;
			this.info = e.toString();
			e.printStackTrace();
			return false;
		}
	}
	
	
}
