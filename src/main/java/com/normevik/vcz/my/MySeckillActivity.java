/*
 * Fills the shared paged list with the seckills for the type given in the launching intent,
 * sending no user id. It opens the seckill detail for a tapped row.
 */
package com.normevik.vcz.my;

import android.content.Intent;

import com.normevik.model.MySeckillItems;
import com.normevik.vcz.preferential.details.SecKillDetailActivity;

/** Paged list of my seckills of the "type" extra. */
public class MySeckillActivity extends MyPagedListActivity<FollowMySeckillAdapter> {

	@Override
	String titleText() {
		return "我的秒杀";
	}

	@Override
	FollowMySeckillAdapter newAdapter() {
		return new FollowMySeckillAdapter(this);
	}

	@Override
	void load() {
		// A missing "type" extra gives null here, which is passed on as is.
		new DoMySeckillScenes().doScene(this, getIntent().getStringExtra("type"), page);
	}

	@Override
	int addRows(Object data) {
		MySeckillItems seckillItems = (MySeckillItems) data;
		adapter.setdata(seckillItems.items);
		return seckillItems.items.size();
	}

	@Override
	void clearRows() {
		adapter.Clrar();
	}

	@Override
	void onRowClick(int index) {
		Intent intent = new Intent();
		intent.setClass(this, SecKillDetailActivity.class);
		// Only the id is passed to the detail screen.
		intent.putExtra("id", adapter.arrayList.get(index).id);
		startActivity(intent);
	}

}
