/*
 * Parses a list response into MyAnnounceItem entries: it reads status and info, and only for
 * status 1 reads the data array, copying id, title, content, pic and cate_id from each element,
 * plus salary when type is 0 or 1.
 */
package com.normevik.vcz.my;

import com.normevik.model.BaseJsonItem;
import com.normevik.tools.CommonConvert;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 
 * 我的同城招聘对象
 * 
 * */



public class MyAnounceItems extends BaseJsonItem{

	JSONObject jsonObject;
	CommonConvert convert;
	JSONArray array;
	ArrayList<MyAnnounceItem> arrayList;
	MyAnnounceItem item;
	int type;
	
	
	public MyAnounceItems(int type){
		this.type=type;
	}
	
	
	/**
	 * Returns false when a JSONException occurs. When the status is not 1 it returns true and
	 * arrayList stays unset.
	 */
	public boolean CreateFromJson(JSONObject jsonObject) {
		try {
			status = jsonObject.getInt("status");
			info = jsonObject.getString("info");
			if (status==1) {
				convert = new CommonConvert(jsonObject);
				array = convert.getJSONArray("data");	
				arrayList = new ArrayList<MyAnnounceItem>();
				
				for(int i =0;i<array.length();i++){
					MyAnnounceItem item = new MyAnnounceItem();
					// The jsonObject field is overwritten with each element; the loop's local item
					// hides the item field.
					this.jsonObject = array.getJSONObject(i);
					
					item.id = this.jsonObject.getString("id");
					item.title = this.jsonObject.getString("title");
					item.info = this.jsonObject.getString("content");
					item.picUrl = this.jsonObject.getString("pic");
					item.cate_id = this.jsonObject.getString("cate_id");
					// For other types salary is never read, so a missing salary key does not fail
					// their parse, while any other missing key throws JSONException and returns
					// false.
					if(type==0 || type==1){
						item.salary = this.jsonObject.getString("salary");
					}
					arrayList.add(item);
				}
				return true;
			}
			
		} catch (JSONException e) {
			e.printStackTrace();
			return false;
		}
		return true;
	}
	
	
	
}
