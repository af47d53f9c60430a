/*
 * Parses a message list reply, appending one MyNewsItem per data entry when status is 1. A
 * JSONException is only printed, status and info keep what was read, and the method returns true.
 */
package com.normevik.model;

import com.normevik.tools.CommonConvert;
import com.normevik.vcz.my.MyNewsItem;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MyNewsItems extends BaseJsonItem{
	CommonConvert convert;
	/**
	 * Created once per instance, so repeated parses accumulate rows.
	 */
	public ArrayList<MyNewsItem> arrayList=new ArrayList<MyNewsItem>();
	MyNewsItem item;
	JSONObject datalist;
	JSONArray data;
	public boolean CreateFromJson(JSONObject result) {
		
		try {
			this.status = result.getInt("status");
			this.info = result.getString("info");
			if (this.status==1) {
				convert = new CommonConvert(result);
				//获取result里面的data数组，类似于字典取值
				data = convert.getJSONArray("data");
				//循环data赋值
				for(int i=0;i<data.length();i++)
				{
					//取JSONArray数组data的具体某一项
					datalist = (JSONObject)data.getJSONObject(i);
					
						//实例化消息的具体项
						item = new MyNewsItem();
						//把某项里面的值给实体类属性
						item.id = datalist.getString("id");
						// The reply keys on_time and subtitle map to ontime and secTitle.
						item.ontime = datalist.getString("on_time");
						item.title = datalist.getString("title");
						item.type = datalist.getString("type");
						item.secTitle = datalist.getString("subtitle");
						item.pic = datalist.getString("pic");
						arrayList.add(item);
						
				}
			}
			
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return true;
	}
}
