/*
 * Parses a discount list reply, appending one MyFavorableItem per data entry when status is 1. A
 * JSONException sets status to -1 and stores its text in info, but the method still returns true.
 */
package com.normevik.model;

import com.normevik.tools.CommonConvert;
import com.normevik.vcz.my.MyFavorableItem;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MyFavorableItems extends BaseJsonItem
{
	/**
	 * Created once per instance, so a reused parser appends to earlier rows.
	 */
	public ArrayList<MyFavorableItem> arrayList= new ArrayList<MyFavorableItem>();
MyFavorableItem item;
CommonConvert convert;
JSONObject datalist;
JSONArray data;
	public boolean CreateFromJson(JSONObject result) {
		try
		{
			this.status = result.getInt("status");
			this.info = result.getString("info");
			if(this.status == 1)
			{
				//获取result里面的data数组，类似于字典取值
				convert = new CommonConvert(result);
			    data = convert.getJSONArray("data");
			    for(int i=0;i<data.length();i++)
			    {
			    	//实例化优惠的具体项
			    	item = new MyFavorableItem();
			    	//取JSONArray数组data的具体某一项
			    	datalist = (JSONObject)data.getJSONObject(i);
			    	//把某项里面的值给实体类属性
					item.id = datalist.getString("id");
					item.title = datalist.getString("title");
					// The reply keys start and end map to starttime and endtime.
					item.starttime = datalist.getString("start");
					item.endtime = datalist.getString("end");
					item.type = datalist.getString("type");
					item.pic = datalist.getString("pic");
			    	//把当前赋值完整的对象给数组
					arrayList.add(item);
				}
			}
		}
		catch(JSONException e)
		{
			this.status = -1;
			this.info = e.toString();
			e.printStackTrace();
		}
		// Returns true on every path; callers see a failed parse only through status -1.
		return true;
	}
}
