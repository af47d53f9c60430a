package com.normevik.vcz.recommand;

import android.app.Activity;

import com.normevik.vcz.shopping.details.OnlineShoppingStoreProductAdapter;

import java.util.ArrayList;

/**
 * The shop product grid (two products per row, click opens the product) fed with recommended
 * products.
 */
public class RecommandProductAdapter extends OnlineShoppingStoreProductAdapter {

	public RecommandProductAdapter(Activity context) {
		super(context);
	}

	/**
	 * Takes recommand.ProductListViewModel rows and hands them on as the shop's
	 * ProductListViewModel, which has the same fields; the raw type lets this replace the
	 * inherited setData.
	 */
	@SuppressWarnings({ "rawtypes", "unchecked" })
	@Override
	public void setData(ArrayList arrayList) {
		ArrayList<com.normevik.vcz.shopping.details.ProductListViewModel> products = new ArrayList<com.normevik.vcz.shopping.details.ProductListViewModel>();
		for (ProductListViewModel item : (ArrayList<ProductListViewModel>) arrayList) {
			com.normevik.vcz.shopping.details.ProductListViewModel product = new com.normevik.vcz.shopping.details.ProductListViewModel();
			product.id = item.id;
			product.thumbnail = item.thumbnail;
			product.name = item.name;
			product.sname = item.sname;
			product.originalPrice = item.originalPrice;
			product.presentPrice = item.presentPrice;
			products.add(product);
		}
		super.setData(products);
	}
}
