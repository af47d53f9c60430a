package com.normevik.vcz.preferential.coupons;

import android.app.Activity;

import com.normevik.vcz.preferential.ActivityListViewModel;
import com.normevik.vcz.recommand.RecommandCouponsAdapter;

import java.util.ArrayList;

/**
 * The recommended-coupon rows and row click, fed with the coupon list.
 */
public class CouponsAdapter extends RecommandCouponsAdapter {

	public CouponsAdapter(Activity context) {
		super(context);
	}

	/**
	 * Takes CouponListViewModel rows and hands them on as ActivityListViewModel, which has the
	 * same field names; the raw type lets this replace the inherited setData.
	 */
	@SuppressWarnings({ "rawtypes", "unchecked" })
	@Override
	public void setData(ArrayList infos) {
		ArrayList<ActivityListViewModel> rows = new ArrayList<ActivityListViewModel>();
		for (CouponListViewModel coupon : (ArrayList<CouponListViewModel>) infos) {
			ActivityListViewModel row = new ActivityListViewModel();
			row.id = coupon.id;
			row.title = coupon.title;
			row.typeId = coupon.typeId;
			row.discountName = coupon.discountName;
			row.pic = coupon.pic;
			row.thumbnail = coupon.thumbnail;
			row.recommend = coupon.recommend;
			rows.add(row);
		}
		super.setData(rows);
	}
}
