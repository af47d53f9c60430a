package com.normevik.vcz.market;

import android.app.Activity;
import android.content.Intent;

import org.junit.Test;

import com.normevik.JobTest;

public class J12ExploreTest extends JobTest {
	void tryOpen(String cls, Object... kv) {
		try {
			Intent i = new Intent();
			for (int k = 0; k < kv.length; k += 2) {
				if (kv[k + 1] instanceof Integer) i.putExtra((String) kv[k], (Integer) kv[k + 1]);
				else if (kv[k + 1] instanceof Boolean) i.putExtra((String) kv[k], (Boolean) kv[k + 1]);
				else i.putExtra((String) kv[k], (String) kv[k + 1]);
			}
			Activity a = open(Class.forName(cls).asSubclass(Activity.class), i);
			settle();
			System.out.println("=== " + cls + "\n" + texts(a).replace('\n', '|'));
		} catch (Throwable t) {
			System.out.println("=== " + cls + " FAILED");
			t.printStackTrace(System.out);
		}
	}

	@Test
	public void explore() throws Exception {
		com.normevik.vcz.MainActivity.textView = new android.widget.TextView(org.robolectric.RuntimeEnvironment.getApplication());
		login("test");
		String p = "com.normevik.vcz.";
		tryOpen(p + "home.SecondHandFirstListActivity");
		tryOpen(p + "market.MarketActivity");
		for (int t = 0; t < 4; t++) tryOpen(p + "market.buildinglease.BuildingLeaseActivity", "type", t);
		tryOpen(p + "market.detail.RecruitDetailActivity", "id", "651");
		tryOpen(p + "market.detail.ApplyJobDetailActivity", "id", "701");
		tryOpen(p + "market.detail.BuildDetailActivity", "id", "601", "type", 1, "isBuy", false);
		tryOpen(p + "market.detail.SecondhandDetailActivity", "id", "751", "type", 1);
		tryOpen(p + "market.job.AppleyInfoActivity", "id", "701");
		tryOpen(p + "market.job.InviteInfoActivity", "id", "651");
		tryOpen(p + "market.secondmarker.SecondMarkInfoActivity", "id", "751", "type", "1", "title", "x", "cate_id", "72");
		tryOpen(p + "announce.AnnounceJobActivity", "type", 0);
		tryOpen(p + "announce.AnnounceJobActivity", "type", 1);
		tryOpen(p + "announce.AnnounceRentActivity", "type", 0, "isBuy", false);
		tryOpen(p + "announce.AnnounceSecondActivity", "type", 0);
		tryOpen(p + "announce.change.AppleyJobChnageActivity", "id", "702", "isChange", true, "cate_id", "3");
		tryOpen(p + "announce.change.InviteJobChangeActivity", "id", "651", "isChange", true, "cate_id", "2");
		tryOpen(p + "announce.change.SecondChangeActivity", "id", "751", "isChange", true, "cate_id", "72");
	}
}
