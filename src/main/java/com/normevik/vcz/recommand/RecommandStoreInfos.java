/*
 * Parses a shop list response. When status is 1, each element of the "data" array becomes an
 * OnlineShopListViewModel holding id, type id, name, coordinate, distance and thumbnail as
 * strings, appended to items in array order. On any exception, status becomes -1, info holds the
 * exception text, and the error is reported with the raw response and logged before returning
 * false.
 */
package com.normevik.vcz.recommand;

import com.normevik.model.BaseJsonItem;
import com.normevik.tools.CommonConvert;
import com.normevik.tools.Log;
import com.normevik.vcz.BtAPP;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class RecommandStoreInfos extends BaseJsonItem {
	public final static String TAG="RecommandStoreInfos";
	/**
	 * Created once per instance and only appended to, so entries from repeated parses on the same
	 * object accumulate.
	 */
	public ArrayList<OnlineShopListViewModel> items = new ArrayList<OnlineShopListViewModel>();
	public OnlineShopListViewModel item;
	CommonConvert convert;
	
	@Override
	public boolean CreateFromJson(JSONObject result) {
		try {
			status = result.getInt("status");
			info = result.getString("info");
			if (status == 1) {
				// getJSONArray throws when "data" is missing or isn't an array, which sends
				// control to the catch block; an empty array just leaves items empty.
				JSONArray jsonarray = result.getJSONArray("data");
                for (int index=0; index<jsonarray.length();index++){
                    convert = new CommonConvert(jsonarray.getJSONObject(index));
                    item =new OnlineShopListViewModel();
                    item.id=convert.getString("id");
                    item.typeId = convert.getString("typeId");
                    item.name=convert.getString("name");
                    item.coordinate=convert.getString("coordinate");
                    item.distance=convert.getString("distance");
                    item.thumbnail=convert.getString("thumbnail");
                    items.add(item);
                }
			}
			return true;
		} catch (Exception e) {
			status = -1;
			info = e.toString();
			BtAPP.getInstance();
			BtAPP.getInstance().ReportError(TAG+"error:\n"+e.toString()+"\nresult:\n"+result.toString());
			Log.Exception(TAG, e);
			return false;
		}
	}
}
