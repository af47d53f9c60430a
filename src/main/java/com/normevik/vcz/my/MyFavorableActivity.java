/*
 * Fills the shared paged list with the signed-in user's favourite offers, one page per load, and
 * opens the offer detail screen for a tapped row.
 */
package com.normevik.vcz.my;

import android.content.Intent;

import com.normevik.account.AccountManager;
import com.normevik.model.MyFavorableItems;
import com.normevik.vcz.preferential.details.ContentActivity;

/** Paged list of favourite offers (coupon, seckill, membership card). */
public class MyFavorableActivity extends MyPagedListActivity<FollowMyFavorableAdapter> {

	@Override
	String titleText() {
		return "优惠";
	}

	@Override
	FollowMyFavorableAdapter newAdapter() {
		return new FollowMyFavorableAdapter(this);
	}

	@Override
	void load() {
		// The stored user id must be a decimal integer string, because Integer.parseInt throws on
		// anything else.
		new DoMyFavorableScenes().doScene(this, Integer.parseInt(AccountManager.getInstance().getUserid()), page);
	}

	@Override
	int addRows(Object data) {
		MyFavorableItems favItems = (MyFavorableItems) data;
		adapter.getdata(favItems.arrayList);
		return favItems.arrayList.size();
	}

	@Override
	void clearRows() {
		adapter.Clear();
	}

	@Override
	void onRowClick(int index) {
		// The detail screen reads TYPE 25 coupon, 26 seckill or 27 membership card.
		MyFavorableItem item = adapter.arrayList.get(index);
		Intent intent = new Intent();
		intent.setClass(this, ContentActivity.class);
		intent.putExtra("id", item.id);
		intent.putExtra("TYPE", item.type);
		// isSeckill is true only for type "26". A null type gives false rather than throwing.
		intent.putExtra("isSeckill", "26".equals(item.type));
		startActivity(intent);
	}

}
