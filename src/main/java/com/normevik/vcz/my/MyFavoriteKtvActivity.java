/*
 * Fills the shared paged list with the user's favourite entertainment places. On a tap it opens
 * the detail screen that matches the row's numeric type. Rows come from the favourites scene,
 * which is called with the signed-in user's integer id.
 */
package com.normevik.vcz.my;

import android.content.Intent;

import com.normevik.account.AccountManager;
import com.normevik.model.MyfavoriteKtvItems;
import com.normevik.vcz.entertainment.ktv.details.KTVDescribActivity;
import com.normevik.vcz.entertainment.other.details.OtherDescribActivity;
import com.normevik.vcz.entertainment.wash.details.WashDescribActivity;
import com.normevik.vcz.entertainment.wine.details.WineDescribActivity;

/** Paged list of favourite entertainment places (KTV, bar, bath, other). */
public class MyFavoriteKtvActivity extends MyPagedListActivity<FollowFavoriteNormmallAdapter> {

	@Override
	String titleText() {
		return "娱乐";
	}

	@Override
	FollowFavoriteNormmallAdapter newAdapter() {
		return new FollowFavoriteNormmallAdapter(this);
	}

	@Override
	void load() {
		new DoMyfavoriteKtvScenes().doScene(this, Integer.parseInt(AccountManager.getInstance().getUserid()), page);
	}

	@Override
	int addRows(Object data) {
		MyfavoriteKtvItems ktvItems = (MyfavoriteKtvItems) data;
		adapter.setdata(ktvItems.items);
		return ktvItems.items.size();
	}

	@Override
	void clearRows() {
		adapter.Clear();
	}

	@Override
	void onRowClick(int index) {
		// The detail screen is chosen by the favourite's type.
		MyfavoriteHotelItem item = adapter.list.get(index);
		Intent intent = new Intent();
		// type must parse as an integer or parseInt throws. 5, 6 and 7 pick the KTV, bar and bath
		// details, and any other value, say 8, falls to the generic screen.
		switch (Integer.parseInt(item.type)) {
		case 5:
			intent.setClass(this, KTVDescribActivity.class);
			break;
		case 6:
			intent.setClass(this, WineDescribActivity.class);
			break;
		case 7:
			intent.setClass(this, WashDescribActivity.class);
			break;
		default:
			intent.setClass(this, OtherDescribActivity.class);
			break;
		}
		intent.putExtra("id", item.id);
		// Each detail screen gets the same extras: the favourite's id, and its parentTitle under
		// "title".
		intent.putExtra("title", item.parentTitle);
		startActivity(intent);
	}

}
