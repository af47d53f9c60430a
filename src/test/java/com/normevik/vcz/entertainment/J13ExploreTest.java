package com.normevik.vcz.entertainment;

import android.app.Activity;
import android.content.Intent;

import org.junit.Test;

import com.normevik.JobTest;

public class J13ExploreTest extends JobTest {
	void tryOpen(String cls, Object... kv) {
		try {
			Intent i = new Intent();
			for (int k = 0; k < kv.length; k += 2) {
				if (kv[k + 1] instanceof Integer) i.putExtra((String) kv[k], (Integer) kv[k + 1]);
				else i.putExtra((String) kv[k], (String) kv[k + 1]);
			}
			Activity a = open(Class.forName(cls).asSubclass(Activity.class), i);
			for (int n = 0; n < 3; n++) { org.robolectric.shadows.ShadowLooper.idleMainLooper(1500, java.util.concurrent.TimeUnit.MILLISECONDS); settle(); }
			System.out.println("=== " + cls + "\n" + texts(a).replace('\n', '|') + "\nTOAST " + toast());
		} catch (Throwable t) {
			System.out.println("=== " + cls + " FAILED");
			t.printStackTrace(System.out);
		}
	}

	@Test
	public void explore() throws Exception {
		String p = "com.normevik.vcz.";
		tryOpen(p + "entertainment.EntertainmentActivity2");
		tryOpen(p + "entertainment.EntertainmentActivity", "id", 19);
		tryOpen(p + "entertainment.ktv.KTVActivity", "id", "5", "title", "KTV");
		tryOpen(p + "entertainment.ktv.details.KTVDescribActivity", "id", "104", "title", "KTV");
		tryOpen(p + "entertainment.wash.WashActivity");
		tryOpen(p + "entertainment.wash.details.WashDescribActivity", "id", "106");
		tryOpen(p + "entertainment.wine.WineActivity");
		tryOpen(p + "entertainment.wine.details.WineDescribActivity", "id", "105");
		tryOpen(p + "entertainment.other.OtherActivity");
		tryOpen(p + "lifeservice.LifeServiceActivity");
		tryOpen(p + "lifeservice.post.PostActivity", "id", "9", "title", "x");
		tryOpen(p + "lifeservice.post.details.PostDescribActivity", "id", "107");
		tryOpen(p + "lifeservice.hospital.HospitalActivity");
		tryOpen(p + "lifeservice.hospital.details.HospitalDescribActivity", "id", "108");
		tryOpen(p + "lifeservice.other.OtherActivity");
		tryOpen(p + "lifeservice.other.details.OtherDescribActivity", "id", "109");
	}
}
