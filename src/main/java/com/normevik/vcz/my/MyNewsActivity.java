/*
 * Fills the shared paged list with the user's favourite news and opens the news page for a tapped
 * row.
 */
package com.normevik.vcz.my;

import android.content.Intent;

import com.normevik.account.AccountManager;
import com.normevik.model.MyNewsItems;
import com.normevik.vcz.news.NewsInfoActivity;

/** Paged list of favourite news. */
public class MyNewsActivity extends MyPagedListActivity<FollowMyNewsAdapter> {

	@Override
	String titleText() {
		return "新闻";
	}

	@Override
	FollowMyNewsAdapter newAdapter() {
		return new FollowMyNewsAdapter(this);
	}

	@Override
	void load() {
		// Unlike the other favourite lists, the user id is passed as the raw string, not parsed to
		// an int.
		new DoMyNewsScenes().doScene(this, AccountManager.getInstance().getUserid(), page);
	}

	@Override
	int addRows(Object data) {
		MyNewsItems favItems = (MyNewsItems) data;
		adapter.getdata(favItems.arrayList);
		return favItems.arrayList.size();
	}

	@Override
	void clearRows() {
		adapter.Clear();
	}

	@Override
	void onRowClick(int index) {
		Intent intent = new Intent();
		intent.setClass(this, NewsInfoActivity.class);
		// Only the news id travels to the detail screen.
		intent.putExtra("id", adapter.arrayList.get(index).id);
		startActivity(intent);
	}

}
