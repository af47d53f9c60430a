/*
 * Parses the portal home response, whose "data" object holds four arrays read in this order:
 * advList, discountList, companyList and productList. Each array becomes a new list of DTOs, with
 * every element copied field by field through CommonConvert. Status and info are read first, and
 * the lists are built only when status is 1 and data is not null. Because the arrays are read one
 * after another, a missing or malformed array throws after the earlier lists are filled; the catch
 * then sets status to -1, leaves the later lists null, reports the raw response and returns false.
 */
package com.normevik.vcz.home;

import com.normevik.model.BaseJsonItem;
import com.normevik.tools.CommonConvert;
import com.normevik.tools.Log;
import com.normevik.vcz.BtAPP;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class HomeAdItems extends BaseJsonItem {
	private static String TAG = "HomeAdItems";
	/**
	 * Carousel ads; HomeView feeds this list to the flipper adapter.
	 */
	public ArrayList<AdvertisementListDto> items;
	public ArrayList<CouponPortalListViewModel> items2;
	/**
	 * Keeps only id, name and thumbnail of each company entry.
	 */
	public ArrayList<OnlineShopPortalListViewModel> items3;
	/**
	 * Product entries, with both prices kept as strings.
	 */
	public ArrayList<ProductPortalListViewModel> items4;

	@Override
	public boolean CreateFromJson(JSONObject result) {
		try {
			status=result.getInt("status");;
			info=result.getString("info");;
			if (status==1&&!result.isNull("data")) {
				JSONObject data=result.getJSONObject("data");
				items=new ArrayList<AdvertisementListDto>();
				JSONArray advL=data.getJSONArray("advList");
				for (int j = 0,length=advL.length(); j < length; j++) {
					JSONObject obj=advL.getJSONObject(j);
					AdvertisementListDto item=new AdvertisementListDto();
					CommonConvert convert= new CommonConvert(obj);
					item.id=convert.getString("id");
					item.title=convert.getString("title");
					item.sourceTypeId=convert.getInt("sourceTypeId");
					item.sourceId=convert.getInt("sourceId");
					item.pic=convert.getString("pic");
					item.typeId=convert.getInt("typeId");
					item.url=convert.getString("url");
					item.urlType=convert.getString("urlType");
					items.add(item);
				}
				
				items2=new ArrayList<CouponPortalListViewModel>();
				JSONArray dList=data.getJSONArray("discountList");
				for (int j = 0,length2=dList.length(); j < length2; j++) {
					JSONObject obj=dList.getJSONObject(j);
					CouponPortalListViewModel item=new CouponPortalListViewModel();
					CommonConvert convert= new CommonConvert(obj);
					// This id is read as an int, while the other three lists read id as a string.
					item.id=convert.getInt("id");
					item.title=convert.getString("title");
					item.typeId=convert.getInt("typeId");
					item.discountName=convert.getString("discountName");
					item.shortTitle=convert.getString("shortTitle");
					item.thumbnail=convert.getString("thumbnail");				
					items2.add(item);
				}
				
				items3=new ArrayList<OnlineShopPortalListViewModel>();
				JSONArray cList=data.getJSONArray("companyList");
				for (int j = 0,length3=cList.length(); j < length3; j++) {
					JSONObject obj=cList.getJSONObject(j);
					OnlineShopPortalListViewModel item=new OnlineShopPortalListViewModel();
					CommonConvert convert= new CommonConvert(obj);
					item.id=convert.getString("id");
					item.name=convert.getString("name");
					item.thumbnail=convert.getString("thumbnail");
					items3.add(item);
				}
				items4=new ArrayList<ProductPortalListViewModel>();
				JSONArray cProduct=data.getJSONArray("productList");
				for (int j = 0,length4=cProduct.length(); j < length4; j++) {
					JSONObject obj=cProduct.getJSONObject(j);
					ProductPortalListViewModel item=new ProductPortalListViewModel();
					CommonConvert convert= new CommonConvert(obj);
					item.id=convert.getString("id");
					item.sname=convert.getString("sname");
					item.thumbnail=convert.getString("thumbnail");
					item.description=convert.getString("description");
					// Prices are copied as text with no numeric parsing, so a price like "12.50"
					// stays "12.50".
					item.originalPrice=convert.getString("originalPrice");
					item.presentPrice=convert.getString("presentPrice");
					items4.add(item);
				}
			}
			// True only means no exception was thrown; a status other than 1 leaves all four lists
			// null.
			return true;
		} catch (Exception e) {
			e.printStackTrace();
			status=-1;
			info=e.toString();
			BtAPP.getInstance().ReportError(TAG+"error:\n"+e.toString()+"\nresult:\n"+ result.toString());
			Log.Exception(TAG, e);
		}
		return false;
	}

}
