package com.normevik.vcz.recommand;

import android.app.Activity;

import com.normevik.vcz.shopping.OnlineShoppingStoreAdapter;
import com.normevik.vcz.shopping.ShoppingInfo;

import java.util.ArrayList;

/**
 * The online-shop grid (two shops per row, click opens the shop) fed with recommended shops.
 */
public class RecommandStoreAdapter extends OnlineShoppingStoreAdapter {

	public RecommandStoreAdapter(Activity context) {
		super(context);
	}

	/**
	 * Takes OnlineShopListViewModel rows and hands them on as ShoppingInfo, which has the same
	 * field names; the raw type lets this replace the inherited setData.
	 */
	@SuppressWarnings({ "rawtypes", "unchecked" })
	@Override
	public void setData(ArrayList arrayList) {
		ArrayList<ShoppingInfo> shops = new ArrayList<ShoppingInfo>();
		for (OnlineShopListViewModel store : (ArrayList<OnlineShopListViewModel>) arrayList) {
			ShoppingInfo shop = new ShoppingInfo();
			shop.id = store.id;
			shop.name = store.name;
			shop.distance = store.distance;
			shop.thumbnail = store.thumbnail;
			shop.coordinate = store.coordinate;
			shops.add(shop);
		}
		super.setData(shops);
	}
}
