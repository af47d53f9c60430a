/*
 * Fills the shared paged list with the user's favourite traffic entries. It opens the detail
 * screen that matches a tapped entry's type.
 */
package com.normevik.vcz.my;

import android.content.Intent;

import com.normevik.account.AccountManager;
import com.normevik.model.MyTrafficItems;
import com.normevik.vcz.traffic.bus.details.BusDescribActivity;
import com.normevik.vcz.traffic.longdistancebus.detail.LongDistanceBusDescribActivity;
import com.normevik.vcz.traffic.other.detals.OtherDiscribActivity;
import com.normevik.vcz.traffic.taxi.detail.TaxiDiscribActivity;

/** Paged list of favourite traffic entries (bus, taxi, coach, other). */
public class MyTrafficActivity extends MyPagedListActivity<FollowTrafficAdapter> {

	@Override
	String titleText() {
		return "交通";
	}

	@Override
	FollowTrafficAdapter newAdapter() {
		return new FollowTrafficAdapter(this);
	}

	@Override
	void load() {
		new DoMyTrafficScenes().doScene(this, Integer.parseInt(AccountManager.getInstance().getUserid()), page);
	}

	@Override
	int addRows(Object data) {
		MyTrafficItems favItems = (MyTrafficItems) data;
		adapter.getdata(favItems.items);
		// Page size for the base's last-page check.
		return favItems.items.size();
	}

	@Override
	void clearRows() {
		adapter.Clear();
	}

	@Override
	void onRowClick(int index) {
		// The detail screen is chosen by the type: 16 bus, 17 taxi, 18 coach, 23 other.
		MyTrafficItem item = adapter.arrayList.get(index);
		Intent intent = new Intent();
		// type must parse as an int. 16, 17 and 23 map directly, and every other value, such as 18
		// or 20, opens the coach screen.
		switch (Integer.parseInt(item.type)) {
		case 16:
			intent.setClass(this, BusDescribActivity.class);
			break;
		case 17:
			intent.setClass(this, TaxiDiscribActivity.class);
			break;
		case 23:
			intent.setClass(this, OtherDiscribActivity.class);
			break;
		default:
			intent.setClass(this, LongDistanceBusDescribActivity.class);
			break;
		}
		// The int id is turned into a string extra, so 42 is sent as "42".
		intent.putExtra("id", "" + item.id);
		// The name is sent under the upper-case key "TITLE", unlike the entertainment list's
		// "title".
		intent.putExtra("TITLE", item.name);
		startActivity(intent);
	}

}
