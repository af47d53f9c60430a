/*
 * Parses a product list response. When status is 1, each element of the "data" array becomes a
 * ProductListViewModel with its id, name, short name, thumbnail and both prices kept as strings,
 * appended to items in array order. On any exception, status becomes -1, info holds the exception
 * text, and the error is reported with the raw response and logged before returning false.
 */
package com.normevik.vcz.recommand;

import com.normevik.model.BaseJsonItem;
import com.normevik.tools.CommonConvert;
import com.normevik.tools.Log;
import com.normevik.vcz.BtAPP;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class RecommandProductInfos extends BaseJsonItem{
	public final static String TAG="GetNewsItems";
	/**
	 * Created once per instance and only appended to, so a second parse on the same object adds to
	 * the entries already there.
	 */
	public ArrayList<ProductListViewModel> items = new ArrayList<ProductListViewModel>();
	/**
	 * item and convert are fields, so after parsing they hold the last element's model and
	 * wrapper.
	 */
	public ProductListViewModel item;
	CommonConvert convert;
	
	@Override
	public boolean CreateFromJson(JSONObject result) {
		try {
			status = result.getInt("status");
			info = result.getString("info");
			// An empty data array leaves items empty and still returns true; RecommandProductView
			// reads that as "no data" on page 1 and "end of list" on later pages.
			if (status == 1) {
				JSONArray jsonarray = result.getJSONArray("data");
                for (int index=0; index<jsonarray.length();index++){
                    convert = new CommonConvert(jsonarray.getJSONObject(index));
                    item =new ProductListViewModel();
                    item.id=convert.getString("id");
                    item.name = convert.getString("name");
                    item.sname=convert.getString("sname");
                    item.thumbnail=convert.getString("thumbnail");
                    item.originalPrice=convert.getString("originalPrice");
                    item.presentPrice=convert.getString("presentPrice");
                    items.add(item);
                }
			}
			return true;
		} catch (Exception e) {
			status = -1;
			info = e.toString();
			BtAPP.getInstance().ReportError(TAG+"error:\n"+e.toString()+"\nresult:\n"+result.toString());
			Log.Exception(TAG, e);
			return false;
		}
	}
}
