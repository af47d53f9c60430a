/*
 * Parses a membership card list reply. On status 1 it builds a new list with one MyCardItem per
 * data entry, reading each key straight from the entry's JSONObject. A JSONException sets status
 * to -1, stores its text in info, prints the trace, and returns false.
 */
package com.normevik.model;

import com.normevik.tools.CommonConvert;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MyCardItems extends BaseJsonItem{
	CommonConvert convert;
	public ArrayList<MyCardItem> items;
	MyCardItem item;
	JSONObject datalist;
	JSONArray data;
	public boolean CreateFromJson(JSONObject result) {

		try
		{
			this.status = result.getInt("status");
			this.info = result.getString("info");

			if(this.status == 1)
			{
				// A new list replaces items on each status 1 reply, so earlier rows are dropped;
				// for other statuses items is left unchanged, null on a fresh instance.
				items = new ArrayList<MyCardItem>();
			

				//获取result里面的data数组，类似于字典取值
				convert = new CommonConvert(result);
				data = convert.getJSONArray("data");
				//循环data赋值
				for(int i=0;i<data.length();i++)
				{
					//实例化会员卡的具体项
					item = new MyCardItem();
					//取JSONArray数组data的具体某一项
					datalist = (JSONObject)data.getJSONObject(i);
					//把某项里面的值给实体类属性
					item.id = datalist.getInt("id");
					// The plain JSONObject getters are used, so a missing key or a non-integer
					// cardNo throws JSONException and the whole parse returns false.
					item.cardNo = datalist.getInt("cardNo");
					item.cardImage = datalist.getString("cardImage");
					item.companyId = datalist.getInt("companyId");
					item.companyName = datalist.getString("companyName");
					item.userId = datalist.getInt("userId");
					item.username = datalist.getString("username");
					item.phone = datalist.getString("phone");
					item.address = datalist.getString("address");
					//把当前赋值完整的对象给数组
					items.add(item);
				}
			}
		}
		catch(JSONException e)
		{
			this.status = -1;
			this.info = e.toString();
			e.printStackTrace();
			return false;
		}
		return true;
	}

	
}
