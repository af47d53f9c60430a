/*
 * Parses an order list reply into OrderListViewModel rows, each holding its own list of
 * OrderItemsViewModel lines read from the nested items array. Work happens only when status is 1;
 * a new list then replaces items. A JSONException sets status to -1, stores its text in info,
 * prints the trace, and returns false. Orders finished before the failure remain in the new list.
 */
package com.normevik.model;

import com.normevik.tools.CommonConvert;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MyOrderItems extends BaseJsonItem
{
	public ArrayList<OrderListViewModel> items;
	public boolean CreateFromJson(JSONObject jsonObject)
	{
		try
		{
			this.status = jsonObject.getInt("status");
			this.info = jsonObject.getString("info");
			if (this.status == 1)
			{
				JSONArray array= jsonObject.getJSONArray("data");
				// The list is created only on status 1; for other statuses items keeps its earlier
				// value, null on a fresh instance.
				items = new ArrayList<OrderListViewModel>();
				for (int i = 0; i < array.length(); i++)
				{
					JSONObject t = array.getJSONObject(i);
					CommonConvert convert = new CommonConvert(t);
					OrderListViewModel item=new OrderListViewModel();
					item.ctime=convert.getString("ctime");
					item.id=convert.getString("id");
					item.name=convert.getString("name");
					item.onlineShopId=convert.getString("onlineShopId");
					item.onlineShopName=convert.getString("onlineShopName");
					item.onTime=convert.getString("onTime");
					item.orderStatus=convert.getString("orderStatus");
					item.paymentType=convert.getString("paymentType");
					// Prices arrive as doubles and are narrowed to float.
					item.price=(float) convert.getDouble("price");
					JSONArray orderItems=convert.getJSONArray("items");
					ArrayList<OrderItemsViewModel> arrayOrderItems=new ArrayList<OrderItemsViewModel>();
					for (int j = 0; j < orderItems.length(); j++)
					{
						JSONObject orderItemObject = orderItems.getJSONObject(j);
						// convert is reassigned for each nested line, so all of the order's own
						// fields must be read before this loop.
						convert=new CommonConvert(orderItemObject);  
						OrderItemsViewModel orderItemsViewModel=new OrderItemsViewModel();
						orderItemsViewModel.count=convert.getInt("count");
						orderItemsViewModel.id=convert.getString("id");
						orderItemsViewModel.name=convert.getString("name");
						orderItemsViewModel.originalPrice=(float) convert.getDouble("originalPrice");
						orderItemsViewModel.presentPrice=(float) convert.getDouble("presentPrice");
						orderItemsViewModel.thumbnail=convert.getString("thumbnail");
						arrayOrderItems.add(orderItemsViewModel);
					}
					// Each order gets its own line list; an empty items array gives an empty list,
					// not null.
					item.items=arrayOrderItems;
					items.add(item);
				}
			}
		} catch (JSONException e)
		{
			this.status = -1;
			this.info = e.toString();
			e.printStackTrace();
			return false;
		}
		return true;
	}

}
