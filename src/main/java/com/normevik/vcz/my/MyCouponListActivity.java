/*
 * Supplies the hooks of the paged list. load requests the current page, passing its number as a
 * string. addRows turns each coupon into a FavorableListItem for the adapter and returns how many
 * arrived. A row click opens the detail screen for that coupon's id.
 */
package com.normevik.vcz.my;

import android.content.Intent;

import com.normevik.vcz.my.favorable.FavorableListItem;
import com.normevik.vcz.my.favorable.FollowPrivilegeAdapter;
import com.normevik.vcz.recommand.DiscountRecommandDetailActivity;

import java.util.ArrayList;

/** Paged list of my coupons. Rows are drawn by the coupon adapter of the older coupon screen. */
public class MyCouponListActivity extends MyPagedListActivity<FollowPrivilegeAdapter> {
	/**
	 * Holds the coupons in the same order as the adapter rows, so a row index also indexes this
	 * list; addRows and clearRows keep the two in step.
	 */
	ArrayList<CouponListMineViewModel> coupons = new ArrayList<CouponListMineViewModel>();

	@Override
	String titleText() {
		return "我的优惠券";
	}

	@Override
	FollowPrivilegeAdapter newAdapter() {
		return new FollowPrivilegeAdapter(this);
	}

	@Override
	void load() {
		new GetCouponListMineViewModels().doScene(this, "" + page);
	}

	@Override
	int addRows(Object data) {
		ArrayList<CouponListMineViewModel> items = ((CouponListMineViewModels) data).items;
		ArrayList<FavorableListItem> rows = new ArrayList<FavorableListItem>();
		for (CouponListMineViewModel coupon : items) {
			FavorableListItem row = new FavorableListItem();
			row.id = coupon.id;
			row.title = coupon.title;
			row.enddate = coupon.expiryDays;
			row.imageurl = coupon.thumbnail;
			row.discount = coupon.discountName;
			rows.add(row);
		}
		coupons.addAll(items);
		adapter.SetData(rows);
		// This is the count for this page alone, not the running total.
		return items.size();
	}

	@Override
	void clearRows() {
		coupons.clear();
		adapter.Clear();
		adapter.notifyDataSetChanged();
	}

	@Override
	void onRowClick(int index) {
		Intent intent = new Intent();
		intent.setClass(this, DiscountRecommandDetailActivity.class);
		intent.putExtra("id", coupons.get(index).id);
		startActivity(intent);
	}

}
